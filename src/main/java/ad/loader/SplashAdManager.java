package ad.loader;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import app.ads.AdManager;
import app.util.AppContext;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashAdManager {

    public interface SplashCallback {
        void onLoaded(ATSplashAd ad);

        void onError(int errorCode, String message);

        void onDismiss(ATAdInfo entity);

        void onShow(ATAdInfo entity);

        void onClick();
    }

    private static volatile SplashAdManager instance;
    private ATSplashAd splashAd;
    private SplashCallback listener;

    public static SplashAdManager getInstance() {
        if (instance == null) {
            synchronized (SplashAdManager.class) {
                if (instance == null)
                    instance = new SplashAdManager();
            }
        }
        return instance;
    }

    /**
     * 提前加载广告
     */
    public void preload(String id) {
        loadAd(id, null);
    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }

    public void loadAd(String id, final SplashCallback listener) {
        this.listener = listener;

        if (!AdManager.canShowAds()) {
            reportError(0, "");
            return;
        }
        if (AppContext.getInstance().isDevelop()) {
            reportError(0, "debug");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            reportError(0, "");
            return;
        }
        if (splashAd != null) {
            // One still loading calls the listener back from onAdLoaded.
            if (this.listener != null && splashAd.isAdReady()) {
                this.listener.onLoaded(splashAd);
            }
            return;
        }
        splashAd = new ATSplashAd(AppContext.getInstance().getContext(), id, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                if (SplashAdManager.this.listener != null)
                    SplashAdManager.this.listener.onLoaded(splashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                reportError(AdManager.toErrorCode(adError),
                        adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                if (SplashAdManager.this.listener != null)
                    SplashAdManager.this.listener.onShow(entity);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                if (SplashAdManager.this.listener != null)
                    SplashAdManager.this.listener.onClick();
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, final ATSplashAdExtraInfo atSplashAdExtraInfo) {
                splashAd = null;
                if (SplashAdManager.this.listener != null) {
                    SplashCallback listener = SplashAdManager.this.listener;
                    reset();
                    listener.onDismiss(entity);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                reportError(0, "Timeout");
            }
        });

        Map<String, Object> localParams = new HashMap<>();
        localParams.put("key_width", AppUtils.getScreenWidth());
        localParams.put("key_height", AppUtils.getScreenHeight());
        splashAd.setLocalExtra(localParams);
        splashAd.loadAd();
    }

    private void reportError(int errorCode, String message) {
        splashAd = null;
        if (listener != null) {
            SplashCallback listener = this.listener;
            reset();
            listener.onError(errorCode, message);
        }
    }

    public void reset() {
        splashAd = null;
        listener = null;
    }
}
