/*
 * Loads native ads through one shared ATNative and hands each ad to a single waiting
 * NativeAdListener. loadAd checks eligibility and sets the size extras. It then serves a cached ad
 * at once or starts a request, whose SDK callback later delivers through notifyLoaded or
 * notifyError. Both notify methods clear the listener before calling it, so each listener gets one
 * result; load acts as a preload with no listener.
 */
package ad.loader;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdManager;
import app.util.AppContext;
import app.util.AppUtils;

public class NativeAdLoader {
    private static volatile NativeAdLoader instance;

    private NativeAdListener listener;

    public interface NativeAdListener {
        void onAdLoaded(NativeAd nativeAd);

        void onError(int code, String message);
    }

    /**
     * Created on the first loadAd call with that call's context and unit id, then reused; ids
     * passed later do not replace it.
     */
    private ATNative nativeLoader;

    public static NativeAdLoader getInstance() {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader();
                }
            }
        }
        return instance;
    }

    private void notifyError(int errorCode, String message) {
        if (listener != null) {
            NativeAdListener current = listener;
            listener = null;
            current.onError(errorCode, message);
        }
    }

    private void notifyLoaded(NativeAd nativeAd) {
        if (listener != null) {
            NativeAdListener current = listener;
            listener = null;
            current.onAdLoaded(nativeAd);
        }
    }

    public void load(Context context, String id) {
        loadAd(context, id, AppUtils.getScreenWidth(), null);
    }

    /**
     * A given listener is set before the checks, so any refusal below is reported to it. A preload
     * with none keeps the one still waiting.
     */
    public void loadAd(Context context, String id, int width, final NativeAdListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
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

        if (context == null) {
            notifyError(0, "上下文无效");
            return;
        }

        // A width of 0 or less falls back to the screen width, which load always passes.
        if (width <= 0) {
            width = AppUtils.getScreenWidth();
        }

        if (nativeLoader == null) {
            nativeLoader = new ATNative(context, id, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    // With no listener waiting, as after a preload, the ad is left in nativeLoader
                    // for a later loadAd to take, and the notifyError call has no effect.
                    if (NativeAdLoader.this.listener == null || nativeLoader == null) {
                        notifyError(0, "null");
                        return;
                    }

                    NativeAd nativeAd = nativeLoader.getNativeAd();
                    if (nativeAd != null) {
                        notifyLoaded(nativeAd);
                    } else {
                        notifyError(0, "null");
                    }
                }

                @Override
                public void onNativeAdLoadFail(AdError error) {
                    notifyError(AdManager.toErrorCode(error), error.getFullErrorInfo());
                }
            });
        }

        // Width is the resolved pixel width; both height keys ask for wrap-content.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("key_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);

        nativeLoader.setLocalExtra(localExtra);

        // Ready: a waiting listener gets the cached ad, or a new request starts if getNativeAd
        // returns null; with no listener nothing happens. Loading: the running request reports
        // later. Otherwise a cached ad goes to a waiting listener, and failing that a request is
        // made, which is also the preload path.
        ATAdStatusInfo statusInfo = nativeLoader.checkAdStatus();

        if (statusInfo.isReady()) {
            if (this.listener != null) {
                NativeAd nativeAd = nativeLoader.getNativeAd();
                if (nativeAd != null) {
                    notifyLoaded(nativeAd);
                } else {
                    nativeLoader.makeAdRequest();
                }
            }
        } else if (statusInfo.isLoading()) {
            return;
        } else {
            if (this.listener != null) {
                NativeAd nativeAd = nativeLoader.getNativeAd();
                if (nativeAd != null) {
                    notifyLoaded(nativeAd);
                    return;
                }
            }
            nativeLoader.makeAdRequest();
        }
    }
}
