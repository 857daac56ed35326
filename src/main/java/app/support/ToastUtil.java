/*
 * Shows short messages either as a system Toast or as a view added to the bottom of an activity's
 * decor view. Each decor-based method tags its view with R.id.toast and returns early when a view
 * with that id is already attached, so at most one shows per window. removeToast is the method
 * here that takes it off again.
 */
package app.support;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commercial.overhead.scaffolding.R;

import v.b.Cartoon;
import v.b.widget.ToastViewJm;

public class ToastUtil {

    /**
     * Does nothing for a null or finishing activity, or when no tagged view is attached.
     */
    public static void removeToast(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View appToast = decor.findViewById(R.id.toast);
            if (appToast != null) {
                decor.removeView(appToast);
            }
        }
    }

    public static void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Uses the app context from Cartoon, so no activity is needed; empty or null text
            // shows nothing.
            Toast.makeText(Cartoon.getInstance().getContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTextToast(Activity activity, String content) {
        if (!TextUtils.isEmpty(content) && activity != null) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            if (decor.findViewById(R.id.toast) != null) {
                return;
            }

            TextView textView = new TextView(decor.getContext());
            textView.setId(R.id.toast);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(72));
            params.gravity = Gravity.BOTTOM;
            int margin = ScreenUtil.dpToPx(16);
            // The 216dp bottom margin (32 + 184) lifts the 72dp box well above the bottom edge,
            // with 16dp on the other sides.
            params.setMargins(margin, margin, margin, ScreenUtil.dpToPx(32 + 184));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.bg_task_block);
            textView.setGravity(Gravity.CENTER);
            textView.setLineSpacing(0, 1.2f);
            decor.addView(textView, params);
            // The text goes through fromHtmlSafe, so markup in content is rendered as HTML.
            textView.setText(CommonUtil.fromHtmlSafe(content));
        }
    }

    public static void showToastView(Activity activity, String content) {
        if (TextUtils.isEmpty(content) || activity == null || activity.isFinishing()) {
            return;
        }

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewById(R.id.toast) != null) {
            return;
        }
        ToastViewJm toastView = new ToastViewJm(activity);
        toastView.setId(R.id.toast);
        FrameLayout.LayoutParams toastParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(62));
        int margin = ScreenUtil.dpToPx(activity, 16);
        toastParams.setMargins(margin, 0, margin, ScreenUtil.dpToPx(activity, 120));
        toastParams.gravity = Gravity.BOTTOM;
        decor.addView(toastView, toastParams);

        // The text is handed over only after the view is attached to the decor.
        toastView.setToast(content);
    }

    public static void showWindowTips(Activity activity, String tips) {
        if (TextUtils.isEmpty(tips) || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewById(R.id.toast) != null) {
            return;
        }
        View windowTipsView = View.inflate(activity, R.layout.window_tips_wa, null);
        windowTipsView.setId(R.id.toast);

        int margin = ScreenUtil.dpToPx(16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(68));
        params.setMargins(margin, 0, margin, ScreenUtil.dpToPx(120));
        params.gravity = Gravity.BOTTOM;
        // The inflated layout must contain a view with id toastWindow, since setText is called on
        // it without a null check.
        TextView textView = windowTipsView.findViewById(R.id.toastWindow);
        decor.addView(windowTipsView, params);
        textView.setText(CommonUtil.fromHtmlSafe(tips));
    }

}
