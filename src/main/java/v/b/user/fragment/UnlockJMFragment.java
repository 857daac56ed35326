/*
 * Shows an ad-unlock screen that plays a looping-style video from a raw resource and needs an
 * agreement toggle before the first unlock. update switches between a first-time state, with tips
 * visible and an unselected btn1 button, and a has-current state, with the remaining-count title
 * and a selected btn2 button showing progress. btnAgreement toggles its own selection and mirrors
 * it onto btnUnlock. btnUnlock refuses with a toast while there is no current unlock and the
 * agreement is not selected. onUnlocked re-runs update, which finishes the activity once the limit
 * is reached.
 */
package v.b.user.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.player.VideoView;
import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.CommonUtil;
import app.support.ToastUtil;
import app.util.AppUtils;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.ui.UnlockBase;

public class UnlockJMFragment extends UnlockBase implements View.OnClickListener {

    private void update() {
        if (UserProfile.getInstance().isLimitReached()) {
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 3, null);
            // The success text here comes from CommonUtil's config, not from the JM-specific
            // config that the rest of update uses.
            ToastUtil.showToast(CommonUtil.getConfig().getVipSuccess());
            getActivity().finish();
            return;
        }

        boolean isCurrent = UserProfile.getInstance().hasCurrent();
        var config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigJm();
        if (isCurrent) {
            var title = ((TextView) findView(R.id.title));
            // With limit 3 and current 1 this gives 2, formatted into the subTitle template.
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            title.setText(String.format(config.getSubTitle(), currLeft));

            findView(R.id.tipsLayout).setVisibility(View.INVISIBLE);
            var btnUnlock = ((TextView) findView(R.id.btnUnlock));
            // btn2 takes two arguments, current first and then limit. With current 1 and limit 3,
            // both values are passed in that order.
            btnUnlock.setText(String.format(config.getBtn2(), UserProfile.getInstance().getCurrent(), UserProfile.getInstance().getUnlockLimit()));
            btnUnlock.setBackgroundResource(R.mipmap.user_jm_btn_sd2);
            // Selected in this state, and the agreement check in onClick is skipped once
            // hasCurrent is true.
            btnUnlock.setSelected(true);
        } else {
            var title = ((TextView) findView(R.id.title));
            title.setText(config.getTitle());

            findView(R.id.tipsLayout).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.subTitle1)).setText(config.getTips1());
            ((TextView) findView(R.id.subTitle2)).setText(config.getTips2());
            ((TextView) findView(R.id.subTitle3)).setText(config.getTips3());

            var btnUnlock = ((TextView) findView(R.id.btnUnlock));
            btnUnlock.setText(config.getBtn1());
            btnUnlock.setBackgroundResource(R.drawable.btn_unlock_jm);
            // Reset to unselected here. It is selected again only by toggling btnAgreement.
            btnUnlock.setSelected(false);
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
        findView(R.id.btnAgreement).setOnClickListener(this);
        findView(R.id.btnUnlock).setOnClickListener(this);

        // Rounds the cover view's corners by 20dp converted to pixels.
        AppUtils.setRoundCorners(findView(R.id.cover), AppUtils.dpToPx(20.0F));
        playVideoResource((VideoView) findView(R.id.videoView), R.raw.style_jm);

        update();

        scheduleAutoPlay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAgreement:
                ImageView btnAgreement = (ImageView) findView(R.id.btnAgreement);
                // Flips the agreement state and copies it onto btnUnlock, so the button's selected
                // look follows the toggle.
                btnAgreement.setSelected(!btnAgreement.isSelected());
                findView(R.id.btnUnlock).setSelected(btnAgreement.isSelected());
                break;
            case R.id.btnUnlock:
                // The agreement gate applies only before the first unlock. Once hasCurrent is
                // true, the ad is requested without it.
                if (!UserProfile.getInstance().hasCurrent() && !findView(R.id.btnAgreement).isSelected()) {
                    ToastUtil.showToast(AppLifecycleTracker.getInstance().getConfig().getSuperConfigJm().getUnlockTips());
                    return;
                }
                requestUnlockAd();
                break;
            case R.id.btnClose:
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock_jm;
    }
}
