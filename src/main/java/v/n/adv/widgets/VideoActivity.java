package v.n.adv.widgets;

import android.os.Bundle;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;

import ad.loader.AdListenerHolder;
import ad.loader.AdResult;
import ad.loader.RewardVideoCacheManager;
import app.ads.extract.AdContentExtractor;
import app.cartoon.network.AdAndUserApi;
import app.util.UserProfile;
import v.b.FullActivity;

/**
 * Plays the rewarded video of the unit id in the "id" extra and hands its events to the
 * listener in AdListenerHolder and to the ad reports; it finishes once the video closes or
 * can't be had.
 */
public class VideoActivity extends FullActivity {
    private String placementId;
    /**
     * Absent from the intent, this is false and a closed video never adds to the total count.
     */
    private boolean intercept;
    /**
     * Set only by onReward, so a video closed before its reward keeps false.
     */
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placementId = getIntent().getStringExtra("id");
        intercept = getIntent().getBooleanExtra("intercept", false);
        RewardVideoCacheManager.getInstance().requestVideo(this, placementId, new RewardVideoCacheManager.CacheCallback() {
            @Override
            public void onSuccess() {
                showVideo();
            }

            @Override
            public void onError(int code, String message) {
                // A cache failure never reaches show. The listener gets an invalid result instead.
                fail(message);
            }
        });
    }

    /**
     * The status key of the ad about to play is stored first, so the impression and click
     * reports carry it.
     */
    private void showVideo() {
        // The key is stored before show, not in the callbacks, because the play-start report
        // already needs it.
        RewardVideoCacheManager.getInstance().buildStatusKey();
        ATRewardVideoAutoAd.show(this, placementId, new ATRewardVideoAutoEventListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                AdListenerHolder.getInstance().notifyShow(info);
                AdAndUserApi.reportAdImpression(info, AdContentExtractor.extractAdContent(VideoActivity.this), null);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                AdListenerHolder.getInstance().notifyClick();
                AdAndUserApi.reportAdClick(info, null);
            }

            @Override
            public void onReward(ATAdInfo info) {
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                // A rewarded video that a CPM task could have replaced counts towards the next
                // task (TaskManager.checkAndShowCpmTask).
                if (intercept && rewarded) {
                    // Only a rewarded, intercepted video counts. A video closed early does not
                    // count.
                    UserProfile.getInstance().incrementTotalCount();
                }
                // The video count grows on every close, rewarded or not.
                AdAndUserApi.reportAdEvent("play_video", info.getEcpm(), UserProfile.getInstance().incrementVideoCount(), info, null);
                AdResult result = new AdResult(info.getEcpm(), rewarded);
                result.setNetworkFirmId(info.getNetworkFirmId());
                result.setRewarded(rewarded);
                // Close goes first: notifyReady lets go of the listener.
                AdListenerHolder.getInstance().notifyComplete(info, VideoActivity.this);
                AdListenerHolder.getInstance().notifyReady(result);
                // Both notify calls come before finish, so the listener still gets a live
                // activity.
                finish();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                fail(error.getFullErrorInfo());
            }
        });
    }

    /**
     * Both the load path and the play path end here, so the waiting listener still gets one
     * onReady, marked invalid with the message.
     */
    private void fail(String message) {
        AdListenerHolder.getInstance().notifyReady(new AdResult(message));
        finish();
    }
}
