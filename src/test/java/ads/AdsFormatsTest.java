/*
 * Exercises the other ad formats through AdManager: the gate that decides whether ads may show,
 * delayed and immediate interstitials, a preloaded native ad in ExpressAdView and the splash
 * preload handed over by SplashAdManager. Callbacks write strings into a shared events list, so
 * each test can assert the exact order of what happened. Asynchronous work runs by idling
 * Robolectric's main looper. Before each test, app state is reset and the ad_status flag is
 * cleared, so ads start out allowed.
 */
package ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ad.callback.AdCallback;
import ad.loader.AdResult;
import ad.loader.SplashAdManager;
import app.ads.AdManager;
import app.core.ads.extract.AdConfig;
import app.util.CacheStore;
import service.UserManager;
import v.b.bean.OnlineConfig;
import v.b.bean.UserInfo;
import v.n.adv.widgets.ExpressAdView;
import support.AppState;

/** Job 10: the other ad formats through AdManager and the stand-in SDK, and the ad gate. */
@RunWith(RobolectricTestRunner.class)
public class AdsFormatsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance of the class for each test, so this list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.reset();
        // As the gate test shows, ad_status true refuses ads, so every test starts with it false.
        CacheStore.getInstance().putBoolean("ad_status", false);
    }

    /**
     * Ready entries record validity and message, so a refusal appears as "false" followed by its
     * reason and a success as "true null".
     */
    private AdCallback recorder(final String name) {
        return new AdCallback() {
            @Override
            public void onShow(ATAdInfo info) {
                events.add(name + " show");
            }

            @Override
            public void onReady(AdResult result) {
                events.add(name + " ready " + result.isValid() + " " + result.getMessage());
            }
        };
    }

    /**
     * Writes AdManager's static topKey through Unsafe's static base and offset rather than through
     * Field.set, which skips the reflective access checks. The gate test uses it to empty the key
     * and then put the old one back.
     */
    private static void setTopKey(String key) throws Exception {
        Field field = AdManager.class.getDeclaredField("topKey");
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), key);
    }

    @Test
    public void adsAreRefusedByCloseAdStatusOrEmptyKey() throws Exception {
        // With ad_status false and the default user, ads are allowed.
        assertTrue(AdManager.canShowAds());

        CacheStore.getInstance().putBoolean("ad_status", true);
        assertFalse(AdManager.canShowAds());
        CacheStore.getInstance().putBoolean("ad_status", false);

        // The current user is saved and put back, so the close_ad user does not stay in place for
        // the checks that follow.
        UserInfo previous = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        OnlineConfig config = new OnlineConfig();
        // A close_ad of "1" in the user's app config turns ads off.
        config.setClose_ad("1");
        user.setApp_config(config);
        UserManager.getInstance().setUserInfo(user);
        assertFalse(AdManager.canShowAds());
        UserManager.getInstance().setUserInfo(previous);

        Field field = AdManager.class.getDeclaredField("topKey");
        field.setAccessible(true);
        Object key = field.get(null);
        // An empty topKey refuses ads. The finally block restores the saved key even when the
        // assertion fails, because the static field outlives the test.
        setTopKey("");
        try {
            assertFalse(AdManager.canShowAds());
        } finally {
            setTopKey((String) key);
        }
    }

    @Test
    public void laterDelayedInterstitialReplacesEarlierOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both calls are scheduled 1000 ms ahead, but only the second callback gets events. The
        // later request replaces the earlier one rather than running beside it.
        AdManager.showInterstitialDelayed(activity, 1000, recorder("first"));
        AdManager.showInterstitialDelayed(activity, 1000, recorder("second"));
        // idleFor advances the clock by the delay so the scheduled show runs; the plain idle then
        // drains any tasks that show posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("second show", "second ready true null"), events);

        events.clear();
        CacheStore.getInstance().putBoolean("ad_status", true);
        AdManager.showInterstitial(activity, recorder("refused"));
        CacheStore.getInstance().putBoolean("ad_status", false);
        activity.finish();
        AdManager.showInterstitial(activity, recorder("finishing"));
        // The refused call and the one on a finishing activity each give an invalid ready with its
        // own message and no show. Both answer synchronously, since no looper is idled between
        // them.
        assertEquals(Arrays.asList("refused ready false 不支持", "finishing ready false 上下文无效"), events);
    }

    @Test
    public void preloadedNativeAdFillsExpressViewAndErrorHidesIt() {
        AdManager.loadNativeAd(app);
        // Idling lets the preload finish, so a native ad is cached before the view asks.
        shadowOf(getMainLooper()).idle();

        // The preloaded ad is handed over at once, without another load.
        ExpressAdView view = new ExpressAdView(app);
        view.loadDefaultAd();
        assertEquals(1, view.getChildCount());
        assertEquals(View.VISIBLE, view.getVisibility());

        CacheStore.getInstance().putBoolean("ad_status", true);
        // With ad_status set the load reports an error, so the view drops its earlier ad and hides
        // itself.
        view.loadDefaultAd();
        assertEquals(0, view.getChildCount());
        assertEquals(View.GONE, view.getVisibility());
    }

    @Test
    public void splashDismissResetsTheManager() {
        final ATSplashAd[] loaded = new ATSplashAd[1];
        SplashAdManager.SplashCallback callback = new SplashAdManager.SplashCallback() {
            @Override
            public void onLoaded(ATSplashAd ad) {
                loaded[0] = ad;
                events.add("loaded");
            }

            @Override
            public void onError(int error, String message) {
                events.add("error " + message);
            }

            @Override
            public void onDismiss(ATAdInfo entity) {
                events.add("dismiss");
            }

            @Override
            public void onShow(ATAdInfo entity) {
                events.add("show");
            }

            @Override
            public void onClick() {
                events.add("click");
            }
        };
        // Asked for while the preload is still loading, it is handed over once, when loaded.
        AdManager.loadSplashAd();
        SplashAdManager.getInstance().loadAd(AdConfig.getInstance().getSplashId(), callback);
        // Nothing arrives before the looper idles, so the hand-over is asynchronous.
        assertEquals(Collections.emptyList(), events);
        shadowOf(getMainLooper()).idle();
        // Only one "loaded" arrives, although both the preload and the request were waiting on the
        // same ad.
        assertEquals(Collections.singletonList("loaded"), events);

        // The preloaded splash is handed over at once.
        events.clear();
        SplashAdManager.getInstance().loadAd(AdConfig.getInstance().getSplashId(), callback);
        assertEquals(Collections.singletonList("loaded"), events);
        // The same object is handed over, not a freshly loaded splash.
        assertSame(SplashAdManager.getInstance().getSplashAd(), loaded[0]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        loaded[0].show(activity, new FrameLayout(activity));
        shadowOf(getMainLooper()).idle();
        // Showing the splash delivers show and then dismiss once the looper runs; after dismiss
        // the manager holds no splash, so getSplashAd returns null.
        assertEquals(Arrays.asList("loaded", "show", "dismiss"), events);
        assertNull(SplashAdManager.getInstance().getSplashAd());
    }
}
