/*
 * Lists the hot cartoons page by page, with the activity as BookshelfService's Callback.
 * onLayoutReady wires the adapter and its load-more listener and asks for page 1; each answer
 * either fills or extends the list. page advances only after a non-empty success, so a retry or
 * load-more after a failure asks for the same page again.
 */
package v.b.index.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commercial.overhead.scaffolding.R;

import java.util.List;

import app.support.ScreenUtil;
import callback.Callback;
import service.BookshelfService;
import v.b.base.BaseActivity;
import v.b.index.adapter.RecommedHotAdapter;
import v.b.index.bean.CartoonItem;
import v.b.user.bean.BookshelfBean;
import v.b.widget.LoadingView;

/**
 * The hot list (BookshelfService.loadBookshelf), paged like RecommendMoreActivity: 15 a page, a
 * short page ends the list, an error on the first page offers a retry.
 */
public class HotRecommendActivity extends BaseActivity implements Callback<BookshelfBean> {

    private static final int PAGE_SIZE = 15;
    private final RecommedHotAdapter adapter = new RecommedHotAdapter();
    /**
     * The next page to ask for; it starts at 1 and rises only in onSuccess.
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommend_more);
    }

    @Override
    public void onLayoutReady() {
        setupStatusBar();
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title_tv)).setText("热门榜单");
        RecyclerView recyclerView = findViewById(R.id.cartoon_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row's view carries its CartoonItem as its tag, and that item opens the detail.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> CartoonDetailActivity.startDetail(this, (CartoonItem) view.getTag()));
        // The load-more footer asks for the current page value.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this::requestPage);
        recyclerView.setAdapter(adapter);
        requestPage();
    }

    private void requestPage() {
        BookshelfService.loadBookshelf(page, 1, this);
    }

    @Override
    public void onComplete() {
        // Only the first page shows the dialog; later pages load under the footer.
        if (page == 1) {
            showLoading("请求中");
        }
    }

    @Override
    public void onSuccess(BookshelfBean result) {
        hideLoading();
        List<CartoonItem> list = result.getList();
        // With no items, page 1 shows the empty view; on a later page the list ends without a
        // further request.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                adapter.setEmptyView(R.layout.view_empty);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
            return;
        }
        if (page == 1) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        // A full page of 15 may have more after it. A page of 9 items, say, ends the list, as
        // would a later empty page.
        if (list.size() >= PAGE_SIZE) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
        page++;
    }

    @Override
    public void onError(int code, String msg) {
        hideLoading();
        if (page == 1) {
            // The retry view calls requestPage again, and page is still 1.
            LoadingView errorView = new LoadingView(this);
            errorView.showErrorMessage(msg);
            errorView.setOnRefreshListener(this::requestPage);
            adapter.setEmptyView(errorView);
        } else {
            // The footer shows a failure and can ask for the same page again.
            adapter.getLoadMoreModule().loadMoreFail();
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }
}
