package v.b.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: the layout of getLayoutRes is set and initView called when the
 * dialog is first shown.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Must come before any content is set, since requestWindowFeature throws once it is.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show only, so initView finds the inflated views and runs
        // once.
        setContentView(getLayoutRes());
        initView();
    }

    /**
     * Places the dialog by gravity, as wide as the screen less the margin on each side.
     */
    public void setGravityWithMargin(int gravity, int margin) {
        Window window = getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080-pixel-wide screen and a margin of 40 give a width of 1000.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels - 2 * margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once they are set back on the window.
        window.setAttributes(params);
    }

    public void setWrapContent(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
