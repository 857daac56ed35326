/*
 * Supplies banner pages for the banner view. Every page uses item_banner_view, and binding loads
 * the banner's img_url into its item_banner image; position and pageSize are unused.
 */
package v.b.index.adapter;

import app.support.ImageLoader;

import com.commercial.overhead.scaffolding.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import v.b.index.bean.Banners;

public class CartoonBannerAdapter extends BaseBannerAdapter<Banners> {

    @Override
    public void bindData(BaseViewHolder<Banners> holder, Banners data, int position, int pageSize) {
        ImageLoader.getInstance().displayImageNoContext(holder.findViewById(R.id.item_banner), data.getImg_url());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_view;
    }
}
