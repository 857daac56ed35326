/*
 * Shows an ad-unlock screen whose texts come from SuperConfigBk and whose state comes from
 * UserProfile. initData wires the click listeners, fills the title and step labels, then calls
 * update; onUnlocked calls update again after each unlock. update either finishes the activity
 * once the limit is reached, or chooses between two button and status-image layouts based on
 * hasCurrent. The stepShown flag, once set by a step tap, by onPrepareUnlock or by a false
 * scheduleAutoPlay, makes later updates show the unlock panel through refreshUnlockView instead of
 * hiding it.
 */
package v.b.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.ScreenUtil;
import app.support.ToastUtil;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.bean.SuperConfigBk;
import v.b.user.ui.UnlockBase;
import v.n.widget.GifImageView;

public class UnlockBkFragment extends UnlockBase implements View.OnClickListener {

    /**
     * Latch that this class only ever sets to true. While it is false, the no-current branch of
     * update hides the unlock panel.
     */
    private boolean stepShown = false;


    /**
     * Always makes the unlock panel visible, then picks the button text and status image from
     * hasCurrent. Unlike update, it does no limit check and does not select btnUnlock.
     */
    private void refreshUnlockView() {
        findView(R.id.unlock).setVisibility(View.VISIBLE);
        var config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigBk();
        if (UserProfile.getInstance().hasCurrent()) {
            // Remaining unlocks. With limit 5 and current 2 this is 3, which is passed as the only
            // argument to the btn2 format string.
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.textUnlock)).setText(String.format(config.getBtn2(), currLeft));
            // The 204dp width goes with the bk_make image, and the 159dp width in the other branch
            // goes with bk_unlock.
            findView(R.id.status).getLayoutParams().width = ScreenUtil.dpToPx(204.0F);
            ((ImageView) findView(R.id.status)).setImageResource(R.mipmap.bk_make);

        } else {
            ((TextView) findView(R.id.textUnlock)).setText(config.getBtn1());
            // Same text and image as the no-current branch of update, but here the panel stays
            // visible.
            findView(R.id.status).getLayoutParams().width = ScreenUtil.dpToPx(159.0F);

            ((ImageView) findView(R.id.status)).setImageResource(R.mipmap.bk_unlock);
        }
    }

    /**
     * Re-renders from UserProfile after each unlock. The limit check must come first, because it
     * finishes the activity, and the views must not be touched after that.
     */
    private void update() {
        if (UserProfile.getInstance().isLimitReached()) {
            ToastUtil.showToast(AppLifecycleTracker.getInstance().getConfig().getSuperConfigBk().getSuccess());
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 3, null);
            getActivity().finish();
            return;
        }
        // Read after the limit check, so it only drives the layout for a profile that is still
        // under its limit.
        boolean isCurrent = UserProfile.getInstance().hasCurrent();
        var config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigBk();
        // btnUnlock is marked selected on every update that does not finish the activity,
        // whichever branch follows.
        findView(R.id.btnUnlock).setSelected(true);
        if (isCurrent) {
            findView(R.id.unlock).setVisibility(View.VISIBLE);
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.textUnlock)).setText(String.format(config.getBtn2(), currLeft));
            findView(R.id.status).getLayoutParams().width = ScreenUtil.dpToPx(204.0F);
            ((ImageView) findView(R.id.status)).setImageResource(R.mipmap.bk_make);
        } else {
            // Once the steps have been shown, the panel must stay open, so the work is handed to
            // refreshUnlockView and the hiding below is skipped.
            if (stepShown) {
                refreshUnlockView();
                return;
            }
            // Before any step is shown, the unlock panel is kept hidden and only the step labels
            // are reachable.
            findView(R.id.unlock).setVisibility(View.GONE);
            ((TextView) findView(R.id.textUnlock)).setText(config.getBtn1());
            findView(R.id.status).getLayoutParams().width = ScreenUtil.dpToPx(159.0F);
            ((ImageView) findView(R.id.status)).setImageResource(R.mipmap.bk_unlock);
        }
    }

    @Override
    public void onPrepareUnlock() {
        super.onPrepareUnlock();
        // With no current unlock yet, the flag is latched here, so the update that follows the
        // unlock keeps the panel open instead of collapsing it.
        if (!UserProfile.getInstance().hasCurrent()) {
            stepShown = true;
        }
    }

    @Override
    public void onUnlocked() {
        super.onUnlocked();
        // Re-renders from the profile after the base class has handled the unlock. This may finish
        // the activity.
        update();
    }

    @Override
    public void initData() {
        showContent();
        // The close button is only shown and wired in debug builds. Otherwise this fragment
        // finishes itself only when update sees the limit reached.
        if (Cartoon.getInstance().isDebug()) {
            findView(R.id.btnClose).setVisibility(View.VISIBLE);
            findView(R.id.btnClose).setOnClickListener(this);
        }
        findView(R.id.step1).setOnClickListener(this);
        findView(R.id.step2).setOnClickListener(this);
        findView(R.id.step3).setOnClickListener(this);
        findView(R.id.btnUnlock).setOnClickListener(this);
        // One step template is formatted three times with 1, 2 and 3 to label the three step
        // views.
        var superConfigBk = AppLifecycleTracker.getInstance().getConfig().getSuperConfigBk();
        ((TextView) findView(R.id.stepTitle)).setText(superConfigBk.getTitle());
        ((TextView) findView(R.id.step1)).setText(String.format(superConfigBk.getStep(), 1));
        ((TextView) findView(R.id.step2)).setText(String.format(superConfigBk.getStep(), 2));
        ((TextView) findView(R.id.step3)).setText(String.format(superConfigBk.getStep(), 3));
        ((TextView) findView(R.id.title)).setText(superConfigBk.getSubTitle());
        ((GifImageView) findView(R.id.handle1)).setImageResource(R.mipmap.handle);

        // Sets the initial state first. The scheduleAutoPlay result below can then override a
        // hidden panel by latching stepShown.
        update();
        //若无 可解锁权限 默认展开教程页
        if (!scheduleAutoPlay()) {
            stepShown = true;
            refreshUnlockView();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // All three step labels act the same way: they latch stepShown and open the unlock
            // panel.
            case R.id.step1:
            case R.id.step2:
            case R.id.step3:
                stepShown = true;
                refreshUnlockView();
                break;
            case R.id.btnUnlock:
                // Only starts the ad request. The view state changes later through onUnlocked.
                requestUnlockAd();
                break;
            case R.id.btnClose:
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock_bk;
    }

}
