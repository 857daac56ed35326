package v.n.adv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.anythink.nativead.api.NativeAd;

import ad.loader.NativeAdLoader;
import app.core.ads.extract.AdConfig;

/**
 * Shows one native ad in itself; it stays empty and hidden when no ad comes.
 */
public class ExpressAdView extends FrameLayout {

    public ExpressAdView(Context context) {
        super(context);
    }

    public ExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads for the view's width; before layout that is 0, which the loader takes as the screen
     * width.
     */
    public void loadDefaultAd() {
        // Each call starts a new load. The listener below replaces whatever the view held before.
        NativeAdLoader.getInstance().loadAd(getContext(), AdConfig.getInstance().getNativeId(), getWidth(), new NativeAdLoader.NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // Clearing first keeps at most one ad view inside when loadDefaultAd runs again.
                removeAllViews();
                addView(nativeAd.getAdView(getContext()));
                setVisibility(VISIBLE);
            }

            @Override
            public void onError(int code, String message) {
                // An error also removes an ad shown earlier, so a failed reload hides a view that
                // was showing.
                removeAllViews();
                setVisibility(GONE);
            }
        });
    }
}
