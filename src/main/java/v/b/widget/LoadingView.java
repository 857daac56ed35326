/*
 * Overlay that switches between loading, empty and error states and reports taps as refresh
 * requests. It starts in the loading state, and each show method makes it visible and sets the
 * progress bar, icon and text together. Only the empty and error states enable the view, so taps
 * reach the RefreshListener only then; loading and hide disable it. Detaching hides it and drops
 * the listener.
 */
package v.b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

public class LoadingView extends FrameLayout implements View.OnClickListener {

    public interface RefreshListener {

        void onRefresh();
    }

    private RefreshListener refreshListener;
    private ProgressBar progressBar;
    private ImageView statusImage;
    private TextView messageText;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_loading, this);
        // The whole overlay is the click target, and clicks only arrive while it is enabled.
        setOnClickListener(this);
        progressBar = findViewById(R.id.load_pb);
        statusImage = findViewById(R.id.load_status);
        messageText = findViewById(R.id.load_msg);
        // The constructor ends in the loading state, so a new view shows the spinner until a
        // caller changes it.
        showLoading();
    }

    public void hide() {
        setVisibility(GONE);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(false);
        // Resource id 0 clears the status icon.
        statusImage.setImageResource(0);
        setEnabled(false);
    }

    public void showEmpty() {
        showEmptyMessage("数据为空");
    }

    public void showEmptyMessage(String msg) {
        setVisibility(VISIBLE);
        setEnabled(true);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(false);
        statusImage.setImageResource(R.mipmap.ic_empty);
        messageText.setText(msg);
    }

    public void showError() {
        showErrorMessage("加载失败,点击重试!");
    }

    public void showErrorMessage(String msg) {
        setVisibility(VISIBLE);
        setEnabled(true);
        progressBar.setVisibility(GONE);
        progressBar.setIndeterminate(false);
        statusImage.setImageResource(R.mipmap.ic_error);
        messageText.setText(msg);
    }

    public void showLoading() {
        showLoadingMessage("加载中,请稍后...");
    }

    public void showLoadingMessage(String msg) {
        setVisibility(VISIBLE);
        // Disabled while loading, so a tap cannot request a refresh during a load.
        setEnabled(false);
        progressBar.setVisibility(VISIBLE);
        progressBar.setIndeterminate(true);
        statusImage.setImageResource(0);
        messageText.setText(msg);
    }

    @Override
    public void onClick(View v) {
        if (null != refreshListener) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        hide();
        // Cleared on detach, so a view attached again needs setOnRefreshListener called again.
        refreshListener = null;
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
