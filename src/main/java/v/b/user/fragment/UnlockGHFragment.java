/*
 * Shows an ad-unlock screen in the same pattern as the Bk variant, but driven by SuperConfigGH.
 * State changes alter the title, the subtitle and btnUnlock's top margin rather than an image
 * width. initData wires listeners, runs update and then scheduleAutoPlay. A false result from
 * scheduleAutoPlay, a cover tap, or onPrepareUnlock without a current unlock latches stepShown.
 * Once latched, later updates keep the panel open through refreshUnlockLayout. onUnlocked re-runs
 * update, which finishes the activity once the limit is reached.
 */
package v.b.user.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.ScreenUtil;
import app.support.ToastUtil;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.bean.SuperConfigGH;
import v.b.user.ui.UnlockBase;
import v.n.widget.GifImageView;

public class UnlockGHFragment extends UnlockBase implements View.OnClickListener {

    /**
     * Only ever set to true in this class. It decides whether the no-current branch of update
     * hides or shows the unlock panel.
     */
    private boolean stepShown = false;

    /**
     * Always shows the unlock panel, then lays out the title, subtitle and button margins for the
     * current hasCurrent state. It does no limit check.
     */
    private void refreshUnlockLayout() {
        findView(R.id.unlock).setVisibility(View.VISIBLE);
        boolean isCurrent = UserProfile.getInstance().hasCurrent();
        var config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigGH();
        // Both side margins are 61dp. The top margin is 41dp when the subtitle is hidden and 30dp
        // when it is shown.
        int sideMargin = ScreenUtil.dpToPx(61.0F);
        if (isCurrent) {
            // With limit 4 and current 1 this gives 3, formatted into btn2 and shown as the title.
            // The subtitle is hidden in this state.
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.title)).setText(String.format(config.getBtn2(), currLeft));
            findView(R.id.subTitle).setVisibility(View.GONE);
            var btnUnlock = findView(R.id.btnUnlock);
            ((LinearLayoutCompat.LayoutParams) btnUnlock.getLayoutParams()).setMargins(sideMargin, ScreenUtil.dpToPx(41.0F), sideMargin, 0);
            // The same params object is set back so the view applies the changed margins.
            btnUnlock.setLayoutParams(btnUnlock.getLayoutParams());

        } else {
            ((TextView) findView(R.id.title)).setText(config.getTitle());
            findView(R.id.subTitle).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.subTitle)).setText(config.getSubTitle());
            var btnUnlock = findView(R.id.btnUnlock);
            ((LinearLayoutCompat.LayoutParams) btnUnlock.getLayoutParams()).setMargins(sideMargin, ScreenUtil.dpToPx(30.0F), sideMargin, 0);
            btnUnlock.setLayoutParams(btnUnlock.getLayoutParams());

        }
    }

    private void update() {
        // Checked first because it finishes the activity. The return keeps the view updates below
        // from running after that.
        if (UserProfile.getInstance().isLimitReached()) {
            ToastUtil.showToast(AppLifecycleTracker.getInstance().getConfig().getSuperConfigGH().getSuccess());
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 3, null);
            getActivity().finish();
            return;
        }

        boolean isCurrent = UserProfile.getInstance().hasCurrent();
        var config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigGH();
        int sideMargin = ScreenUtil.dpToPx(61.0F);
        // This branch matches refreshUnlockLayout's current case, but panel visibility is set
        // explicitly here.
        if (isCurrent) {
            findView(R.id.unlock).setVisibility(View.VISIBLE);
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.title)).setText(String.format(config.getBtn2(), currLeft));
            findView(R.id.subTitle).setVisibility(View.GONE);
            var btnUnlock = findView(R.id.btnUnlock);

            ((LinearLayoutCompat.LayoutParams) btnUnlock.getLayoutParams()).setMargins(sideMargin, ScreenUtil.dpToPx(41.0F), sideMargin, 0);
            btnUnlock.setLayoutParams(btnUnlock.getLayoutParams());
        } else {

            // After the steps have been shown, the panel must stay visible, so refreshUnlockLayout
            // is used instead of the hiding path below.
            if (stepShown) {
                refreshUnlockLayout();
                return;
            }
            // Before the latch is set, the panel is hidden while the title and subtitle still
            // show.
            findView(R.id.unlock).setVisibility(View.GONE);

            ((TextView) findView(R.id.title)).setText(config.getTitle());
            findView(R.id.subTitle).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.subTitle)).setText(config.getSubTitle());
            var btnUnlock = findView(R.id.btnUnlock);
            ((LinearLayoutCompat.LayoutParams) btnUnlock.getLayoutParams()).setMargins(sideMargin, ScreenUtil.dpToPx(30.0F), sideMargin, 0);
            btnUnlock.setLayoutParams(btnUnlock.getLayoutParams());
        }
    }

    @Override
    public void onPrepareUnlock() {
        super.onPrepareUnlock();
        // Latches stepShown before the unlock completes, so the update from onUnlocked keeps the
        // panel open.
        if (!UserProfile.getInstance().hasCurrent()) {
            stepShown = true;
        }
    }

    @Override
    public void onUnlocked() {
        super.onUnlocked();
        update();
    }

    @Override
    public void initData() {
        showContent();
        if (Cartoon.getInstance().isDebug()) {
            findView(R.id.btnClose).setVisibility(View.VISIBLE);
            findView(R.id.btnClose).setOnClickListener(this);
        }
        findView(R.id.btnUnlock).setOnClickListener(this);
        // Only cover, btnUnlock and the debug close button are wired. Cover is the only way a tap
        // can open the panel.
        findView(R.id.cover).setOnClickListener(this);
        ((TextView) findView(R.id.btnUnlock)).setText(AppLifecycleTracker.getInstance().getConfig().getSuperConfigGH().getBtn1());
        ((GifImageView) findView(R.id.handle1)).setImageResource(R.mipmap.handle);

        // Establishes the initial state before scheduleAutoPlay decides whether to force the panel
        // open.
        update();
        //若无 可解锁权限 默认展开教程页
        if (!scheduleAutoPlay()) {
            stepShown = true;
            refreshUnlockLayout();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover:
                // Latches the flag so later updates keep the panel open, then opens it now.
                stepShown = true;
                refreshUnlockLayout();
                break;
            case R.id.btnUnlock:
                requestUnlockAd();
                break;
            case R.id.btnClose:
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_user_gh;
    }

}
