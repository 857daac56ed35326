/*
 * Binds each CartoonItem to an item_recommend_more row in a list that supports load-more. The row
 * gets the cover image, title, intro and publish line. Then a row of rounded, outlined tags is
 * rebuilt from the item's category list. The tag height, padding and gap are converted from dp
 * once, when the adapter is created, and are reused for every row it binds.
 */
package v.b.index.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.support.ImageLoader;
import app.support.ScreenUtil;

import org.jetbrains.annotations.NotNull;

import v.b.index.bean.CartoonItem;
import v.b.index.bean.CategoryBean;

/**
 * 推荐列表
 *
 */
public class RecommedMoreAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> implements LoadMoreModule {

    /**
     * Pixel values for the tags: tagHeight sets both the tag height and its corner radius,
     * tagPadding is the left and right inner space, and tagMargin is the gap to the right of each
     * tag.
     */
    private int tagHeight = ScreenUtil.dpToPx(20.0F), tagPadding = ScreenUtil.dpToPx(6.0F), tagMargin = ScreenUtil.dpToPx(8.0F);
    public RecommedMoreAdapter() {
        super(R.layout.item_recommend_more);
    }


    @Override
    public void convert(@NotNull BaseViewHolder holder, CartoonItem item) {
        // Stores the bound item on the row view, so code that holds only the view can read back
        // which item it shows.
        holder.itemView.setTag(item);
        ShapeableImageView cover=holder.getView(R.id.item_cover);
        ImageLoader.getInstance().displayImageNoContext(cover,item.getCover());
        holder.setText(R.id.item_title,item.getTitle())
                .setText(R.id.item_intro,item.getIntro())
                .setText(R.id.item_pub,String.format("%s 发布","2024-05-06"));

        /**set cate**/
        LinearLayout flexLayout = holder.getView(R.id.flex_layout);
        // Rows are recycled, so the tags from the item previously bound here must be cleared
        // before new ones are added; otherwise they would pile up on every rebind.
        flexLayout.removeAllViews();
        if (item.getCategory()!=null&&!item.getCategory().isEmpty()) {
            // One LayoutParams instance is shared by every tag in this row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, tagHeight);
            layoutParams.rightMargin=tagMargin;
            flexLayout.setVisibility(View.VISIBLE);
            for (CategoryBean category:item.getCategory()) {
                TextView textView = new TextView(getContext());
                // A null or empty colour falls back to the fixed pink literal. A non-empty value
                // that Color.parseColor cannot read throws IllegalArgumentException.
                int color= Color.parseColor(TextUtils.isEmpty(category.getColor())?"#FF8889":category.getColor());
               textView.setTextColor(color);
                textView.setText(category.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setPadding(tagPadding, 0, tagPadding, 0);
                textView.setGravity(Gravity.CENTER);
                textView.setIncludeFontPadding(false);
                GradientDrawable tagBackground = new GradientDrawable();
                tagBackground.setStroke(3,color);
                // A radius equal to the full height is more than half of it, so both ends come out
                // fully round, giving a pill shape.
                tagBackground.setCornerRadius(tagHeight);
                textView.setBackground(tagBackground);
                flexLayout.addView(textView, layoutParams);
            }
        } else {
            // With no categories, the tag row is hidden so that it takes no space.
            flexLayout.setVisibility(View.GONE);
        }
    }
}
