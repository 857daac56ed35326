/*
 * Shows an ad-unlock screen driven by SuperConfigEH that has no step latch. The unlock panel is
 * opened either by tapping cover or btnNavigation, or by update once hasCurrent is true. initData
 * wires listeners, stops the scroll view from scrolling, then runs update and scheduleAutoPlay.
 * onUnlocked re-runs update, which finishes the activity when the limit is reached.
 */
package v.b.user.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.ToastUtil;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.bean.SuperConfigEH;
import v.b.user.ui.UnlockBase;

public class UnlockEHFragment extends UnlockBase implements View.OnClickListener {

    /**
     * Acts only in two cases: the limit is reached, which finishes the activity, or hasCurrent is
     * true. In every other case the views are left as they are, so a panel opened by a tap stays
     * open.
     */
    private void update() {
        if (UserProfile.getInstance().isLimitReached()) {
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 3, null);
            ToastUtil.showToast(AppLifecycleTracker.getInstance().getConfig().getSuperConfigEh().getSuccess());
            getActivity().finish();
            return;
        }

        SuperConfigEH config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigEh();
        boolean isCurrent = UserProfile.getInstance().hasCurrent();
        if (isCurrent) {
            findView(R.id.unlock).setVisibility(View.VISIBLE);
            // With limit 3 and current 1 this gives 2, formatted into the subTitle template and
            // shown in the title view.
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.title)).setText(String.format(config.getSubTitle(), currLeft));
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
        findView(R.id.btnNavigation).setOnClickListener(this);
        findView(R.id.cover).setOnClickListener(this);
        ((TextView) findView(R.id.btnUnlock)).setText(AppLifecycleTracker.getInstance().getConfig().getSuperConfigEh().getBtn1());
        // Swallow all touches so the scroll view cannot be scrolled
        findView(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        update();
        // Runs after update. Its boolean result is ignored here, unlike in the step-based
        // fragments.
        scheduleAutoPlay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cover:
            case R.id.btnNavigation:
                // Opens the panel with the plain title. A later update with hasCurrent true
                // replaces this title with the formatted remaining count.
                findView(R.id.unlock).setVisibility(View.VISIBLE);
                ((TextView) findView(R.id.title)).setText(AppLifecycleTracker.getInstance().getConfig().getSuperConfigEh().getTitle());
                break;
            case R.id.btnUnlock:
                // The button text is set once in initData from btn1 and is not changed by update.
                requestUnlockAd();
                break;
            case R.id.btnClose:
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock_eh;
    }
}
