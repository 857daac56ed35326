/*
 * Tests UserUnlockActivity, which shows a fragment chosen by the user's unlock style, counts
 * watched rewarded videos in UserProfile's current count, and finishes with a toast at the limit.
 * It also tests UnlockWaView's tap delay and UnlockGuard, which opens the screen. setUp points
 * HostConfig at a local MockWebServer whose dispatcher records each request's path and body in
 * reports and answers with a fixed success body; assertReported polls that list. Each test sets up
 * a user with user(), opens the screen while advancing the main looper's clock, and plays the
 * video it asked for by building the started VideoActivity.
 */
package unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.commercial.overhead.scaffolding.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.IntFunction;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.lifecycle.UnlockGuard;
import app.cartoon.network.HostConfig;
import app.support.CommonUtil;
import app.util.CacheStore;
import app.util.UserProfile;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import service.UserManager;
import v.b.bean.OnlineConfig;
import v.b.bean.UserInfo;
import v.b.user.bean.AppConfig;
import v.b.user.fragment.Unlock1Fragment;
import v.b.user.fragment.Unlock2Fragment;
import v.b.user.fragment.Unlock3Fragment;
import v.b.user.fragment.Unlock4Fragment;
import v.b.user.fragment.UnlockBkFragment;
import v.b.user.fragment.UnlockEHFragment;
import v.b.user.fragment.UnlockGHFragment;
import v.b.user.fragment.UnlockJMFragment;
import v.b.user.fragment.UnlockWaFragment;
import v.b.user.ui.UserUnlockActivity;
import v.b.widget.UnlockWaView;
import v.n.adv.widgets.VideoActivity;
import support.AppState;

/** Job 7: the VIP unlock screen, and the guard that opens it (jobs 1 and 6). */
@RunWith(RobolectricTestRunner.class)
public class UnlockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list, because the dispatcher appends from the server's thread while
     * assertReported iterates on the test thread.
     */
    private final List<String> reports = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body can only be read once, so it is kept as text joined to the path with
                // "?".
                reports.add(request.getPath() + "?" + request.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":1,\"data\":{}}");
            }
        });
        // Bound to loopback; port 0 takes a free port, which is read back below through getPort.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // what a device has and Robolectric lacks: an Android ID, and videos its player knows (left
        // preparing: Robolectric's player would replay a looping video forever at one instant)
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, -1));
        // All requests from the app go to the local server for the length of the test.
        HostConfig.getInstance().setHost("127.0.0.1:" + server.getPort());
        // The stored count starts at zero; the guard test later writes 2 to put the user at the
        // limit.
        CacheStore.getInstance().putInt("current", 0);
        UnlockGuard.getInstance().setBlocked(false);
    }

    @After
    public void tearDown() throws Exception {
        // The host is cleared so no later code points at the server after it shuts down.
        HostConfig.getInstance().setHost("");
        server.shutdown();
    }

    /** A user as the server hands it over: the style, the number of videos and the ads switch. */
    private static void user(String style, int limit, boolean adsClosed) {
        OnlineConfig config = new OnlineConfig();
        config.setUnlock_vip_conf(style);
        config.setUnlock_vip_num(String.valueOf(limit));
        // popup_cpm_num "0" turns the CPM task off, so video requests start VideoActivity
        // directly.
        config.setPopup_cpm_num("0");
        config.setClose_ad(adsClosed ? "1" : "0");
        UserInfo info = new UserInfo();
        info.setApp_config(config);
        UserManager.getInstance().setUserInfo(info);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private UserUnlockActivity open() {
        UserUnlockActivity activity = Robolectric.buildActivity(UserUnlockActivity.class).setup().get();
        // Five simulated seconds let the screen's delayed setup run before anything is inspected.
        idle(5000);
        return activity;
    }

    private static Fragment shown(UserUnlockActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static void click(UserUnlockActivity activity, int... ids) {
        for (int id : ids) {
            // performClick returns true only when a click listener is set, so a view with no
            // listener fails here.
            assertTrue(activity.findViewById(id).performClick());
            // The 100 ms after each click lets posted work run before the next click.
            idle(100);
        }
    }

    /** Plays the rewarded video the screen asked for, through the ad stand-in. */
    private void playVideo() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails if the screen started anything other than the rewarded video.
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // One simulated second lets the video screen report its result back to the unlock screen.
        idle(1000);
    }

    private static String text(UserUnlockActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertReported(String event, int type) throws InterruptedException {
        String wanted = "event_name=" + event;
        // Reports arrive from the server's thread, so this tries up to 250 times with 20 ms
        // between tries, about five seconds. idle(0) runs due main-looper work without moving the
        // clock. Example: receive_vip with type 1 needs one request to content/report_data that
        // contains both "event_name=receive_vip" and "report_data=1".
        for (int i = 0; i < 250; i++) {
            for (String r : reports) {
                if (r.contains("content/report_data") && r.contains(wanted) && r.contains("report_data=" + type)) {
                    return;
                }
            }
            Thread.sleep(20);
            idle(0);
        }
        throw new AssertionError(wanted + " " + type + " not in " + reports);
    }

    /** One row per style: its fragment, the clicks that ask for a video, the view and text of what is left. */
    private static final class Style {
        final Class<? extends Fragment> fragment;
        /**
         * firstClicks lead to the first video and clicks to the second, since some styles need a
         * different action the first time.
         */
        final int[] firstClicks;
        final int[] clicks;
        final int leftView;
        /**
         * Builds the expected remaining-text for n watched videos from the style's config text.
         */
        final IntFunction<String> left;
        final String success;

        Style(Class<? extends Fragment> fragment, int[] firstClicks, int[] clicks, int leftView,
              IntFunction<String> left, String success) {
            this.fragment = fragment;
            this.firstClicks = firstClicks;
            this.clicks = clicks;
            this.leftView = leftView;
            this.left = left;
            this.success = success;
        }
    }

    @Test
    public void everyStyleShowsItsFragmentCountsWatchedVideosAndClosesAtTheLimit() throws Exception {
        AppConfig c = AppLifecycleTracker.getInstance().getConfig();
        String vip = CommonUtil.getConfig().getVipSuccess();
        int[] btn = {R.id.btn};
        int[] unlock = {R.id.btnUnlock};
        Style[] styles = {
                new Style(Unlock2Fragment.class, btn, btn, R.id.btn2_tv,
                        n -> String.format(c.getSuperConfig2().getUnlock(), n), vip),
                new Style(Unlock3Fragment.class, btn, btn, R.id.btn_tv,
                        n -> String.format(c.getSuperConfig3().getBtn2(), n), vip),
                new Style(UnlockWaFragment.class, new int[]{R.id.itemRoot}, unlock, R.id.unlockTips,
                        n -> Html.fromHtml(String.format(c.getSuperConfigWa().getWaBtnTips(), n)).toString(), vip),
                new Style(UnlockJMFragment.class, new int[]{R.id.btnAgreement, R.id.btnUnlock}, unlock, R.id.title,
                        n -> String.format(c.getSuperConfigJm().getSubTitle(), n), vip),
                new Style(Unlock4Fragment.class, btn, btn, R.id.btn_tv,
                        n -> String.format(c.getSuperConfig4().getBtn2(), n), vip),
                new Style(UnlockEHFragment.class, unlock, unlock, R.id.title,
                        n -> String.format(c.getSuperConfigEh().getSubTitle(), n), c.getSuperConfigEh().getSuccess()),
                new Style(UnlockBkFragment.class, unlock, unlock, R.id.textUnlock,
                        n -> String.format(c.getSuperConfigBk().getBtn2(), n), c.getSuperConfigBk().getSuccess()),
                new Style(UnlockGHFragment.class, unlock, unlock, R.id.title,
                        n -> String.format(c.getSuperConfigGH().getBtn2(), n), c.getSuperConfigGH().getSuccess()),
                new Style(Unlock1Fragment.class, new int[]{R.id.content}, new int[]{R.id.content}, R.id.super_receive,
                        n -> String.format(c.getSuperConfig1().getDeBlockTxt(), n), vip),
        };
        // Exactly eight named styles; rows 0 to 7 take those names in order, and row 8 uses an
        // empty name, which must fall back to Unlock1Fragment.
        assertEquals(8, c.getUnlockStyle().size());
        for (int i = 0; i < styles.length; i++) {
            Style s = styles[i];
            String name = i < 8 ? c.getUnlockStyle().get(i) : "";
            // Each round starts again from a count of zero, with no reports and a limit of 2.
            CacheStore.getInstance().putInt("current", 0);
            reports.clear();
            user(name, 2, false);
            UserUnlockActivity activity = open();
            assertSame(name, s.fragment, shown(activity).getClass());
            // Opening sends report type 1, and reaching the limit sends type 3 further down.
            assertReported("receive_vip", 1);

            click(activity, s.firstClicks);
            playVideo();
            assertEquals(name, 1, UserProfile.getInstance().getCurrent());
            // After one of two videos, the text is the style's text formatted with 1.
            assertEquals(name, s.left.apply(1), text(activity, s.leftView));
            assertFalse(name, activity.isFinishing());

            click(activity, s.clicks);
            playVideo();
            assertEquals(name, 2, UserProfile.getInstance().getCurrent());
            // The second video reaches the limit of 2, so the screen closes with the style's
            // success toast.
            assertTrue(name, activity.isFinishing());
            assertEquals(name, s.success, ShadowToast.getTextOfLatestToast());
            assertReported("receive_vip", 3);
            assertFalse("the guard is free again", UnlockGuard.getInstance().isBlocked());
        }
    }

    @Test
    public void style2ButtonIsOnScreenAndATapThereCounts() {
        user("style2", 2, false);
        UserUnlockActivity activity = open();
        View root = activity.getWindow().getDecorView();
        View btn = activity.findViewById(R.id.btn);
        int[] at = new int[2];
        btn.getLocationInWindow(at);
        // The button's bottom edge must lie within the window, so the tap below lands on it.
        assertTrue("the button lies within the screen", at[1] + btn.getHeight() <= root.getHeight());
        float x = at[0] + btn.getWidth() / 2f;
        float y = at[1] + btn.getHeight() / 2f;
        // A down and an up at the button's centre, sent through the root view, take the real touch
        // path rather than calling performClick.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
        playVideo();
        assertEquals(1, UserProfile.getInstance().getCurrent());
    }

    @Test
    public void anUnwatchedVideoIsToldAndNotCountedAndBackKeepsTheScreen() {
        // An unknown style name falls back to Unlock1Fragment; the ads switch is closed for this
        // user.
        user("no such style", 2, true);
        UserUnlockActivity activity = open();
        assertSame(Unlock1Fragment.class, shown(activity).getClass());

        click(activity, R.id.content);
        playVideo();
        // The video closes unwatched, so a toast tells the user and the count stays at 0.
        assertEquals("请播放完整视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserProfile.getInstance().getCurrent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.one).getVisibility());

        // Back does not close the screen before the limit.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aResetLineTakesTapsOnlyAfterItsNewDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowChoreographer.setPaused(true); // else the line's endless spin moves the clock on
        UnlockWaView line = new UnlockWaView(activity);
        activity.setContentView(line);
        int[] taps = {0};
        // Bound with no delay, then reset and bound again with a delay of 1000 ms.
        line.bind(1, 0L, i -> taps[0]++);
        line.resetItem();
        line.bind(1, 1000L, i -> taps[0]++);
        View item = line.findViewById(R.id.itemRoot);
        // A tap right after binding comes before the 1000 ms delay and does not count.
        item.performClick();
        idle(500);
        line.resetItem();
        // Binding again 500 ms later restarts the delay. The tap 600 ms after this would count
        // under the old binding, at 1100 ms, but must not under the new one; the tap 1100 ms after
        // this one counts.
        line.bind(1, 1000L, i -> taps[0]++);
        idle(600);
        item.performClick();
        assertEquals("no tap counts before the new delay", 0, taps[0]);
        idle(500);
        item.performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void guardOpensTheScreenOnceAndNeverForAUserAtTheLimit() {
        user("", 2, false);
        // The start shows without idling, so a check with 0 opens the screen at once.
        UnlockGuard.getInstance().postCheck(0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UserUnlockActivity.class.getName(), intent.getComponent().getClassName());
        UserUnlockActivity activity = Robolectric.buildActivity(UserUnlockActivity.class, intent).setup().get();
        // While the screen is open, the guard stays blocked and starts nothing.
        UnlockGuard.getInstance().postCheck(0);
        assertNull("blocked while shown", shadowOf(app).getNextStartedActivity());
        activity.finish();
        // Finishing the screen frees the guard, so the next check opens it again.
        UnlockGuard.getInstance().postCheck(0);
        assertEquals(UserUnlockActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A stored count of 2 equals the limit of 2 that user() set.
        CacheStore.getInstance().putInt("current", 2);
        UnlockGuard.getInstance().postCheck(0);
        // A delayed check is also covered, and idling 2000 ms lets it run.
        UnlockGuard.getInstance().postCheck(1000);
        idle(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Created directly despite the limit, the screen finishes itself and never adds a
        // fragment.
        UserUnlockActivity late = Robolectric.buildActivity(UserUnlockActivity.class).create().get();
        assertTrue("opened anyway, it closes at once", late.isFinishing());
        assertNull(shown(late));
    }
}
