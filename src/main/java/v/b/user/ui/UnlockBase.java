/*
 * Base fragment for unlock screens: it can start a reward-video ad on a timer read from online
 * config, plays a looping muted background video, and acts as the Callback for the cache clear
 * that a valid reward triggers. requestUnlockAd cancels any pending auto-play, runs the
 * onPrepareUnlock hook, shows the ad and reports an event. A valid reward calls
 * CacheService.clearCache with this fragment, so onComplete shows an unlocking dialog, onError
 * hides it and toasts the message, and onSuccess hides it and calls onUnlocked. The handler field
 * is the only state shared by scheduling and cancelling auto-play, and the lifecycle overrides
 * forward pause, resume and release to the video view.
 */
package v.b.user.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.player.VideoView;
import com.anythink.core.api.ATAdInfo;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import service.CacheService;
import service.UserManager;
import callback.Callback;
import app.support.CommonUtil;
import app.support.ToastUtil;
import app.ads.AdManager;
import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.util.UserProfile;

import v.b.base.BaseFragment;

public abstract class UnlockBase extends BaseFragment implements Callback<Object> {

    /**
     * Non-null only while an auto-play is pending; requestUnlockAd and cancelAutoPlay both clear
     * it, and null means nothing is scheduled.
     */
    private Handler handler;
    /**
     * Set by playVideoResource; the pause, resume and destroy overrides skip it while it is null.
     */
    private VideoView videoView;

    @Override
    public void onComplete() {
        showLoadingDialog("解锁中,请稍等...");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending auto-play so the ad is not requested after the fragment is destroyed.
        cancelAutoPlay();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void onError(int code, String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    public void onSuccess(Object result) {
        dismissLoadingDialog();
        onUnlocked();
    }

    /**
     * Hook run just before the ad is shown; the default does nothing, so subclasses override it.
     */
    public void onPrepareUnlock() {
    }

    /**
     * Runs after a successful unlock and also when the ad reward is invalid; the default does
     * nothing.
     */
    public void onUnlocked() {
    }

    // Starts the unlock ad automatically after the configured delay in seconds.
    public boolean scheduleAutoPlay() {
        final int curr = UserProfile.getInstance().getCurrent();
        final int delay = CommonUtil.parseIntOrZero(UserManager.getInstance().getOnlineConfig().getAuto_play_video());
        // Auto-play runs only when getCurrent() is 0 and the parsed delay is positive; an
        // unparsable value parses to 0 and disables it. Example: a config value of "5" posts
        // requestUnlockAd 5000 ms later and returns true.
        if (curr == 0 && delay > 0) {
            // Uses the calling thread's Looper, so this must be called on a thread that has one,
            // such as the main thread.
            handler = new Handler(Looper.myLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestUnlockAd();
                }
            }, delay * 1000L);
            return true;
        }
        return false;
    }

    public void requestUnlockAd() {
        // Removes a pending auto-play so a manual request and the timer do not both show the ad.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        onPrepareUnlock();
        AdManager.showRewardVideo(getContext(), new AdCallback() {
            @Override
            public void onReady(AdResult result) {
                // Only a valid reward starts the cache clear whose callbacks on this fragment
                // finish the unlock.
                if (result.isValid()) {
                    CacheService.clearCache(UnlockBase.this);
                } else {
                    ToastUtil.showToast("请播放完整视频");
                    onUnlocked();
                }
            }

            @Override
            public void onClose(ATAdInfo info, Activity context) {
                super.onClose(info, context);
                // After the ad closes, a valid VIP gets a tips view picked by the position of the
                // unlock config in the style list, using the same indices as UserUnlockActivity;
                // an empty config, or an index with no match, including -1, falls back to the
                // default VIP tips.
                if (UserManager.getInstance().getTipsData().isValidVip()) {
                    String unlockConf = UserManager.getInstance().getOnlineConfig().getUnlock_vip_conf();
                    if (TextUtils.isEmpty(unlockConf)) {
                        ToastUtil.showToastView(context, AppLifecycleTracker.getInstance().getVideoTips().getVip());
                        return;
                    }
                    // These index checks follow the style order of UserUnlockActivity; index 4
                    // (Unlock4Fragment) shares the Wa tips.
                    int index = AppLifecycleTracker.getInstance().getConfig().getUnlockStyle().indexOf(unlockConf);
                    if (index == 3) {
                        ToastUtil.showToastView(context, AppLifecycleTracker.getInstance().getVideoTips().getVipJM());
                    } else if (index == 2 || index == 4) {
                        ToastUtil.showToastView(context, AppLifecycleTracker.getInstance().getVideoTips().getVipWa());
                    } else if (index == 5) {
                        ToastUtil.showToastView(context, AppLifecycleTracker.getInstance().getVideoTips().getVipEh());
                    } else {
                        ToastUtil.showToastView(context, AppLifecycleTracker.getInstance().getVideoTips().getVip());
                    }
                }
            }
        });
        // Reported each time an ad is requested, with 2 as the third argument where
        // UserUnlockActivity passes 1 for the same event.
        AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 2, null);
    }

    public boolean hasVideo() {
        return videoView != null;
    }

    public void playVideoResource(VideoView video, int videoResId) {
        videoView = video;
        video.setZoomModel(1);
        video.setLoop(true);
        video.setSoundMute(true);
        final StringBuilder builder = new StringBuilder();
        builder.append("android.resource://");
        builder.append(getContext().getPackageName());
        builder.append("/");
        builder.append(videoResId);
        video.setDataSource(builder.toString());
        video.prepareAsync();
    }

    public void cancelAutoPlay() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            // The field is nulled in every case, so a later requestUnlockAd finds nothing left to
            // cancel.
            handler.removeMessages(0);
        }
        handler = null;
    }
}
