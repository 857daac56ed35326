// Stand-in for the ad SDK: rewarded videos are ready at once and reported loaded on the main
// looper; a show reports play start, a click on the ad, the reward, then close.
package com.anythink.rewardvideo.api;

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

public class ATRewardVideoAutoAd {
    private static final Map<String, ATAdInfo> ready = new HashMap<>();

    public static void init(Context context, String[] placementIds, final ATRewardVideoAutoLoadListener listener) {
        for (final String id : placementIds) {
            final AdError error = ATSDK.checkLoad(id);
            if (error == null && !ready.containsKey(id)) {
                ready.put(id, new ATAdInfo(id, 1));
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        listener.onRewardVideoAutoLoadFail(id, error);
                    } else {
                        listener.onRewardVideoAutoLoaded(id);
                    }
                }
            });
        }
    }

    public static boolean isAdReady(String placementId) {
        return ready.containsKey(placementId);
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return new ATAdStatusInfo(ready.get(placementId));
    }

    public static void show(Activity activity, final String placementId, final ATRewardVideoAutoEventListener listener) {
        // The activity argument is ignored and no video plays in this stub, unlike the SDK, which
        // reports a click only when the user taps the ad and close only when the user dismisses
        // it.
        final ATAdInfo info = ready.remove(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (info == null) {
                    listener.onRewardedVideoAdPlayFailed(new AdError("4001", "code:4001, desc:no ad ready, placement:" + placementId), null);
                    return;
                }
                listener.onRewardedVideoAdPlayStart(info);
                listener.onRewardedVideoAdPlayClicked(info);
                listener.onReward(info);
                listener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
