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

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.cartoon.lifecycle.AppLifecycleTracker;
import service.UserManager;
import v.b.index.IndexHomeFragment;
import v.b.index.view.MineFragment;
import v.b.user.ui.UserUnlockActivity;

/**
 * Job 1: the app starts from its launcher as a user starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the launcher activity that the manifest names and runs the start until it settles. */
    static AppCompatActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher", intent);
        @SuppressWarnings("unchecked")
        Class<? extends AppCompatActivity> cls =
                (Class<? extends AppCompatActivity>) Class.forName(intent.getComponent().getClassName());
        AppCompatActivity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the host check runs on its own thread; the user is set once it has answered
        for (int i = 0; i < 200 && TextUtils.isEmpty(UserManager.getInstance().getUserId()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void launcherShowsTabsSetsLocalUserAndGuardOpensUnlock() throws Exception {
        AppCompatActivity activity = launch();
        assertNotNull("packed AppConfig loaded", AppLifecycleTracker.getInstance().getConfig().getUnlockStyle());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof IndexHomeFragment);
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);
        assertFalse("no host answers, so the user is the local one",
                TextUtils.isEmpty(UserManager.getInstance().getUserId()));

        Application app = RuntimeEnvironment.getApplication();
        int delay = Integer.parseInt(UserManager.getInstance().getOnlineConfig().getDelay_unlock_vip());
        shadowOf(Looper.getMainLooper()).idleFor(delay + 1, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !UserUnlockActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("a user below the VIP limit gets the unlock screen", next);
        assertEquals(UserUnlockActivity.class.getName(), next.getComponent().getClassName());
    }
}
