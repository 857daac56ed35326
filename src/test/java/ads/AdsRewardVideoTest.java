/*
 * Drives a rewarded video end to end. AdManager starts VideoActivity, the test builds that
 * activity from the started intent, and idling the main looper lets the ad play through to its
 * close. The callback logs each event in order and keeps the activity passed to onClose. Before
 * each test, ad_status and the totalCount in CacheStore are cleared, so each test counts from
 * zero.
 */
package ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.anythink.core.api.ATAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.ads.AdManager;
import app.core.ads.extract.AdConfig;
import app.util.CacheStore;
import app.util.UserProfile;
import v.n.adv.widgets.VideoActivity;
import support.AppState;

/** Job 9: the rewarded video from AdManager through VideoActivity and the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private Activity closedIn;

    private final AdCallback callback = new AdCallback() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onShow(ATAdInfo info) {
            events.add("show " + info.getPlacementId());
        }

        @Override
        public void onReady(AdResult result) {
            events.add("ready " + result.isValid() + " " + result.getEcpm());
        }

        @Override
        public void onClose(ATAdInfo info, Activity activity) {
            events.add("close " + info.getNetworkFirmId());
            closedIn = activity;
        }
    };

    @Before
    public void setUp() {
        AppState.reset();
        CacheStore.getInstance().putBoolean("ad_status", false);
        CacheStore.getInstance().putInt("totalCount", 0);
    }

    private VideoActivity startVideo() {
        // Robolectric records the intent instead of starting the activity. The test takes the
        // intent and checks that it targets VideoActivity with the reward unit id in the "id"
        // extra.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(AdConfig.getInstance().getRewardId(), intent.getStringExtra("id"));
        // setup runs onCreate, which requests the video; idling the looper then lets the request
        // and the whole play run until the close.
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void rewardedVideoShowsRewardsAndCloses() {
        AdManager.showRewardVideo(app, callback);
        VideoActivity activity = startVideo();

        String id = AdConfig.getInstance().getRewardId();
        // "show" is first. "close" comes before "ready" because VideoActivity calls notifyComplete
        // before notifyReady. 15 and 20.0 are the network firm id and the eCPM of the played ad.
        assertEquals(Arrays.asList("show " + id, "start", "close 15", "ready true 20.0"), events);
        // VideoActivity passes itself to notifyComplete, so the close callback receives the
        // activity that played the video.
        assertEquals(activity, closedIn);
        assertTrue(activity.isFinishing());
        // A video the CPM task could have replaced counts towards it.
        assertEquals(1, UserProfile.getInstance().getTotalCount());
    }

    @Test
    public void refusedVideoGivesInvalidResultAndFinishes() {
        CacheStore.getInstance().putBoolean("ad_status", true);
        // With ad_status set the video can't be had, and VideoActivity's fail path sends a single
        // invalid ready with eCPM 0.0 and then finishes. No show or close event comes, and since
        // nothing was rewarded the total count stays at 0.
        AdManager.showRewardVideoIntercepted(app, false, callback);
        VideoActivity activity = startVideo();

        assertEquals(Arrays.asList("ready false 0.0"), events);
        assertTrue(activity.isFinishing());
        assertEquals(0, UserProfile.getInstance().getTotalCount());
    }
}
