/*
 * Shows a three-step task screen (watch a rewarded ad, install the advertised app, then open and
 * use it) and moves the user through it. checkStep derives the current step from 0 to 3 using
 * TaskManager state (recorded ad package, downloaded APK, close-button flag) and the seconds value
 * from AppContext. updateStep redraws the step buttons and the animated image for that step, and
 * it completes the task when the step equals stepCount. onResume rechecks progress each time the
 * screen returns until the task is done, and a tap on a step row runs playVideo to act on the
 * current step. The activity observes AppContext from onCreate until onDestroy, where it also
 * resets TaskManager.
 */
package v.n.task.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.commercial.overhead.scaffolding.R;

import app.cartoon.network.AdAndUserApi;
import service.UserManager;
import app.support.ToastUtil;
import app.ads.AdManager;
import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.events.EventBroadcaster;
import app.task.TaskManager;
import app.util.AppContext;
import app.util.AppUtils;
import app.util.Logger;
import app.util.UserProfile;
import v.b.user.bean.TipsData;
import v.n.bean.TaskConfig;
import v.n.widget.GifImageView;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

/**
 * 任务
 */
public class TaskVideoActivity extends AppCompatActivity implements Observer, View.OnClickListener {

    /**
     * Compared against the AppContext status seconds in checkStep, and also the delay after an ad
     * starts before TaskManager.setEnabled(true): 1000 * 15 = 15000 ms.
     */
    public static final int TRY_APP_TIME = 15;//体验时长 单位：秒

    private String taskType;
    private Handler handler;
    /**
     * A step equal to this value marks the task done; the status button text receives stepCount -
     * step, e.g. 3 - 1 = 2 remaining.
     */
    private int stepCount = 3;
    /**
     * Set by completeTask so the user total is incremented at most once per activity; handleBack
     * and updateStep read it to avoid completing twice.
     */
    private boolean cleanedUp = false;
    /**
     * Recomputed by every updateStep call; gates the success toast in finish and stops onResume
     * from rechecking.
     */
    private boolean allStepsDone = false;

    /**
     * When false, the H5 branch and the not-downloaded branch in checkStep are skipped, so those
     * cases fall through to 0.
     */
    private boolean canPlayAd = true;

    /**
     * Created lazily on the calling thread's looper; finish, onDestroy and update clear callbacks
     * only if it exists, hence their null checks.
     */
    private Handler obtainHandler() {
        if (null == handler) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    /**
     * Returns 3 if a recorded package was used for TRY_APP_TIME seconds or an H5 ad needs no
     * download, 2 if a package is recorded or the downloaded APK's package is installed, 1 if
     * nothing was downloaded and ads may play, else 0. It also reports events and may record a
     * package. Example: adSource set, playSeconds 7 gives events 5 then 4 and returns 2.
     */
    private int checkStep() {
        String adSource = TaskManager.getInstance().getAdSource();//包名
        File validApk = TaskManager.getInstance().getValidApk();
        int playSeconds = AppContext.getInstance().getStatus();//畅玩时长
        boolean isPlayH5Video = TaskManager.getInstance().isCloseButtonEnabled();
        Logger.debug("checkedStatus-->lastPackageName:" + adSource + ",file:" + validApk + ""
                + ",second:" + playSeconds + ",isPlayH5Video:" + isPlayH5Video);

        //体验
        if (!TextUtils.isEmpty(adSource) && playSeconds >= TRY_APP_TIME) {
            Logger.debug("checkedStatus-->已体验20秒");
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 5, null);
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 6, null);
            return 3;
        } else if (!TextUtils.isEmpty(adSource) && playSeconds > 0) {
            Logger.debug("checkedStatus-->已安装已打开应用");
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 5, null);
        }

        //安装
        if (!TextUtils.isEmpty(adSource)) {//已安装成功
            Logger.debug("checkedStatus-->已安装广告应用");
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 4, null);
            return 2;
        }

        //未安装
        if (canPlayAd && null == validApk && isPlayH5Video) {// h5广告 无需下载，播放时长即为体验时间
            Logger.debug("checkedStatus-->已体验可能无需下载的广告20秒");
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 6, null);
            return 3;
        } else {// 需要下载的广告 判断是否已安装，本地已下载
            // Covers an install the broadcast missed. If the downloaded APK's package is
            // installed, it is stored as adSource so later checks take the recorded-package
            // branches.
            String packageName = TaskManager.getInstance().getPackageNameOf(validApk);
            if (!TextUtils.isEmpty(packageName) && AppUtils.isPackageInstalled(packageName)) {// 已下载过广告
                TaskManager.getInstance().setAdSource(packageName);
                Logger.debug("checkedStatus-->广播未监听到安装结果，手动处理已安装状态");
                AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 4, null);
                return 2;
            } else if (canPlayAd) {//未下载
                Logger.debug("checkedStatus-->已播放广告");
                return 1;
            }
        }

        // Reached when canPlayAd is false and the downloaded APK's package is not installed.
        Logger.debug("checkedStatus-->啥也没干");
        return 0;
    }

    /**
     * A finished but not yet counted task is counted before leaving; an unfinished task just
     * closes.
     */
    private void handleBack() {
        if (allStepsDone) {//已完成才能领取任务
            if (cleanedUp) {
                finish();
            } else {
                completeTask(true);
            }
        } else {
            finish();
        }
    }

    /**
     * 播放广告
     */
    private void playVideo() {
        // updateStep may already call completeTask(true) when the step is 3, in which case the
        // completeTask below returns at once through the cleanedUp guard.
        int step = checkStep();
        updateStep(step);
        Logger.debug("playerVideo-->step：" + step);
        if (3 == step) {
            Logger.debug("playerVideo-->已完成");
            completeTask(true);
            return;
        }

        // Step 2 opens the recorded app. Progress is re-read by onResume when the user comes back.
        if (2 == step) {
            Logger.debug("playerVideo-->已安装广告应用");
            AppUtils.launchApp(TaskManager.getInstance().getAdSource());
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 5, null);
            return;
        }

        File validApk = TaskManager.getInstance().getValidApk();
        String packageName = TaskManager.getInstance().getPackageNameOf(validApk);
        // With no downloaded package, the rewarded ad is shown; otherwise the downloaded APK file
        // is opened below.
        if (TextUtils.isEmpty(packageName)) {// 未下载过广告，去看广告
            AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.00, 2, null);
            Logger.debug("playerVideo-->去看广告");
            AdManager.showRewardVideoIntercepted(TaskVideoActivity.this, false, new AdCallback() {
                @Override
                public void onStart() {
                    // Posted on the activity handler, so finish, onDestroy or a "task_install"
                    // event can cancel this 15 s delay.
                    obtainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TaskManager.getInstance().setEnabled(true);
                        }
                    }, 1000 * TRY_APP_TIME);
                }

                @Override
                public void onReady(AdResult adResult) {

                }

                @Override
                public void onClose(ATAdInfo adInfo, Activity activity) {
                    TipsData tipsData = UserManager.getInstance().getTipsData();
                    if (tipsData.isValidTask()) {
                        // The tips text is used as a format string with taskType as its argument.
                        ToastUtil.showTextToast(activity, String.format(tipsData.getTask().getTxt(), taskType));
                    }
                    // A separate Handler is used, so this 1 s delayed scan is not removed by the
                    // handler clearing in finish or onDestroy.
                    new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TaskManager.getInstance().scanForAdType(adInfo.getNetworkFirmId());
                        }
                    }, 1L * 1000);
                }
            });
        } else {
            Logger.debug("playerVideo-->已下载过广告，去安装");
            AppUtils.openFile(validApk);
        }
    }

    /**
     * The increment happens once per activity; later calls return at once, even with finish true.
     */
    private void completeTask(boolean finish) {
        if (cleanedUp) return;
        UserProfile.getInstance().incrementTotalCount();
        cleanedUp = true;
        if (finish)
            finish();
    }

    /**
     * @param step 1 广告 2安装 3打开
     */
    private void updateStep(int step) {
        // -1 asks for a fresh checkStep result, which is how onResume calls it.
        Logger.debug("updateStep-->step1:" + step);
        if (-1 == step) {
            step = checkStep();
        }

        // With stepCount 3, a step of 2 gives false and only 3 gives true.
        allStepsDone = stepCount == step;

        TextView step1 = findViewById(R.id.btn_step1);
        TextView step2 = findViewById(R.id.btn_step2);
        TextView step3 = findViewById(R.id.btn_step3);
        TextView tvStatusBtn = findViewById(R.id.btn_status);
        GifImageView gifImageView = findViewById(R.id.git_image);

        // The configured HTML format receives the remaining step count, e.g. 3 - 2 = 1.
        tvStatusBtn.setText(AppUtils.fromHtml(String.format(TaskManager.getInstance().getTaskConfig().getTaskDetailBtn(), stepCount - step)));
        tvStatusBtn.setSelected(false);
        tvStatusBtn.setEnabled(false);

        // 设置手指的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifImageView.getLayoutParams();
        int leftMargin = AppUtils.dpToPx(16.0F);
        switch (step) {
            case 0:
            // Covers step 0 and any value outside 1 to 3, showing every step as not done.
            default://去完成
                step1.setText("去完成");
                step2.setText("去完成");
                step3.setText("去完成");
                step1.setSelected(false);
                step2.setSelected(false);
                step3.setSelected(false);
                tvStatusBtn.setSelected(false);
                tvStatusBtn.setEnabled(false);
                layoutParams.setMargins(0, AppUtils.dpToPx(95.0F), leftMargin, 0);
                break;
            case 1://第一步已完成
                step1.setText("已完成");
                step2.setText("去完成");
                step3.setText("去完成");
                step1.setSelected(true);
                step2.setSelected(false);
                step3.setSelected(false);
                tvStatusBtn.setSelected(false);
                tvStatusBtn.setEnabled(false);
                layoutParams.setMargins(0, AppUtils.dpToPx(152.0F), leftMargin, 0);
                break;
            case 2://第二步已完成
                step1.setText("已完成");
                step2.setText("已完成");
                step3.setText("去完成");
                step1.setSelected(true);
                step2.setSelected(true);
                step3.setSelected(false);
                tvStatusBtn.setSelected(false);
                tvStatusBtn.setEnabled(false);
                layoutParams.setMargins(0, AppUtils.dpToPx(209.0F), leftMargin, 0);
                break;
            case 3:
                step1.setText("已完成");
                step2.setText("已完成");
                step3.setText("已完成");
                step1.setSelected(true);
                step2.setSelected(true);
                step3.setSelected(true);
                // Resource 0 clears the image, and GifImageView then stops its animation; the
                // margins are zeroed below.
                gifImageView.setImageResource(0);
                tvStatusBtn.setSelected(true);
                tvStatusBtn.setEnabled(true);
                layoutParams.setMargins(0, 0, 0, 0);
                break;
        }
        // Setting the params again applies the new margins to the view.
        gifImageView.setLayoutParams(layoutParams);

        // Reaching step 3 on screen counts the task and closes the activity without a tap.
        if (allStepsDone && !cleanedUp) {
            completeTask(true);
        }
    }

    @Override
    public void finish() {
        // Pending handler work is cleared on every finish; the toast and the "task_finish" notice
        // follow only when all steps are done.
        super.finish();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (allStepsDone) {
            ToastUtil.showToast(String.format(TaskManager.getInstance().getTaskConfig().getTaskSuccess(), taskType));
            AppContext.getInstance().notifyObservers("task_finish");// 告知领取成功
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step1:
            case R.id.step2:
            case R.id.step3:
                playVideo();
                break;
            case R.id.btn_status:
                // This button is enabled only in the step 3 state, so a tap here closes an already
                // completed task.
                finish();
                break;
            case R.id.btn_back:
                handleBack();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_video);
        // 初始化数据
        taskType = getIntent().getStringExtra("type");
        // Falls back to the configured button label when the intent carries no type.
        if (TextUtils.isEmpty(taskType)) {
            taskType = TaskManager.getInstance().getTaskConfig().getTaskBtnLeft();
        }

        // 设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0 及以上
            // The content is laid out behind a transparent status bar; the status_bar view sized
            // below takes up that space.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);// 设置状态栏颜色
        }

        // Lets update receive events; removed in onDestroy.
        AppContext.getInstance().addObserver(this);

        // 清空前面的广播
        TaskManager.getInstance().setPackageName(null);

        // 设置状态栏高度
        View statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        // The height is written into the existing params object before the view is laid out.
        layoutParams.height = AppUtils.getStatusBarHeight(getApplicationContext());

        // 设置界面的元素
        findViewById(R.id.step1).setOnClickListener(this);
        findViewById(R.id.step2).setOnClickListener(this);
        findViewById(R.id.step3).setOnClickListener(this);
        findViewById(R.id.btn_status).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        ImageView ivBack = findViewById(R.id.btn_back);
        ivBack.setColorFilter(Color.WHITE);

        // 设置内容
        TaskConfig taskConfig = TaskManager.getInstance().getTaskConfig();
        TextView title = findViewById(R.id.tv_title);
        title.setText(String.format(taskConfig.getTaskTitle(), taskType));
        TextView subTitle = findViewById(R.id.title);
        subTitle.setText(taskConfig.getTaskSubTitle());
        TextView stepDesc = findViewById(R.id.tv_step);
        // The detail format receives stepCount and taskType in that order.
        stepDesc.setText(String.format(taskConfig.getTaskDetailDesc(), stepCount, taskType));
        TextView tvStep1 = findViewById(R.id.tvStep1);
        tvStep1.setText(taskConfig.getTaskDetailStep1());
        TextView tvStep2 = findViewById(R.id.tvStep2);
        tvStep2.setText(taskConfig.getTaskDetailStep2());
        TextView tvStep3 = findViewById(R.id.tvStep3);
        tvStep3.setText(taskConfig.getTaskDetailStep3());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        // Resets the shared TaskManager state and unregisters the observer added in onCreate.
        TaskManager.getInstance().reset();
        AppContext.getInstance().removeObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once all steps are done, the screen is not rechecked or redrawn on return.
        if (allStepsDone) {
            return;
        }
        // Returning from the ad, the installer or the opened app refreshes progress through
        // checkStep.
        updateStep(-1);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only String events from an EventBroadcaster are handled; "task_install" cancels pending
        // handler work, including the delayed setEnabled posted when an ad starts.
        if (o instanceof EventBroadcaster && arg != null && arg instanceof String) {
            String event = (String) arg;
            if ("task_install".equals(event)) {// 安装
                if (null != handler) {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeMessages(0);
                }
            }
        }
    }
}
