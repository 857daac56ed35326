/*
 * Tests how TaskVideoActivity marks its three steps and how TaskManager picks the APK a network
 * has just downloaded. setUp resets the singletons and empties the network folders. Tests then
 * call scanForAdType to record a folder's contents, place APKs through TaskCpmTest's helpers, and
 * open the screen with a "type" extra. steps() reads the three step buttons into a string such as
 * "++-". The trial tests use leaveFor to spend simulated time away and check when step three
 * completes and the reward is counted.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static task.TaskCpmTest.clearTypeDirs;
import static task.TaskCpmTest.leaveFor;
import static task.TaskCpmTest.nextStarted;
import static task.TaskCpmTest.placeApk;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.task.TaskManager;
import app.util.UserProfile;
import v.n.adv.widgets.VideoActivity;
import v.n.task.view.TaskVideoActivity;
import support.AppState;

/**
 * TaskVideoActivity's steps (checkStep through the screen) and TaskManager's pick of the APK the
 * ad network just downloaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.cartoon.lifecycle")
public class TaskStepTest {

    /**
     * The code given to scanForAdType; the APKs for it are placed in csjExternalDir.
     */
    private static final int CSJ = 15;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        // Run after the reset so no APK from an earlier test is left in a network folder.
        clearTypeDirs();
    }

    private static ActivityController<TaskVideoActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskVideoActivity.class);
        // "T" is an arbitrary label for the type extra.
        intent.putExtra("type", "T");
        return Robolectric.buildActivity(TaskVideoActivity.class, intent).setup();
    }

    /** The three step buttons' texts, "+" done and "-" to do, e.g. "+--". */
    private static String steps(TaskVideoActivity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.btn_step1, R.id.btn_step2, R.id.btn_step3}) {
            TextView view = a.findViewById(id);
            // Checks that selection and the done text agree, so each '+' means both.
            assertEquals(view.isSelected(), "已完成".equals(view.getText().toString()));
            sb.append(view.isSelected() ? '+' : '-');
        }
        return sb.toString();
    }

    @Test
    public void nothingDownloadedCountsTheVideoAndTapPlaysAnother() {
        // Scanning while the folder is empty makes it the baseline, so no file counts as new.
        TaskManager.getInstance().scanForAdType(CSJ);
        TaskVideoActivity a = open().get();
        assertEquals("+--", steps(a));
        View status = a.findViewById(R.id.btn_status);
        assertFalse(status.isEnabled());
        a.findViewById(R.id.step2).performClick();
        Intent video = nextStarted(VideoActivity.class.getName());
        assertNotNull("no APK yet: another rewarded video", video);
        // The default of true makes a missing extra fail as well.
        assertFalse(video.getBooleanExtra("intercept", true));
    }

    @Test
    public void downloadedApkIsOpenedForInstall() throws Exception {
        TaskManager.getInstance().scanForAdType(CSJ);
        // Placed after the scan and not installed, so it is the new file and needs installing.
        File apk = placeApk(TaskManager.csjExternalDir, "a.apk", "com.example.notyet", false);
        TaskVideoActivity a = open().get();
        assertEquals("+--", steps(a));
        a.findViewById(R.id.step2).performClick();
        Intent install = nextStarted(Intent.ACTION_VIEW);
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".TTFileProvider",
                install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(apk.getName()));
    }

    @Test
    public void installedAppMustBeTriedForTryAppTime() throws Exception {
        TaskManager.getInstance().scanForAdType(CSJ);
        // Already installed at open, so the screen starts with step two done.
        placeApk(TaskManager.csjExternalDir, "b.apk", "com.example.installed", true);
        int total = UserProfile.getInstance().getTotalCount();
        ActivityController<TaskVideoActivity> controller = open();
        TaskVideoActivity a = controller.get();
        assertEquals("installed", "++-", steps(a));
        assertEquals("com.example.installed", TaskManager.getInstance().getAdSource());

        // One second short of TRY_APP_TIME leaves step three open and the screen running.
        leaveFor(controller, TaskVideoActivity.TRY_APP_TIME - 1);
        assertEquals("tried too briefly", "++-", steps(a));
        assertFalse(a.isFinishing());

        leaveFor(controller, TaskVideoActivity.TRY_APP_TIME);
        assertEquals("+++", steps(a));
        assertTrue(a.findViewById(R.id.btn_status).isEnabled());
        assertTrue(a.isFinishing());
        // Finishing step three adds exactly one to the total.
        assertEquals(total + 1, UserProfile.getInstance().getTotalCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void stepTapOnceTheInstallIsKnownCountsTheTaskOnce() throws Exception {
        TaskManager.getInstance().scanForAdType(CSJ);
        placeApk(TaskManager.csjExternalDir, "c.apk", "com.example.later", false);
        int total = UserProfile.getInstance().getTotalCount();
        ActivityController<TaskVideoActivity> controller = open();
        TaskVideoActivity a = controller.get();
        // installed while away for the trial time: the return only learns the package
        placeApk(TaskManager.csjExternalDir, "c.apk", "com.example.later", true);
        leaveFor(controller, TaskVideoActivity.TRY_APP_TIME);
        // Coming back learns of the install but does not complete step three; the tap below does.
        assertEquals("++-", steps(a));
        a.findViewById(R.id.step3).performClick();
        assertTrue(a.isFinishing());
        assertEquals("counted once", total + 1, UserProfile.getInstance().getTotalCount());
        // Exactly one toast, so completing the task is not reported twice.
        assertEquals("told once", 1, ShadowToast.shownToastCount());
    }

    @Test
    public void validApkIsTheFileNewSinceTheAdClosedForEachNetwork() throws Exception {
        TaskManager manager = TaskManager.getInstance();
        // Each code is turned into a type by typeFromCode, and the type into a folder: "1" to csj,
        // "3" to gdt, any other to ks.
        for (int code : new int[]{15, 8, 28}) {
            String type = manager.typeFromCode(code);
            String dir = "1".equals(type) ? TaskManager.csjExternalDir
                    : "3".equals(type) ? TaskManager.gdtExternalDir : TaskManager.ksExternalDir;
            clearTypeDirs();
            File old = placeApk(dir, "old.apk", "com.example.old", false);
            // The old file is stamped 2,000,000,000 ms and the new one 1,000,000,000 ms, so
            // choosing the newest stamp would return old.apk. The test passes only if the pick
            // compares against the list taken by scanForAdType.
            old.setLastModified(2_000_000_000L);
            manager.scanForAdType(code);
            // stamped older, so only the list taken at the ad's close tells it is the new one
            File fresh = placeApk(dir, "new.apk", "com.example.new", false);
            fresh.setLastModified(1_000_000_000L);
            assertEquals("type " + type, fresh, manager.getValidApk());
        }
    }
}
