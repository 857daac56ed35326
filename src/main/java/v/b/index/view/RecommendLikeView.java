/*
 * Shows a three-column grid of cartoon items taken from the recent bookshelf list. The view hides
 * itself when that list is null or empty, or when the load fails. The constructor inflates the
 * layout and wires the adapter. loadData must then be called; its callback passes the list to
 * showList, which switches visibility and replaces the adapter contents. Tapping an item opens its
 * detail screen.
 */
package v.b.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.commercial.overhead.scaffolding.R;

import service.BookshelfService;
import callback.Callback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import v.b.index.adapter.CartoonAdapter;
import v.b.index.bean.CartoonItem;
import v.b.user.bean.BookshelfBean;

public class RecommendLikeView extends LinearLayout {

    private CartoonAdapter adapter;

    public RecommendLikeView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and creates the adapter; the one-argument constructor comes here too.
     */
    public RecommendLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_like, this);
        RecyclerView recyclerView = findViewById(R.id.like_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CartoonAdapter();
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // The item is read from the clicked view's tag, not looked up by position, so the
                // cast relies on the adapter having tagged each item view with its CartoonItem.
                CartoonItem item = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(context, item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showList(List<CartoonItem> list) {
        // A null or empty result sets the view to GONE, so it takes no space instead of showing an
        // empty grid.
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        adapter.setList(list);
    }

    public void loadData() {
        BookshelfService.loadRecent(new Callback<BookshelfBean>() {
            @Override
            public void onSuccess(BookshelfBean result) {
                RecommendLikeView.this.showList(result.getList());
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load hides the view the same way an empty result does.
                RecommendLikeView.this.setVisibility(GONE);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
