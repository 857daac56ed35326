/*
 * Binds bookshelf entries to item_bookshelf rows, showing each title and a cover sized for a
 * three-across grid.
 */
package v.b.index.adapter;

import android.widget.ImageView;

import app.support.ImageLoader;
import app.support.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;

import org.jetbrains.annotations.NotNull;

import v.b.index.bean.CartoonItem;

/**
 * 书架
 */
public class BookshelfAdpter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public BookshelfAdpter() {
        super(R.layout.item_bookshelf);
    }

    /**
     * Width is the screen's short side minus 76dp, split three ways with integer division, and
     * height is 1.4 times the width, rounded down. At a 1080px short side and 3x density: (1080 -
     * 228) / 3 = 284 and 284 * 140 / 100 = 397.
     */
    private final int itemWidth = (ScreenUtil.getScreenShortSide() - ScreenUtil.dpToPx(76.0F)) / 3;
    private final int itemHeight = itemWidth * 140 / 100;

    @Override
    public void convert(@NotNull BaseViewHolder helper, CartoonItem item) {
        // The tag is set before the null check so it always matches the current item; a null item
        // then skips the title and cover binding.
        helper.itemView.setTag(item);
        if (item == null) return;
        helper.setText(R.id.book_title, item.getTitle());
        ImageView itemCover = helper.getView(R.id.book_cover);
        itemCover.getLayoutParams().width = itemWidth;
        itemCover.getLayoutParams().height = itemHeight;
        ImageLoader.getInstance().displayImageNoContext(itemCover, item.getCover());
    }
}
