// Stand-in for the ad SDK: a native ad placement; a request is ready at once and reported
// loaded on the main looper; getNativeAd hands the loaded ad out once.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private ATAdInfo ready;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Extras are dropped in this stub, unlike the SDK, which hands them on to the ad sources for
     * the request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(ready);
    }

    public void makeAdRequest() {
        final AdError error = ATSDK.checkLoad(placementId);
        if (error == null && ready == null) {
            ready = new ATAdInfo(placementId, 0);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNativeAdLoadFail(error);
                } else {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        if (ready == null) {
            return null;
        }
        NativeAd nativeAd = new NativeAd(ready);
        ready = null;
        return nativeAd;
    }
}
