package ad.loader;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

import app.ads.AdManager;
import app.core.ads.extract.AdConfig;
import app.support.CommonUtil;
import app.support.HashUtils;
import app.util.AppContext;
import app.util.CacheStore;
import app.util.Logger;

public class RewardVideoCacheManager implements ATRewardVideoAutoLoadListener {


    public interface CacheCallback {
        void onSuccess();

        void onError(int code, String message);
    }

    private CacheCallback callback;
    private static volatile RewardVideoCacheManager instance;

    public static RewardVideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (RewardVideoCacheManager.class) {
                if (instance == null)
                    instance = new RewardVideoCacheManager();
            }
        }
        return instance;
    }

    private void succeed() {
        if (callback != null) {
            CacheCallback callback = this.callback;
            this.callback = null;
            callback.onSuccess();
        }
    }

    private void fail(int code, String message) {
        if (callback != null) {
            CacheCallback callback = this.callback;
            this.callback = null;
            callback.onError(code, message);
        }
    }

    public void cacheVideo(final Activity activity, String id) {
        Logger.debug("cacheVideo-->adCode:" + id);
        if (TextUtils.isEmpty(id))
            return;

        if (AppContext.getInstance().isDevelop())
            return;

        if (!AdManager.canShowAds())
            return;

        ATRewardVideoAutoAd.init(activity, new String[]{id}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String adPlaceId) {

            }

            @Override
            public void onRewardVideoAutoLoadFail(String adPlaceId,  AdError adError) {
                if ("4003".equals(adError.getCode())){
                    activity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });

    }

    public String getVideoShowName() {
        return CacheStore.getInstance().getString(CommonUtil.getConfig().getVideoShow().get(0));
    }

    public void requestVideo(Activity activity, String id, CacheCallback callback) {
        this.callback = callback;
        if (!AdManager.canShowAds()) {
            fail(0, "");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            fail(0, "");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            fail(0, "");
            return;
        }
        if (ATRewardVideoAutoAd.isAdReady(id)) {
            succeed();
        } else {
            ATRewardVideoAutoAd.init(activity, new String[]{id}, RewardVideoCacheManager.this);
        }
    }

    private void clearCacheMd5() {
        CacheStore.getInstance().putString("cache_md5", "");
    }

    public String buildStatusKey() {
        String id = AdConfig.getInstance().getRewardId();
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        clearCacheMd5();
        String statusKey = null;
        try {
            final ATAdStatusInfo info = ATRewardVideoAutoAd.checkAdStatus(id);
            if (null != info && null != info.getATTopAdInfo()) {
                statusKey = CacheStore.getInstance().getInt("started", 0) + "_" + HashUtils.hash(info.getATTopAdInfo().toString());
                CacheStore.getInstance().putString(CommonUtil.getConfig().getVideoShow().get(0), statusKey);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return statusKey;
    }

    /**
     * 加载视频失败的回调。
     *
     * @param adPlaceId
     * @param adError   失败信息
     */
    @Override
    public void onRewardVideoAutoLoadFail(String adPlaceId, AdError adError) {
        fail(0, adError.getFullErrorInfo());
    }

    /**
     * 加载视频成功的回调。
     *
     * @param adPlaceId
     */
    @Override
    public void onRewardVideoAutoLoaded(String adPlaceId) {
        succeed();
    }
}
