// Stand-in for the ad SDK: no network; before init every load fails.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static boolean inited;

    public static void init(Context context, String appId, String appKey) {
        inited = true;
    }

    /**
     * Null when a load may go on; before init every load fails.
     */
    public static AdError checkLoad(String placementId) {
        return inited ? null : new AdError("2001", "code:2001, desc:SDK not initialised, placement:" + placementId);
    }

    public static void setChannel(String channel) {
    }

    public static void start() {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setAdLogoVisible(boolean visible) {
    }
}
