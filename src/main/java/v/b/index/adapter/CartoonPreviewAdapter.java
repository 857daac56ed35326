/*
 * Shows a chapter's preview pages as images, with some list entries standing in as ads. Type 0
 * rows load img_path into item_img, and type 1 rows load an express ad.
 */
package v.b.index.adapter;

import android.widget.ImageView;

import app.support.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;

import org.jetbrains.annotations.NotNull;

import v.b.index.bean.ChapterDetailBean;
import v.n.adv.widgets.ExpressAdView;

/**
 * 漫画预览图适配器
 */
public class CartoonPreviewAdapter extends BaseMultiItemQuickAdapter<ChapterDetailBean.ListBean, BaseViewHolder> {

    public CartoonPreviewAdapter() {
        addItemType(0, R.layout.item_preview);
        addItemType(1, R.layout.item_preview_ad);//item display ad
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ChapterDetailBean.ListBean item) {
        // The branch follows the item's own type, so any type other than 1 takes the image path.
        // An ad row calls loadDefaultAd every time it is bound.
        if (1 == item.getItemType()) {
            ExpressAdView expressAdView = helper.getView(R.id.item_express_view);
            expressAdView.loadDefaultAd();
        } else {
            ImageView itemImg = helper.getView(R.id.item_img);
            ImageLoader.getInstance().displayImageNoContext(itemImg, item.getImg_path());
        }
    }
}
