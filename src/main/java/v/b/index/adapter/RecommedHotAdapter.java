/*
 * Binds hot recommendation rows with a cover, title, intro and update line, and takes part in the
 * list library's load-more support through LoadMoreModule.
 */
package v.b.index.adapter;

import app.support.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

import v.b.index.bean.CartoonItem;

/**
 * 推荐热门榜
 */
public class RecommedHotAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> implements LoadMoreModule {

    public RecommedHotAdapter() {
        super(R.layout.item_recommend_hot);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, CartoonItem item) {
        // The row's tag is the bound item, so code holding the row view can read its CartoonItem
        // back.
        helper.itemView.setTag(item);
        ShapeableImageView itemCover = helper.getView(R.id.item_cover);
        ImageLoader.getInstance().displayImageNoContext(itemCover, item.getCover());
        // getChapters fills the %s, so "12" yields 更新至第12话.
        helper.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_intro, item.getIntro())
                .setText(R.id.item_chapters, String.format("更新至第%s话", item.getChapters()));
    }
}
