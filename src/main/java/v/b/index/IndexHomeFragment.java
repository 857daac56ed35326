/*
 * Shows the home index as a vertical list that loads through CartoonContent.loadIndex and receives
 * the outcome through this fragment's own Callback methods. initData builds the views and the
 * adapter, hooks both pull-to-refresh and the empty view's retry to onRefresh, and then starts the
 * first load. onSuccess fills the adapter, onError shows the message, and onComplete chooses
 * between the default loading state and the refresh spinner. Taps on list rows act only on items
 * whose isBxItem is true.
 */
package v.b.index;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.commercial.overhead.scaffolding.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.cartoon.content.CartoonContent;
import callback.Callback;
import app.ads.AdManager;
import ad.callback.AdCallback;
import ad.loader.AdResult;
import app.util.UserProfile;

import java.util.List;

import v.b.base.BaseFragment;
import v.b.index.adapter.CartoonIndexAdapter;
import v.b.index.bean.CartoonIndexItem;
import v.b.index.view.HotRecommendActivity;
import v.b.widget.LoadingView;

public class IndexHomeFragment extends BaseFragment implements Callback<List<CartoonIndexItem>> {

    private CartoonIndexAdapter cartoonAdapter;
    private SwipeRefreshLayout swipeLayout;
    private LoadingView emptyLoadingView;

    public IndexHomeFragment() {

    }

    public IndexHomeFragment(int position) {
        setPosition(position);
    }

    @Override
    public void onComplete() {
        // cartoonAdapter is read without a null check, so this callback relies on initData having
        // run. With no rows the default loading view shows; otherwise the swipe spinner is turned
        // on.
        if (cartoonAdapter.getData().size() == 0)
            showLoadingDefault();
        else
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(true);
            }
    }

    @Override
    public int getLayoutRes() {
        return com.commercial.overhead.scaffolding.R.layout.fragment_index;
    }

    @Override
    public void initData() {
        showContent();
        swipeLayout = (SwipeRefreshLayout) findView(com.commercial.overhead.scaffolding.R.id.swiper_layout);
        swipeLayout.setColorSchemeResources(R.color.colorAccent);
        swipeLayout.setProgressViewOffset(true, 0, 150);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                IndexHomeFragment.this.onRefresh();
            }
        });

        // The empty view is created here and attached below with setEmptyView, so the list shows
        // it while the adapter holds no rows; its retry also calls onRefresh.
        emptyLoadingView = new LoadingView(getContext());
        emptyLoadingView.setOnRefreshListener(new LoadingView.RefreshListener() {
            @Override
            public void onRefresh() {
                IndexHomeFragment.this.onRefresh();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findView(com.commercial.overhead.scaffolding.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        cartoonAdapter = new CartoonIndexAdapter(null);
        cartoonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows that are not bx items ignore the tap. For a bx item, a reached limit plays
                // a reward video and opens HotRecommendActivity only when the returned AdResult is
                // valid; otherwise requireUnlock is called.
                boolean isClickBx = cartoonAdapter.getData().get(position).isBxItem();
                if (isClickBx) {
                    if (UserProfile.getInstance().isLimitReached()) {
                        AdManager.showRewardVideo(getContext(), new AdCallback() {
                            @Override
                            public void onReady(AdResult adResult) {
                                if (adResult.isValid()) {
                                    startActivity(new Intent(getContext(), HotRecommendActivity.class));
                                }
                            }
                        });
                    } else {
                        requireUnlock();
                    }
                }
            }
        });
        cartoonAdapter.setEmptyView(emptyLoadingView);
        recyclerView.setAdapter(cartoonAdapter);
        // The first load starts last, after the swipe layout, the empty view and the adapter
        // exist, because the callbacks touch all three.
        onRefresh();
    }

    /**
     * Stops the spinner, then shows the message both in the empty view and through the fragment's
     * own error display. The null checks let this run before initData has created the views.
     */
    @Override
    public void onError(int errorCode, String errorMessage) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (emptyLoadingView != null) {
            emptyLoadingView.showErrorMessage(errorMessage);
        }
        showErrorMessage(errorMessage);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Positions other than 0 do nothing here, so for them neither the initial load nor a
        // pull-to-refresh fetches any data.
        if (getPosition() == 0) {
            CartoonContent.loadIndex(this);
        }
    }

    @Override
    public void onSuccess(List<CartoonIndexItem> indexItems) {
        showContent();
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (emptyLoadingView != null) {
            emptyLoadingView.hide();
        }
        if (cartoonAdapter != null) {
            // setList replaces the whole adapter content with the new items rather than appending
            // to it.
            cartoonAdapter.setList(indexItems);
        }
    }
}
