package v.b.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.cartoon.lifecycle.UnlockGuard;
import v.b.widget.LoadingDialog;
import v.b.widget.LoadingView;

/**
 * Base of the app's fragments: the layout of getLayoutRes under a LoadingView that shows the
 * loading and error states (a tap on the error calls onRefresh), initData once the views
 * exist, and onLazyResume on every resume.
 */
public abstract class BaseFragment extends Fragment {

    private int position;
    private View rootView;
    private LoadingView loadingView;
    private LoadingDialog loadingDialog;
    private boolean hasLoaded;

    public abstract int getLayoutRes();

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and the LoadingView share one FrameLayout. The LoadingView, added last, lies
        // over the content.
        FrameLayout root = new FrameLayout(requireContext());
        inflater.inflate(getLayoutRes(), root, true);
        loadingView = new LoadingView(requireContext());
        loadingView.setOnRefreshListener(this::onRefresh);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // findView searches this root, so it works only after onCreateView.
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so findView and the loading states can be used.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passed before it is set, so the first resume sees false and every later one true.
        onLazyResume(hasLoaded);
        hasLoaded = true;
    }

    /**
     * @param hasLoaded false on the first resume, true after it
     */
    public void onLazyResume(boolean hasLoaded) {
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    public void showContent() {
        loadingView.hide();
    }

    public void showLoadingDefault() {
        loadingView.showLoading();
    }

    public void showErrorMessage(String msg) {
        loadingView.showErrorMessage(msg);
    }

    /**
     * Reloads the page; called by a tap on the error state.
     */
    public void onRefresh() {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
        }
        loadingDialog.showMessage(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks the guard for the VIP unlock screen now; it shows only to a user below the limit.
     */
    public void requireUnlock() {
        UnlockGuard.getInstance().postCheck(0);
    }
}
