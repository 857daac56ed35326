/*
 * Shows a paged vertical list of cartoon items of one type. The type and title arrive as Intent
 * extras set by the startMoreActivity helpers. onLayoutReady wires the back button, item clicks
 * and load-more, reads the extras and requests the first page; load-more and the error view call
 * requestPage again. The page field is shared state: requestPage always asks for the current page,
 * and showList uses page == 1 to choose between replacing and appending, then moves it on. The
 * first page reports through a loading dialog and an error view, while later pages report through
 * the adapter's load-more module and a toast.
 */
package v.b.index.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.commercial.overhead.scaffolding.R;

import service.BookshelfService;
import callback.Callback;
import app.support.ScreenUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import v.b.base.BaseActivity;
import v.b.index.adapter.RecommedMoreAdapter;
import v.b.index.bean.CartoonItem;
import v.b.user.bean.BookshelfBean;

public class RecommendMoreActivity extends BaseActivity {

    private String type;
    private RecommedMoreAdapter adapter;

    /**
     * Page numbers start at 1, and page 1 is treated as the first load everywhere in this class.
     */
    private int page = 1;
    /**
     * Sent with each request, and compared with the returned size in showList to decide whether
     * more pages follow.
     */
    private int pageSize = 15;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommend_more);
    }

    @Override
    public void onLayoutReady() {
        setupStatusBar();
        View statusBar = this.findViewById(R.id.status_bar);
        statusBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(this);
        View backBtn = this.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendMoreActivity.this.onBackPressed();
            }
        });
        RecyclerView recyclerView = this.findViewById(R.id.cartoon_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommedMoreAdapter();
        // 绑定点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int position) {
                CartoonItem item = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(RecommendMoreActivity.this, item);
            }
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                RecommendMoreActivity.this.requestPage();
            }
        });
        recyclerView.setAdapter(adapter);
        // The extras are read before the first request because requestPage sends type; if the
        // extra is missing, getStringExtra gives null.
        type = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        TextView titleText = this.findViewById(R.id.title_tv);
        titleText.setText(title);
        requestPage();
    }

    /**
     * Every request uses the current page; page only advances in showList after a non-empty page,
     * so a failed page is retried with the same number.
     */
    private void requestPage() {
        BookshelfService.loadHistory(type, page, pageSize, new Callback<BookshelfBean>() {
            @Override
            public void onSuccess(BookshelfBean result) {
                if (page == 1) {
                    RecommendMoreActivity.this.hideLoading();
                }
                RecommendMoreActivity.this.showList(result.getList());
            }

            @Override
            public void onError(int code, String msg) {
                // hideLoading runs on every failure, not only on the first page.
                RecommendMoreActivity.this.hideLoading();
                if (page == 1) {
                    RecommendMoreActivity.this.showEmptyView(msg);
                } else {
                    // Marking load-more as failed leaves page unchanged, so the next load-more
                    // trigger asks for the same page number.
                    adapter.getLoadMoreModule().loadMoreFail();
                    Toast.makeText(RecommendMoreActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onComplete() {
                if (page == 1) {
                    RecommendMoreActivity.this.showLoading("请求中");
                }
            }
        });
    }

    private void showList(List<CartoonItem> list) {
        // An empty first page clears the list and shows the empty layout; an empty later page
        // ends load-more without advancing the page.
        if (list == null || list.isEmpty()) {
            if (page == 1) {
                // setList(null) drops any earlier rows, so the empty layout set next is what the
                // user sees.
                adapter.setList(null);
                adapter.setUseEmpty(true);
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
        // A short page means there is nothing more to load
        if (list.size() >= pageSize) {
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
        // Page advances after every non-empty page, even a short one. With pageSize 15, 15 items
        // on page 1 move page to 2 and keep load-more open. Nine items also move page to 2, but
        // load-more has already been ended.
        page++;
    }

    private void showEmptyView(String msg) {
        // The error view reuses the loading layout with the message in its text, and a tap
        // anywhere on it retries the current page.
        View empty = View.inflate(this, R.layout.view_loading, null);
        TextView textView = empty.findViewById(R.id.load_msg);
        textView.setText(msg);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendMoreActivity.this.requestPage();
            }
        });
        adapter.setEmptyView(empty);
    }

    /**
     * Both overloads put the same type and title extras that onLayoutReady reads back; they differ
     * only in what startActivity is called on.
     */
    public static void startMoreActivity(Activity activity, String type, String title) {
        Intent intent = new Intent(activity, RecommendMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void startMoreActivity(Context context, String type, String title) {
        Intent intent = new Intent(context, RecommendMoreActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
