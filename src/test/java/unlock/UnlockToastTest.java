/*
 * Checks under Robolectric that ToastUtil's three ways of showing a tip add at most one view with
 * id toast to the activity's decor view. The tip shown first stays until removeToast takes it
 * away, and empty or null text, a null activity or a finishing activity get no tip. freshState
 * resets AppState before each test, so earlier calls leave nothing behind.
 */
package unlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.commercial.overhead.scaffolding.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.ToastUtil;
import v.b.widget.ToastViewJm;
import support.AppState;

/** Job 15: in-window tips, one at a time, removed on request. */
@RunWith(RobolectricTestRunner.class)
public class UnlockToastTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    private static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private static int tips(Activity activity) {
        int n = 0;
        // Only direct children of the decor view are counted, so two tips side by side give 2,
        // where findViewById alone would stop at the first.
        for (int i = 0; i < decor(activity).getChildCount(); i++) {
            if (decor(activity).getChildAt(i).getId() == R.id.toast) {
                n++;
            }
        }
        return n;
    }

    private static String tipText(Activity activity) {
        View tip = decor(activity).findViewById(R.id.toast);
        // Either the tip view is itself the TextView, or its text sits in a child with id
        // toastWindow.
        TextView text = tip instanceof TextView ? (TextView) tip : (TextView) tip.findViewById(R.id.toastWindow);
        return text.getText().toString();
    }

    @Test
    public void eachKindShowsOneTipAtATimeUntilRemoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Four calls give one tip: the first text toast wins and the three later calls add
        // nothing. Its markup is rendered, so <b>first</b> reads as first.
        ToastUtil.showTextToast(activity, "<b>first</b>");
        ToastUtil.showWindowTips(activity, "second");
        ToastUtil.showToastView(activity, "third");
        ToastUtil.showTextToast(activity, "fourth");
        assertEquals(1, tips(activity));
        assertEquals("first", tipText(activity));

        ToastUtil.removeToast(activity);
        assertEquals(0, tips(activity));
        ToastUtil.showWindowTips(activity, "second");
        ToastUtil.showToastView(activity, "third");
        assertEquals(1, tips(activity));
        assertEquals("second", tipText(activity));

        // The order is reversed here, so the toast view comes first and is the one left, not the
        // window tip.
        ToastUtil.removeToast(activity);
        ToastUtil.showToastView(activity, "third");
        ToastUtil.showWindowTips(activity, "second");
        assertTrue(decor(activity).findViewById(R.id.toast) instanceof ToastViewJm);
        assertEquals("third", tipText(activity));
        assertEquals(1, tips(activity));
    }

    @Test
    public void emptyTextsAndClosingScreensGetNoTip() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtil.showTextToast(activity, "");
        ToastUtil.showWindowTips(activity, null);
        ToastUtil.showToastView(activity, "");
        // A null activity has to be ignored without throwing, and the count stays 0.
        ToastUtil.showTextToast(null, "no screen");
        assertEquals(0, tips(activity));

        // Once finish is called the activity counts as closing, so the two later tips are dropped.
        activity.finish();
        ToastUtil.showWindowTips(activity, "late");
        ToastUtil.showToastView(activity, "late");
        assertNull(decor(activity).findViewById(R.id.toast));
    }
}
