/*
 * Starts the app from the launcher intent in the manifest, as a user tap would, and checks the
 * first screen and the mine tab. launch(), which AppRunner also uses, builds that activity and
 * then alternates main-looper idling with short real sleeps until UserManager has a user id or 200
 * rounds have passed. Tests then drive tabs and items with performClick and read started
 * activities and toasts from Robolectric's shadows.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.commercial.overhead.scaffolding.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.config.AppBuildInfo;
import service.UserManager;
import v.b.index.IndexHomeFragment;
import v.b.index.view.MineFragment;
import v.b.user.ui.UserUnlockActivity;
import v.n.adv.widgets.VideoActivity;
import support.AppState;

/**
 * Job 1: the app starts from its launcher as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    /** Starts the launcher activity that the manifest names and runs the start until it settles. */
    static AppCompatActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity; null means the manifest
        // declares none.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        @SuppressWarnings("unchecked")
        Class<? extends AppCompatActivity> cls =
                (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        // The cast is unchecked, so a launcher that is not an AppCompatActivity fails only when
        // get() is assigned here.
        AppCompatActivity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the host check runs on its own thread; the user is set once it has answered
        for (int i = 0; i < 200 && TextUtils.isEmpty(UserManager.getInstance().getUserId()); i++) {
            // Each round advances the main looper by 100ms and sleeps 20ms of real time, so the
            // answer from the other thread can be posted and run. After 200 rounds the loop gives
            // up and returns even if the id is still empty.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void launcherShowsTabsSetsLocalUserAndGuardOpensUnlock() throws Exception {
        AppCompatActivity activity = launch();
        // Non-null unlock styles show the packed AppConfig was read during start.
        assertNotNull("packed AppConfig loaded", AppLifecycleTracker.getInstance().getConfig().getUnlockStyle());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof IndexHomeFragment);
        assertTrue(activity.findViewById(R.id.tab_home).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tab_mine).getVisibility());
        assertFalse("no host answers, so the user is the local one",
                TextUtils.isEmpty(UserManager.getInstance().getUserId()));

        Application app = RuntimeEnvironment.getApplication();
        // delay_unlock_vip is read as whole seconds, and idling one second past it lets the
        // delayed unlock launch fire.
        int delay = Integer.parseInt(UserManager.getInstance().getOnlineConfig().getDelay_unlock_vip());
        shadowOf(Looper.getMainLooper()).idleFor(delay + 1, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other activities may be started first, so the queue is drained until the unlock screen
        // or null.
        while (next != null && !UserUnlockActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("a user below the VIP limit gets the unlock screen", next);
        assertEquals(UserUnlockActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Job 8: the mine tab shows the user set at the start, its items act and its ad loads. */
    @Test
    public void mineTabShowsTheUserAndItsItemsAct() throws Exception {
        AppCompatActivity activity = launch();
        // The click is expected to add MineFragment second and hide home; idle lets the fragment
        // transaction run.
        activity.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(mine instanceof MineFragment);
        assertTrue(activity.findViewById(R.id.tab_mine).isSelected());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
        UserManager user = UserManager.getInstance();
        assertEquals(user.getNickname(), text(activity, R.id.user_nickname));
        assertEquals("ID:" + user.getUserId(), text(activity, R.id.user_id));
        assertEquals("V" + AppBuildInfo.VERSION_NAME, text(activity, R.id.version_tv));
        ViewGroup ad = activity.findViewById(R.id.express_view);
        assertEquals("the express ad is shown", View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildCount() > 0);

        // Each item's result is read from the most recent toast, so the order of clicks matters.
        activity.findViewById(R.id.clear_item).performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.version_item).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.feed_item).performClick();
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // A default of true makes a missing extra fail, so the click must put intercept as false.
        assertFalse("the feed video is not intercepted by the CPM task", video.getBooleanExtra("intercept", true));
    }

    private static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
