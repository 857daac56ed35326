package v.b.base;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import v.b.widget.LoadingDialog;

/**
 * Base of the app's screens: onLayoutReady runs right after setContentView, and a loading
 * dialog can be shown over the screen.
 */
public class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView(int) ends in onLayoutReady, so a second call runs it again.
        onLayoutReady();
    }

    /**
     * Called once the content view is set, so its views can be looked up.
     */
    public void onLayoutReady() {
    }

    /**
     * Lets the content draw under a transparent status bar; screens pad it with their own
     * status_bar view.
     */
    public void setupStatusBar() {
        Window window = getWindow();
        // LAYOUT_FULLSCREEN draws content under the status bar. LAYOUT_STABLE keeps the insets
        // fixed as the bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void showLoading(String msg) {
        // One dialog per activity, made on first use and reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(msg);
    }

    public void hideLoading() {
        // Does nothing when no dialog was made or it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
