/*
 * Checks that OaidHelper answers its listener exactly once, whether the SDK answers first or the
 * five-second timeout fires first, and that the SDK's OAID is kept in DeviceInfo. Answers go into
 * a synchronized list because the second test makes its request from a background HandlerThread
 * while the SDK answers on the main looper.
 */
package ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.support.OaidHelper;
import support.AppState;

/** Job 14: the OAID answers once, from the SDK or from the 5 s timeout; events go to analytics. */
@RunWith(RobolectricTestRunner.class)
public class AdsOaidTest {
    @Before
    public void freshState() {
        AppState.reset();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = Collections.synchronizedList(new ArrayList<String>());
    private final OnGetOaidListener listener = new OnGetOaidListener() {
        @Override
        public void onGetOaid(String oaid) {
            answers.add(oaid);
        }
    };

    @Test
    public void sdkAnswersOnceAndIsKept() {
        new OaidHelper().requestOaid(app, listener);
        // Six seconds also covers the five-second timeout, so a second answer from the timer would
        // show up as a size of 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals(1, answers.size());
        assertEquals(answers.get(0), DeviceInfo.getOaid());
        // The event report has no assertion; it only has to run without throwing.
        CommonUtil.reportEvent("oaid");
    }

    @Test
    public void timeoutAnswersWithKeptOaidAndLateSdkAnswerIsDropped() {
        // A kept OAID is set first, and the timeout answers with it.
        DeviceInfo.setOaid("kept");
        HandlerThread thread = new HandlerThread("oaid");
        thread.start();
        // The request is made on the background looper, so its timeout is posted there and can be
        // fired without running the main looper.
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                new OaidHelper().requestOaid(app, listener);
            }
        });
        // The first idle runs the posted request; idleFor then moves that looper five seconds
        // ahead, which fires the timeout.
        shadowOf(thread.getLooper()).idle();
        shadowOf(thread.getLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Collections.singletonList("kept"), answers);

        // The SDK's answer comes on the main looper after the timeout.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, answers.size());
        thread.quit();
    }
}
