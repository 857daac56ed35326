/*
 * Shows an auto-loading AnyThink interstitial and reports the outcome to one AdCallback at a time.
 * showInterstitialAd stores the callback and checks eligibility and the activity. It then shows at
 * once if the unit is ready, waits if it is loading, or calls initAutoAd, whose load callback
 * calls showAd. The SDK event listener keeps the showing and clicked flags and ends the request
 * through notifyClosed or notifyError. Both clear the callback before calling onReady, so it gets
 * one result. The activity is held through a WeakReference, so a pending ad does not pin a
 * finished screen.
 */
package ad.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;

import java.lang.ref.WeakReference;

import app.ads.AdManager;
import ad.callback.AdCallback;
import app.util.AppContext;

public class InterstitialAdManager {
    private static volatile InterstitialAdManager instance;

    private Handler handler;

    private WeakReference<Activity> activityRef;
    private String adUnitId;

    /**
     * Set by an ad click and reported as the rewarded flag on close; reset for each new request
     * and after close.
     */
    private boolean clicked = false;
    /**
     * True from a successful show call until close or a video error; while true, new requests are
     * refused.
     */
    private boolean showing = false;

    private AdCallback listener;

    private Activity getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Releases the activity, then builds a valid result with the ad's ecpm and network id, marked
     * rewarded only if the user clicked. Example: a close after one click gives valid true and
     * rewarded true, and resets clicked for the next ad.
     */
    private void notifyClosed(double ecpm, int firmId) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        if (listener == null) {
            return;
        }

        AdCallback current = listener;
        listener = null;

        AdResult adResult = new AdResult(ecpm, true);
        boolean wasClicked = this.clicked;
        this.clicked = false;
        adResult.setNetworkFirmId(firmId);
        adResult.setRewarded(wasClicked);
        current.onReady(adResult);
    }

    /**
     * The callback gets an invalid AdResult holding only the message, and no callback stays
     * registered.
     */
    private void notifyError(int errorCode, String message) {
        if (listener == null) {
            return;
        }

        AdCallback current = listener;
        listener = null;

        current.onReady(new AdResult(message));
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call cancels every pending runnable on this handler, so a newer delayed request
     * replaces an older one that has not run yet.
     */
    public Handler getHandler() {
        if (handler == null) {
            // Binds to the main looper, whichever thread calls first.
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacksAndMessages(null);
        handler.removeMessages(0);
        return handler;
    }

    public void initAutoAd(Activity activity, String id) {
        if (!AdManager.canShowAds()) {
            notifyError(0, "不支持");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            notifyError(0, "ID错误");
            return;
        }

        if (AppContext.getInstance().isDebug()) {
            notifyError(0, "debug");
            return;
        }

        // Once the unit loads, the ad is shown at once; a load failure ends the request with the
        // SDK's error code and text.
        ATInterstitialAutoAd.init(activity, new String[]{id}, new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String unitId) {
                showAd();
            }

            @Override
            public void onInterstitialAutoLoadFail(String unitId, AdError error) {
                notifyError(AdManager.toErrorCode(error), error.getFullErrorInfo());
            }
        });
    }

    /**
     * Uses the activity and unit id saved by showInterstitialAd. The showing guard stops a second
     * load callback from showing twice, and showing is set only after show returns without
     * throwing.
     */
    private void showAd() {
        if (showing) {
            return;
        }

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            notifyError(0, "上下文无效");
            return;
        }

        try {
            ATInterstitialAutoAd.show(activity, adUnitId, eventListener);
            showing = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            showing = false;
            notifyError(0, throwable.getMessage());
        }
    }

    private ATInterstitialAutoEventListener eventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdVideoStart(ATAdInfo entity) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            showing = false;
            notifyError(AdManager.toErrorCode(adError), adError.getFullErrorInfo());
        }

        // The click is reported as onStart and remembered, so the close result counts as rewarded.
        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            clicked = true;
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            showing = false;
            notifyClosed(entity.getEcpm(), entity.getNetworkFirmId());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            showing = true;
            if (listener != null) {
                listener.onShow(entity);
            }
        }

    };

    public void showInterstitialAd(final Activity activity, final String id, long delayMillis, final AdCallback listener) {
        // A positive delay re-enters this method on the main thread with delay 0. Example: two
        // calls with a 500 ms delay, the second made 100 ms after the first, run only the second.
        if (delayMillis > 0) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInterstitialAd(activity, id, 0, listener);
                }
            }, delayMillis);
            return;
        }

        // The listener of the ad on screen keeps its place; this request is refused.
        if (showing) {
            if (listener != null) {
                listener.onReady(new AdResult("展示中"));
            }
            return;
        }

        // Stored before the checks, so every refusal below reaches this callback through
        // notifyError.
        this.listener = listener;
        if (!AdManager.canShowAds()) {
            notifyError(0, "不支持");
            return;
        }

        if (AppContext.getInstance().isDebug()) {
            notifyError(0, "debug");
            return;
        }

        if (TextUtils.isEmpty(id)) {
            notifyError(0, "ID错误");
            return;
        }

        if (activity == null || activity.isFinishing()) {
            notifyError(0, "上下文无效");
            return;
        }

        this.adUnitId = id;
        // Reset so that a click on an earlier ad cannot mark this one rewarded.
        clicked = false;

        activityRef = new WeakReference<>(activity);
        // Ready shows now. Loading returns and leaves the running load to call showAd. Any other
        // status starts loading through initAutoAd, keeping this callback.
        ATAdStatusInfo statusInfo = ATInterstitialAutoAd.checkAdStatus(id);
        if (statusInfo != null && statusInfo.isReady()) {
            showAd();
        } else if (statusInfo != null && statusInfo.isLoading()) {
            return;
        } else {
            initAutoAd(activity, id);
        }
    }
}
