// Stand-in for the ad SDK: interstitials are ready at once and reported loaded on the main
// looper; a show reports show, video start and end, then close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitialAutoAd {
    private static final Map<String, ATAdInfo> ready = new HashMap<>();

    public static void init(Context context, String[] placementIds, final ATInterstitialAutoLoadListener listener) {
        for (final String id : placementIds) {
            final AdError error = ATSDK.checkLoad(id);
            if (error == null && !ready.containsKey(id)) {
                ready.put(id, new ATAdInfo(id, 3));
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        listener.onInterstitialAutoLoadFail(id, error);
                    } else {
                        listener.onInterstitialAutoLoaded(id);
                    }
                }
            });
        }
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(ready.get(placementId));
    }

    public static void show(Activity activity, final String placementId, final ATInterstitialAutoEventListener listener) {
        // The activity argument is ignored and nothing is drawn in this stub, unlike the SDK,
        // which opens its full-screen ad and reports close only once the user dismisses it.
        final ATAdInfo info = ready.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    listener.onInterstitialAdVideoError(new AdError("4001", "code:4001, desc:no ad ready, placement:" + placementId));
                    return;
                }
                listener.onInterstitialAdShow(info);
                listener.onInterstitialAdVideoStart(info);
                listener.onInterstitialAdVideoEnd(info);
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
