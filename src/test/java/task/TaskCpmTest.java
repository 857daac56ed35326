/*
 * Tests that a rewarded-video request made at the configured CPM count shows TaskDialog instead of
 * starting VideoActivity, and follows the task through the screens. The flow goes from the
 * dialog's left button to a rewarded video, then to TaskVideoActivity, then to an APK placed in
 * the network's folder and installed, and ends with time away in the tried app, the reward count
 * and the closing toast. popup_cpm_num is set one above UserProfile's current total. The static
 * helpers are shared with TaskStepTest: setCpmNum, placeApk, clearTypeDirs, leaveFor, nextStarted
 * and text. nextStarted consumes Robolectric's queue of started intents, so what one call skips
 * later calls never see.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.commercial.overhead.scaffolding.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.ads.AdManager;
import app.cartoon.lifecycle.AppLifecycleTracker;
import app.task.TaskManager;
import app.util.AssetUtils;
import app.util.UserProfile;
import service.UserManager;
import v.b.bean.OnlineConfig;
import v.b.bean.UserInfo;
import v.n.adv.widgets.VideoActivity;
import v.n.bean.TaskConfig;
import v.n.task.view.TaskDialog;
import v.n.task.view.TaskVideoActivity;
import support.AppState;

/**
 * Job 11: a rewarded-video request at the CPM count opens the task dialog instead of the video,
 * and the task runs from there to its reward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.cartoon.lifecycle") // the tracker's clock: Robolectric's
public class TaskCpmTest {

    /** TaskManager takes its folders from the app's context once: each test starts anew. */
    @Before
    public void setUp() throws Exception {
        AppState.reset();
    }

    /** Sets popup_cpm_num as the server's login answer does. */
    static void setCpmNum(String num) {
        // The whole user info is replaced, so every other config field the server would send stays
        // at its default.
        OnlineConfig config = new OnlineConfig();
        config.setPopup_cpm_num(num);
        UserInfo user = new UserInfo();
        user.setApp_config(config);
        UserManager.getInstance().setUserInfo(user);
    }

    /** An APK file in dir whose archive names pkg; installed when asked. */
    static File placeApk(String dir, String name, String pkg, boolean installed) throws Exception {
        File file = new File(dir, name);
        // The network folder may not exist yet in a fresh test app, so the parents are created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is only the name's bytes; the code reads the package from the archive
            // info registered for this path below.
            out.write(name.getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Robolectric's package manager answers getPackageArchiveInfo for this exact absolute path
        // with info, so the path must match what the code under test passes.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackageArchiveInfo(file.getAbsolutePath(), info);
        if (installed) {
            // Registering the package as installed is what the tests rely on for the install step
            // to show as done.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        return file;
    }

    static void clearTypeDirs() {
        TaskManager.getInstance(); // sets the folders of this test's app
        for (String dir : new String[]{TaskManager.csjExternalDir, TaskManager.gdtExternalDir,
                TaskManager.ksExternalDir}) {
            File[] files = new File(dir).listFiles();
            // listFiles gives null for a missing folder, and the loop condition treats that as
            // empty; only files directly inside are deleted.
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** The user leaves for the ad's app for the given seconds and comes back to the task screen. */
    static void leaveFor(ActivityController<TaskVideoActivity> controller, int seconds) throws Exception {
        // The tracker counts started screens over the whole test run (other tests leave theirs
        // started); here the task screen is the only one in front, as on a device.
        Field started = AppLifecycleTracker.class.getDeclaredField("startedCount");
        started.setAccessible(true);
        started.setInt(AppLifecycleTracker.getInstance(), 1);
        // Pause and stop, then restart and resume, mirror leaving for another app and coming back.
        controller.pause().stop();
        // Robolectric's clock moves on by exactly seconds, and the instrumented tracker reads that
        // clock to measure the time away.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        controller.restart().resume();
    }

    /** The next started activity named key: its class name, or its action when implicit. */
    static Intent nextStarted(String key) {
        Intent intent;
        // Non-matching intents are discarded on the way, and the loop returns null once the queue
        // is empty. Example: for VideoActivity's class name, an implicit ACTION_VIEW intent queued
        // first is dropped.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !key.equals(intent.getComponent() == null
                ? intent.getAction() : intent.getComponent().getClassName()));
        return intent;
    }

    static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardRequestAtCpmCountRunsTaskToItsRewardOnce() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Example: with a total of 4, popup_cpm_num becomes "5".
        // noDialogOffTheCountOrWithTheTaskOff checks that "6" and "0" give no dialog.
        int total = UserProfile.getInstance().getTotalCount();
        setCpmNum(String.valueOf(total + 1));
        // A one-slot array lets the anonymous callback store its result, since a local it captures
        // must be effectively final.
        final AdResult[] answer = new AdResult[1];
        AdManager.showRewardVideo(host, new AdCallback() {
            @Override
            public void onReady(AdResult result) {
                answer[0] = result;
            }
        });
        // Runs the main-thread work the request posted, so the dialog is showing before it is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskDialog);
        assertTrue(dialog.isShowing());
        assertFalse("the caller hears the video was intercepted", answer[0].isValid());
        assertNull("the intercepted video does not start", nextStarted(VideoActivity.class.getName()));
        TaskConfig config = TaskManager.getInstance().getTaskConfig();
        assertEquals(config.getTitle(), text(dialog.getWindow().getDecorView(), R.id.task_title));
        // The fourth comma-separated entry of the sub-tab text fills the fourth step label.
        assertEquals(config.getSubTab().split(",")[3], text(dialog.getWindow().getDecorView(), R.id.task_step4));

        // the left button plays a rewarded video (not intercepted) that opens the task screen
        dialog.findViewById(R.id.btn_deLocker1).performClick();
        Intent video = nextStarted(VideoActivity.class.getName());
        assertNotNull(video);
        // The default of true means a missing extra also fails, so the extra must be present and
        // false.
        assertFalse(video.getBooleanExtra("intercept", true));
        // Emptied before the video plays, so the APK placed later is the only file in csj's
        // folder.
        clearTypeDirs();
        Robolectric.buildActivity(VideoActivity.class, video).setup();
        // Five simulated seconds give the video screen's posted and delayed work time to start the
        // task screen.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        Intent taskIntent = nextStarted(TaskVideoActivity.class.getName());
        assertNotNull("a watched video opens the task screen", taskIntent);
        String label = config.getTaskBtnLeft();
        // The "type" extra carries the left button's label, which the screen then formats into its
        // title and the success toast.
        assertEquals(label, taskIntent.getStringExtra("type"));

        ActivityController<TaskVideoActivity> controller =
                Robolectric.buildActivity(TaskVideoActivity.class, taskIntent).setup();
        TaskVideoActivity screen = controller.get();
        assertEquals(String.format(config.getTaskTitle(), label), text(screen.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("已完成", text(screen.getWindow().getDecorView(), R.id.btn_step1));
        assertEquals("去完成", text(screen.getWindow().getDecorView(), R.id.btn_step2));

        // the stand-in ad reports network 15 (csj): its app lands in csj's folder and is installed
        placeApk(TaskManager.csjExternalDir, "ad.apk", "com.example.adapp", true);
        // A pause and resume makes the screen check its steps again and find the installed
        // package.
        controller.pause().resume();
        assertEquals("已完成", text(screen.getWindow().getDecorView(), R.id.btn_step2));
        screen.findViewById(R.id.step3).performClick();
        // TRY_APP_TIME seconds away is enough; TaskStepTest checks that one second fewer is not.
        leaveFor(controller, TaskVideoActivity.TRY_APP_TIME);

        assertTrue(screen.isFinishing());
        assertEquals(total + 1, UserProfile.getInstance().getTotalCount());
        assertEquals(String.format(config.getTaskSuccess(), label), ShadowToast.getTextOfLatestToast());
        assertFalse("task_finish closes the dialog", dialog.isShowing());
        // Going back and resuming again after the finish must not add a second reward.
        screen.onBackPressed();
        controller.pause().resume();
        assertEquals("counted once", total + 1, UserProfile.getInstance().getTotalCount());
        controller.pause().stop().destroy();
    }

    /** The packed task settings with a sub-tab text of two steps. */
    @Implements(AssetUtils.class)
    public static class TwoStepConfig {
        @Implementation
        public static TaskConfig getTaskConfig() {
            // Parses the packed taskConfig asset with Gson and replaces only the sub-tab text, so
            // every other field keeps its packed value.
            TaskConfig config = new Gson().fromJson(AssetUtils.getData("taskConfig"), TaskConfig.class);
            config.setSubTab("看视频,下载应用");
            return config;
        }
    }

    @Test
    @Config(shadows = TwoStepConfig.class, instrumentedPackages = {"app.cartoon.lifecycle", "app.util"})
    public void dialogShowsASubTabOfFewerSteps() {
        TaskDialog dialog = new TaskDialog(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        dialog.show();
        assertEquals("下载应用", text(dialog.getWindow().getDecorView(), R.id.task_step2));
        // With two entries, the step labels past the second are left empty.
        assertEquals("", text(dialog.getWindow().getDecorView(), R.id.task_step4));
        dialog.dismiss();
    }

    @Test
    public void noDialogOffTheCountOrWithTheTaskOff() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int total = UserProfile.getInstance().getTotalCount();
        // total + 2 is one off the count, and "0" turns the task off; in both cases the video must
        // start directly.
        for (String num : new String[]{String.valueOf(total + 2), "0"}) {
            setCpmNum(num);
            // A null callback must be tolerated on this path.
            AdManager.showRewardVideo(host, null);
            shadowOf(Looper.getMainLooper()).idle();
            // The latest dialog is checked on each pass, so neither value may have shown one.
            assertNull(num, ShadowDialog.getLatestDialog());
            assertNotNull(num, nextStarted(VideoActivity.class.getName()));
        }
    }
}
