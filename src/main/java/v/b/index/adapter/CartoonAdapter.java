/*
 * Binds book list rows to item_cartoon with a title, a cover sized for three per row, and a
 * category line built from the item's categories.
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
import v.b.index.bean.CategoryBean;

/**
 * 书籍列表适配器
 */
public class CartoonAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public CartoonAdapter() {
        super(R.layout.item_cartoon);
    }

    /**
     * At a 1080px short side and 3x density, integer division gives (1080 - 138) / 3 = 314 wide
     * and 314 * 150 / 112 = 420 high.
     */
    private final int itemWidth = (ScreenUtil.getScreenShortSide() - ScreenUtil.dpToPx(46.0F)) / 3;
    private final int itemHeight = itemWidth * 150 / 112;

    @Override
    public void convert(@NotNull BaseViewHolder helper, CartoonItem item) {
        helper.itemView.setTag(item);
        helper.setText(R.id.book_title, item.getTitle());
        ImageView itemCover = helper.getView(R.id.book_cover);
        itemCover.getLayoutParams().width = itemWidth;
        itemCover.getLayoutParams().height = itemHeight;
        ImageLoader.getInstance().displayImageNoContext(itemCover, item.getCover());

        // Each category title is followed by one space, so ["A", "B"] gives "A B " with a trailing
        // space, and an empty list gives an empty string. getCategory must not return null here.
        StringBuilder categoryBuilder = new StringBuilder();
        for (CategoryBean categoryBean : item.getCategory()) {
            categoryBuilder.append(categoryBean.getTitle()).append(" ");
        }
        helper.setText(R.id.book_category, categoryBuilder.toString());
    }
}
