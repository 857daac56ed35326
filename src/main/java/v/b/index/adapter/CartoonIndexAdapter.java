/*
 * Renders the mixed home index list, letting each CartoonIndexItem's type pick both a layout and a
 * binding. Three row types share item_index_cartoons and differ only in the arguments passed to
 * CartoonContainerView.bindItem. The category row also receives tabs. Banner rows hand their
 * banners to CartoonBanner.
 */
package v.b.index.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;

import java.util.List;

import v.b.index.bean.CartoonIndexItem;
import v.b.index.widget.CartoonBanner;
import v.b.index.widget.CartoonContainerView;

/**
 * 书籍列表适配器
 */
public class CartoonIndexAdapter extends BaseMultiItemQuickAdapter<CartoonIndexItem, BaseViewHolder> {

    public CartoonIndexAdapter(List<CartoonIndexItem> list) {
        super(list);
        // Each type constant is tied to a layout here. The unknown, bixue and ad types get layouts
        // but have no case in convert, so their rows are inflated with nothing bound by this
        // adapter.
        addItemType(CartoonIndexItem.DATA_ITEM_UNKNOWN, R.layout.item_cartoon_unknown);
        addItemType(CartoonIndexItem.DATA_ITEM_HOR_2, R.layout.item_index_cartoons);
        addItemType(CartoonIndexItem.DATA_ITEM_VER_3_C, R.layout.item_index_cartoons);
        addItemType(CartoonIndexItem.DATA_ITEM_VER_3, R.layout.item_index_cartoons);
        addItemType(CartoonIndexItem.DATA_ITEM_BANNER, R.layout.item_cartoon_banner);
        addItemType(CartoonIndexItem.DATA_ITEM_BIXUE, R.layout.item_cartoon_bx);
        addItemType(CartoonIndexItem.DATA_ITEM_AD, R.layout.item_cartoon_express);
    }

    private void loadTwoColumnRow(BaseViewHolder helper, CartoonIndexItem item) {
        CartoonContainerView indexCartoonsView = helper.getView(R.id.item_cartoons_view);
        indexCartoonsView.bindItem(item, 1, 2);
    }

    private void loadThreeColumnRow(BaseViewHolder helper, CartoonIndexItem item) {
        CartoonContainerView indexCartoonsView = helper.getView(R.id.item_cartoons_view);
        indexCartoonsView.bindItem(item, 0, 3);
    }

    /**
     * Binds the same way as the three-column row, then passes getCategorys and getStyle to
     * setTabs.
     */
    private void loadCategoryRow(BaseViewHolder helper, CartoonIndexItem item) {
        CartoonContainerView indexCartoonsView = helper.getView(R.id.item_cartoons_view);
        indexCartoonsView.bindItem(item, 0, 3);
        indexCartoonsView.setTabs(item.getCategorys(), item.getStyle());
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonIndexItem item) {
        // Switches on the holder's view type, which comes from the item's registered type, so the
        // case chosen here matches the layout inflated for that row.
        switch (helper.getItemViewType()) {
            case CartoonIndexItem.DATA_ITEM_HOR_2:
                loadTwoColumnRow(helper, item);
                break;
            case CartoonIndexItem.DATA_ITEM_VER_3_C:
                loadCategoryRow(helper, item);
                break;
            case CartoonIndexItem.DATA_ITEM_VER_3:
                loadThreeColumnRow(helper, item);
                break;
            case CartoonIndexItem.DATA_ITEM_BANNER:
                CartoonBanner cartoonBanner = helper.findView(R.id.item_banner_view);
                cartoonBanner.setBanners(item.getBanners());
                break;
        }
    }
}
