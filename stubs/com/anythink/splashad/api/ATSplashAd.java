// Stand-in for the ad SDK: a splash ad, ready and reported loaded on the main looper; a show
// reports show, then dismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;
    private ATAdInfo ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        final AdError error = ATSDK.checkLoad(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAdError(error);
                } else {
                    ready = new ATAdInfo(placementId, 4);
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    public boolean isAdReady() {
        return ready != null;
    }

    public void show(Activity activity, ViewGroup container) {
        final ATAdInfo info = ready;
        ready = null;
        if (info == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(info);
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        });
    }
}
