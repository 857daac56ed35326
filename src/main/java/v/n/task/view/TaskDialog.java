/*
 * Shows a centered task dialog whose texts come from TaskManager's TaskConfig, and starts a
 * reward-video task when either action button is tapped. Construction subscribes to AppContext
 * events and sizes the window. show fills the views, resets TaskManager and reports event stage 1;
 * a button tap reports stage 2 and requests the video through AdManager. The ad callbacks open
 * TaskVideoActivity, arm a delayed TaskManager.setEnabled on the shared handler, and scan the ad
 * network id after the ad closes. dismiss clears that handler, unsubscribes and resets
 * TaskManager.
 */
package v.n.task.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.anythink.core.api.ATAdInfo;
import com.commercial.overhead.scaffolding.R;

import app.cartoon.network.AdAndUserApi;
import app.support.ToastUtil;
import service.UserManager;
import app.ads.AdManager;
import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.events.EventBroadcaster;
import app.task.TaskManager;
import app.util.AppContext;
import app.util.AppUtils;
import app.util.UserProfile;

import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import v.b.user.bean.TipsData;
import v.n.bean.TaskConfig;

public class TaskDialog extends AppCompatDialog implements View.OnClickListener, Observer {

    /**
     * getHandler creates this lazily, bound to the looper of the thread that first calls it. Both
     * dismiss and the "task_install" event clear its queue, which cancels the pending
     * TaskManager.setEnabled call.
     */
    private Handler handler;

    /**
     * The dialog subscribes to AppContext once per instance, here, and dismiss unsubscribes it. So
     * update only receives events between construction and the first dismiss.
     */
    public TaskDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_task);
        AppContext.getInstance().addObserver(this);
        setupWindow();
    }

    /**
     * Looper.myLooper gives the current thread's looper, so the handler runs on the thread of its
     * first caller, which is the ad start callback.
     */
    private Handler getHandler() {
        if (this.handler == null) this.handler = new Handler(Looper.myLooper());
        return this.handler;
    }

    /**
     * Arrays.copyOf truncates or pads with nulls to exactly four entries, so "a,b" gives [a, b,
     * null, null]. A null subTab makes split throw, and the catch turns that into four nulls.
     * String.split drops trailing empty pieces, so "a,b,," also yields two texts before padding.
     */
    private String[] splitSteps(String subTab) {
        try {
            return Arrays.copyOf(subTab.split(","), 4);
        } catch (Throwable th) {
            return new String[4];
        }
    }

    /**
     * The width is the screen width minus AppUtils.dpToPx(52), split evenly on both sides by the
     * centered gravity. For example, if that call yields 156 on a 1080-px screen, the dialog is
     * 924 px wide. The transparent background replaces the default dialog frame.
     */
    private int setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = AppUtils.getScreenWidth() - AppUtils.dpToPx(52);
        attributes.gravity = Gravity.CENTER;
        return attributes.width;
    }

    /**
     * type is the label of the tapped button. In develop mode no ad is shown: the task counts as
     * done at once and the success text is formatted with the label. Otherwise the method reports
     * stage 2 of "complete_cpm" (show reports 1) and requests the reward video.
     */
    private void doTask(final String type) {
        if (AppContext.getInstance().isDevelop()) {
            UserProfile.getInstance().incrementTotalCount();
            dismiss();
            ToastUtil.showToast(String.format(TaskManager.getInstance().getTaskConfig().getTaskSuccess(), type));
            return;
        }
        AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.0, 2, null);
        AdManager.showRewardVideoIntercepted(getContext(), false, new AdCallback() {
            @Override
            public void onStart() {
                // This is posted on the shared handler, so dismiss or a "task_install" event
                // within 15 seconds cancels the re-enabling of TaskManager.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskManager.getInstance().setEnabled(true);
                    }
                }, 15000);
            }

            @Override
            public void onReady(AdResult ad) {
                // TaskVideoActivity opens only for a valid result, carrying the label as the
                // "type" extra. An invalid result starts nothing.
                if (ad.isValid()) {
                    Intent intent = new Intent(TaskDialog.this.getContext(), TaskVideoActivity.class);
                    intent.putExtra("type", type);
                    TaskDialog.this.getContext().startActivity(intent);
                }
            }

            @Override
            public void onClose(final ATAdInfo adInfo, Activity whereFrom) {
                TipsData tipsData = UserManager.getInstance().getTipsData();
                // The toast appears only when the tips data reports a valid task, and its text is
                // a format pattern filled with the label.
                if (tipsData.isValidTask()) {
                    ToastUtil.showTextToast(whereFrom, String.format(tipsData.getTask().getTxt(), type));
                }
                // This uses a fresh handler rather than the shared one, so neither dismiss nor
                // "task_install" cancels the 1-second scan. It runs even if the dialog has already
                // closed.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskManager.getInstance().scanForAdType(adInfo.getNetworkFirmId());
                    }
                }, 1000L);
            }
        });
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then pending callbacks are cancelled, the observer is removed
        // and TaskManager is reset. Because show also resets it, TaskManager starts clean on both
        // opening and closing.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        AppContext.getInstance().removeObserver(this);
        TaskManager.getInstance().reset();
    }

    @Override
    public void onClick(View view) {
        // Each button passes its configured label, the same string show put on it, as the task
        // type.
        switch (view.getId()) {
            case R.id.btn_deLocker1:
                doTask(TaskManager.getInstance().getTaskConfig().getTaskBtnLeft());
                return;
            case R.id.btn_deLocker2:
                doTask(TaskManager.getInstance().getTaskConfig().getTaskBtnRight());
                return;
            case R.id.task_closed:
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void show() {
        super.show();
        // Resetting right after super.show clears TaskManager state left over from an earlier run
        // before the views are wired up.
        TaskManager.getInstance().reset();

        View closedIcon = findViewById(R.id.task_closed);
        closedIcon.setOnClickListener(this);
        // GONE rather than INVISIBLE means the hidden icon also takes no space in the layout.
        closedIcon.setVisibility(TaskManager.getInstance().isCloseButtonEnabled() ? View.VISIBLE : View.GONE);
        AppUtils.setRoundCorners(findViewById(R.id.task_root), AppUtils.dpToPx(6));
        TextView taskBtnLeft = findViewById(R.id.btn_deLocker1);
        TextView taskBtnRight = findViewById(R.id.btn_deLocker2);
        taskBtnLeft.setOnClickListener(this);
        taskBtnRight.setOnClickListener(this);
        TaskConfig taskConfig = TaskManager.getInstance().getTaskConfig();
        ((TextView) findViewById(R.id.task_title)).setText(taskConfig.getTitle());
        ((TextView) findViewById(R.id.task_tips)).setText(AppUtils.fromHtml(taskConfig.getTips()));
        taskBtnLeft.setText(taskConfig.getTaskBtnLeft());
        taskBtnRight.setText(taskConfig.getTaskBtnRight());
        // Only the first four comma-separated pieces are shown. Any extra pieces are ignored, and
        // missing ones leave their step blank.
        String[] steps = splitSteps(taskConfig.getSubTab());
        ((TextView) findViewById(R.id.task_step1)).setText(steps[0]);
        ((TextView) findViewById(R.id.task_step2)).setText(steps[1]);
        ((TextView) findViewById(R.id.task_step3)).setText(steps[2]);
        ((TextView) findViewById(R.id.task_step4)).setText(steps[3]);
        // Stage 1 of "complete_cpm" is reported each time the dialog is shown, and doTask reports
        // stage 2.
        AdAndUserApi.reportAdEventWithoutInfo("complete_cpm", 0.0, 1, null);
    }

    @Override
    public void update(Observable observable, Object arg) {
        // Only String events from an EventBroadcaster are handled; anything else, including null,
        // is ignored.
        if ((observable instanceof EventBroadcaster) && arg != null) {
            if (arg instanceof String) {
                String event = (String) arg;
                if ("task_finish".equals(event)) {
                    // The isShowing check avoids dismissing, and so resetting TaskManager again,
                    // when the dialog is already closed.
                    if (isShowing()) {
                        dismiss();
                    }
                } else if ("task_install".equals(event)) {
                    // handler stays null until the ad start callback first uses it, so before then
                    // nothing is pending to cancel. Clearing it stops the delayed setEnabled(true)
                    // but not the scan posted on the separate handler in onClose.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.removeMessages(0);
                    }
                }
            }
        }
    }
}
