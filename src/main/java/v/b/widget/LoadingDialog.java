/*
 * Centered, wrap-content loading dialog showing an indeterminate progress bar and a message line
 * from the dialog_loading layout.
 */
package v.b.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

import v.b.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        setWrapContent(Gravity.CENTER);
        ((ProgressBar) findViewById(R.id.dg_pb)).setIndeterminate(true);
    }

    @Override
    public void dismiss() {
        // The progress bar is left non-indeterminate after the dialog is dismissed.
        super.dismiss();
        ((ProgressBar) findViewById(R.id.dg_pb)).setIndeterminate(false);
    }

    public void showMessage(String message) {
        // Used in place of show() when a message is needed; the text is written once the dialog
        // has been shown.
        super.show();
        ((TextView) findViewById(R.id.dg_msg)).setText(message);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_loading;
    }
}
