/*
 * Runs a timed sequence on the main thread. Before any unlock, it fades in a loading dialog; after
 * 1200 ms it shows description texts and adds four line rows 300 ms apart, and 2000 ms later it
 * hides the texts again. Each row spins a loading icon and then reveals an enter button that
 * switches to the enter layout. That layout runs a task that repeats every 500 ms, raising a
 * displayed counter by a random amount and toggling two colour filters. All delayed work shares
 * one Handler: pause and destroy clear it, and resume restarts only the repeating task, and only
 * when the enter layout is visible.
 */
package v.b.user.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.support.ToastUtil;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.bean.SuperConfig4;
import v.b.user.ui.UnlockBase;
import v.b.widget.StrokeView;
import v.n.widget.GifImageView;

public class Unlock4Fragment extends UnlockBase implements OnClickListener {
    /**
     * Created lazily on the main looper by scheduleRefresh or update and shared by every delayed
     * runnable, so clearing it cancels the intro sequence and the refresh loop together.
     */
    private Handler handler;
    /**
     * Replaced on each scheduleRefresh call; tickUsedCount reposts it, which keeps the loop going.
     */
    private Runnable refreshTask;
    /**
     * The counter shown in tv_used starts from this value and only grows.
     */
    private int usedCount = 874125;
    /**
     * The parity of this count decides whether the label filters are cleared or applied.
     */
    private int blinkCount = 0;

    @Override
    public void onUnlocked() {
        super.onUnlocked();
        update();
    }

    private View createLineItem(int index){
        SuperConfig4 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig4();
        // With a null parent, the layout_ attributes on item_vip4's root are not applied, and
        // addView later gives the row default layout params.
        View line = LayoutInflater.from(getContext()).inflate(R.layout.item_vip4,null);
        ((TextView)line.findViewById(R.id.item_label)).setText(String.format(config.getLine(),index));
        TextView sub = line.findViewById(R.id.item_sub);
        TextView enter = line.findViewById(R.id.item_enter);
        ImageView loading = line.findViewById(R.id.item_loading);
        sub.setText(config.getLabel5());
        enter.setText(config.getEnter());
        // Each run rotates from 0 to 359 degrees in 300 ms; with a repeat count of 2 from
        // randomInRangeInclusive there are three runs, which take 900 ms before the end listener
        // swaps the spinner for the sub and enter views.
        ObjectAnimator loadingAnimator = ObjectAnimator.ofFloat(loading, "rotation", 0f, 359f);
        loadingAnimator.setDuration(300);
        loadingAnimator.setRepeatCount(CommonUtil.randomInRangeInclusive(2,4));
        loadingAnimator.start();
        // Adding the listener just after start still catches the end, because the animation
        // finishes on a later frame.
        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                loading.setVisibility(View.GONE);
                enter.setVisibility(View.VISIBLE);
                sub.setVisibility(View.VISIBLE);
            }
        });
        enter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterLayout();
            }
        });
        return line;
    }

    /**
     * Hides the loading dialog and app icon, shows the enter layout and starts the refresh loop.
     * With an unlock recorded it hides the tips and shows the remaining count; otherwise it shows
     * the HTML tips and the first button text.
     */
    private void showEnterLayout(){
        findView(R.id.loading_dialog).setVisibility(View.GONE);
        findView(R.id.app_icon).setVisibility(View.GONE);
        findView(R.id.enter_layout).setVisibility(View.VISIBLE);
        scheduleRefresh();
        SuperConfig4 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig4();
        if (UserProfile.getInstance().hasCurrent()) {
            findView(R.id.tips).setVisibility(View.GONE);
            int remain = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView)findView(R.id.btn_tv)).setText(String.format(config.getBtn2(),remain));
        } else {
            findView(R.id.tips).setVisibility(View.VISIBLE);
            ((TextView)findView(R.id.tips)).setText(CommonUtil.fromHtmlSafe(config.getTips()));
            ((TextView)findView(R.id.btn_tv)).setText(config.getBtn1());
        }
    }

    private void scheduleRefresh() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Passing null removes every pending runnable on this handler, including the intro
        // sequence from update and any earlier refresh loop, so only one loop runs at a time.
        handler.removeCallbacksAndMessages(null);
        refreshTask = new Runnable() {
            @Override
            public void run() {
                tickUsedCount();
                blinkLabels();
            }
        };
        // The first tick runs on the next pass of the main loop, and each later tick is reposted
        // 500 ms apart by tickUsedCount.
        handler.post(refreshTask);

    }

    private void cancelCallbacks(){
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    private void blinkLabels(){
        blinkCount++;
        // Odd counts clear both filters and even counts tint each image a fixed colour with
        // SRC_IN, which keeps the image's shape but fills it with the colour, so the labels flash
        // on alternate 500 ms ticks.
        if (blinkCount % 2 == 1){
            ((ImageView)findView(R.id.label1_iv)).clearColorFilter();
            ((ImageView)findView(R.id.label2_iv)).clearColorFilter();
        }else {
            ((ImageView)findView(R.id.label1_iv)).setColorFilter(Color.parseColor("#FE38E6"), PorterDuff.Mode.SRC_IN);
            ((ImageView)findView(R.id.label2_iv)).setColorFilter(Color.parseColor("#38FBBB"), PorterDuff.Mode.SRC_IN);
        }
    }

    private void tickUsedCount(){
        // For example, 874125 plus a draw of 37 gives 874162, which is formatted into the
        // getPeople pattern.
        usedCount += CommonUtil.randomInRangeInclusive(0,100);
        SuperConfig4 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig4();
        ((TextView)findView(R.id.tv_used)).setText(String.format(config.getPeople(),usedCount));
        // handler is non-null here, because this method runs only from refreshTask, which
        // scheduleRefresh posts after creating the handler.
        handler.postDelayed(refreshTask, 500);
    }

    private void update() {
        if (UserProfile.getInstance().isLimitReached()) {
            // 已经达到上限
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0, 3, null);
            ToastUtil.showToast(CommonUtil.getConfig().getVipSuccess());
            getActivity().finish();
        } else {
            SuperConfig4 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig4();
            if (UserProfile.getInstance().hasCurrent()) {
                // After an unlock, the intro sequence is skipped and the enter layout is shown
                // directly.
                showEnterLayout();
            } else {
                View loadingDialog = findView(R.id.loading_dialog);
                loadingDialog.setVisibility(View.VISIBLE);
                //透明度动画
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(loadingDialog, "alpha", 0f, 1f);
                alphaAnimator.setDuration(300);
                alphaAnimator.start();
                findView(R.id.app_icon).setVisibility(View.VISIBLE);
                ((StrokeView)findView(R.id.app_name)).setText(DeviceInfo.getAppName());
                ((TextView)findView(R.id.line_label)).setText(config.getLabel1());
                TextView lineLoading = ((TextView)findView(R.id.line_loading));
                lineLoading.setText(config.getLoading());
                if (handler == null){
                    handler = new Handler(Looper.getMainLooper());
                }
                // 1200 ms after the dialog appears, the loading text and intro image give way to
                // the three descriptions and the version line.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lineLoading.setVisibility(View.GONE);
                        findView(R.id.iv_intro).setVisibility(View.GONE);
                        TextView desc1 = ((TextView)findView(R.id.desc1));
                        TextView desc2 = ((TextView)findView(R.id.desc2));
                        TextView desc3 = ((TextView)findView(R.id.desc3));
                        TextView version = ((TextView)findView(R.id.version));
                        desc1.setVisibility(View.VISIBLE);
                        desc2.setVisibility(View.VISIBLE);
                        desc3.setVisibility(View.VISIBLE);
                        version.setVisibility(View.VISIBLE);
                        desc1.setText(config.getLabel2());
                        // When getLabel3 is null the pattern falls back to "%s", so desc2 shows
                        // only the app name.
                        desc2.setText(String.format(config.getLabel3() != null ? config.getLabel3() : "%s", DeviceInfo.getAppName()));
                        desc3.setText(config.getLabel4());
                        version.setText(String.format("Ver%s",DeviceInfo.getVersionName()));
                        LinearLayout lineLayout = ((LinearLayout)findView(R.id.line_layout));
                        lineLayout.setVisibility(View.VISIBLE);
                        // Rows left from an earlier run are removed before the new ones are added.
                        lineLayout.removeAllViews();
                        // Rows are posted at 0, 300, 600 and 900 ms with labels 1 to 4; lineIndex
                        // is a per-iteration copy, because the anonymous Runnable can only capture
                        // an effectively final variable.
                        for (int i = 0; i < 4; i++) {
                            int lineIndex = i;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    lineLayout.addView(createLineItem(lineIndex + 1));
                                }
                            },i * 300);
                        }
                        // 2000 ms after the descriptions appear, that is 3200 ms after the dialog,
                        // they are hidden and the intro image returns, while the rows stay.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                findView(R.id.iv_intro).setVisibility(View.VISIBLE);
                                findView(R.id.desc1).setVisibility(View.GONE);
                                findView(R.id.desc2).setVisibility(View.GONE);
                                findView(R.id.desc3).setVisibility(View.GONE);
                                findView(R.id.version).setVisibility(View.GONE);
                            }
                        },2* 1000);
                    }
                },1200);

            }

        }
    }

    @Override
    public void initData() {
        // close and close2 are both shown and wired only in debug builds, and both finish the
        // activity.
        showContent();
        if (Cartoon.getInstance().isDebug()){
            findView(R.id.close).setVisibility(View.VISIBLE);
            findView(R.id.close2).setVisibility(View.VISIBLE);
            findView(R.id.close).setOnClickListener(this);
            findView(R.id.close2).setOnClickListener(this);
        }
        ((StrokeView)findView(R.id.app_name)).setText(DeviceInfo.getAppName());
        findView(R.id.btn).setOnClickListener(this);
        ((GifImageView)findView(R.id.handle1)).setImageResource(R.mipmap.hand4);
        // update runs before scheduleAutoPlay and may already finish the activity, but this method
        // still continues.
        update();
        scheduleAutoPlay();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close2:
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.btn:
                requestUnlockAd();
                break;
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock4;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler stops the posted runnables from touching views after the fragment
        // is destroyed.
        cancelCallbacks();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels both the intro sequence and the refresh loop; onResume restarts only the
        // refresh loop, so an intro that was interrupted is not resumed.
        cancelCallbacks();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The enter layout's visibility is the only check for whether the refresh loop should run
        // again.
        if (findView(R.id.enter_layout).getVisibility() == View.VISIBLE){
            scheduleRefresh();
        }
    }
}
