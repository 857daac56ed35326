/*
 * Static entry point that ties app config to the ad loaders. It starts the AnyThink SDK, decides
 * whether ads may be shown, and forwards each ad kind to its manager with the unit id from
 * AdConfig. Interstitials go to InterstitialAdManager. Reward videos register their callback in
 * AdListenerHolder and open VideoActivity with the reward unit id.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.api.ATCommonConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import service.UserManager;
import ad.callback.AdCallback;
import app.core.ads.extract.AdConfig;
import ad.loader.AdListenerHolder;
import ad.loader.AdResult;
import ad.loader.InterstitialAdManager;
import ad.loader.NativeAdLoader;
import ad.loader.RewardVideoCacheManager;
import ad.loader.SplashAdManager;
import app.task.TaskManager;
import app.util.AppContext;
import app.util.AppUtils;
import app.util.CacheStore;

import v.n.adv.widgets.VideoActivity;

public class AdManager {
    /**
     * Read once when the class loads; if it is empty, startSdk does nothing and canShowAds returns
     * false.
     */
    private static final String topKey = AppUtils.getUserData().getKeyTopKey();

    private static final String appId = "YOUR_APP_ID";

    public static final String secondaryKey = "YOUR_SECONDARY_KEY";

    public static final String reservedAppId = "";
    public static final String reservedAppKey = "";
    public static final String reservedUnitId = "";
    public static final String reservedTag = "";

    private static boolean overrideFlag = false;

    public static void initInterstitial(Activity activity) {
        InterstitialAdManager.getInstance().initAutoAd(activity, AdConfig.getInstance().getInterstitialId());
    }

    public static void loadSplashAd() {
        SplashAdManager.getInstance().preload(AdConfig.getInstance().getSplashId());
    }

    public static void loadNativeAd(Context context) {
        NativeAdLoader.getInstance().load(context, AdConfig.getInstance().getNativeId());
    }

    public static void loadFeedAd(Activity activity) {
        RewardVideoCacheManager.getInstance().cacheVideo(activity, AdConfig.getInstance().getRewardId());
    }

    /**
     * Turns the SDK's string error code into an int through AppUtils.parseInt.
     */
    public static int toErrorCode(AdError error) {
        return AppUtils.parseInt(error.getCode());
    }

    public static void initSdk(Context context) {
        startSdk(context, AppUtils.getSiteId());
    }

    /**
     * Returns before touching the SDK unless both app id and key are set. Network logging and the
     * ad logo follow the debug flag, and the channel is set after init and before start.
     */
    public static void startSdk(Context context, String siteId) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(topKey)) {
            return;
        }

        ATCommonConfig.isShowInitErrorTips = false;
        ATSDK.setNetworkLogDebug(AppContext.getInstance().isDebug());
        ATSDK.setAdLogoVisible(AppContext.getInstance().isDebug());

        ATSDK.init(context, appId, topKey);

        ATSDK.setChannel(siteId);
        ATSDK.start();
    }

    public static boolean getOverrideFlag() {
        return overrideFlag;
    }

    /**
     * Ads are off when the online config closes them or the cached ad_status flag is true.
     * Otherwise they depend only on both credentials being present. The online config is read on
     * every call.
     */
    public static boolean canShowAds() {
        if (UserManager.getInstance().getOnlineConfig().isCloseAd()) {
            return false;
        }

        if (CacheStore.getInstance().getBoolean("ad_status", false)) {
            return false;
        }

        return !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(topKey));
    }

    public static void setOverrideFlag(boolean enable) {
        overrideFlag = enable;
    }

    public static void showInterstitialDelayed(Activity activity, long delayMillis, AdCallback listener) {
        InterstitialAdManager.getInstance().showInterstitialAd(activity, AdConfig.getInstance().getInterstitialId(), delayMillis, listener);
    }

    public static void showInterstitial(Activity activity, AdCallback listener) {
        showInterstitialDelayed(activity, 0L, listener);
    }

    public static void showRewardVideo(Context context, AdCallback listener) {
        showRewardVideoIntercepted(context, true, listener);
    }

    /**
     * With intercept true, a CPM task shown by the task manager takes the place of the video, and
     * the callback at once gets an invalid result. Otherwise the callback goes into
     * AdListenerHolder, replacing any earlier one, before the activity starts.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void showRewardVideoIntercepted(Context context, boolean intercept, AdCallback listener) {
        if (intercept && TaskManager.getInstance().checkAndShowCpmTask(context)) {
            if (listener != null) {
                listener.onReady(new AdResult("task intercept"));
            }
            return;
        }

        AdListenerHolder.getInstance().setListener(listener);

        Intent rewardVideoIntent = new Intent(context, VideoActivity.class);
        rewardVideoIntent.putExtra("id", AdConfig.getInstance().getRewardId());
        rewardVideoIntent.putExtra("intercept", intercept);
        rewardVideoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(rewardVideoIntent);
    }
}
