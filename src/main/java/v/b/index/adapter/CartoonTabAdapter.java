/*
 * Shows a row of string tabs with one selected at a time, drawn bold with a visible rounded
 * indicator in the given colour. The adapter is its own item click listener. A click on a
 * different tab, when clickChecker does not block it, moves the selection, redraws all tabs and
 * reports the tab to itemClickListener.
 */
package v.b.index.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.cartoon.content.listener.ConditionChecker;
import app.cartoon.content.listener.ItemClickListener;
import app.support.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.commercial.overhead.scaffolding.R;

import java.util.List;

/**
 * 筛选适配器
 */
public class CartoonTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements OnItemClickListener {

    private final ItemClickListener<String> itemClickListener;
    private final ConditionChecker clickChecker;
    private final int indicatorColor;

    public CartoonTabAdapter(List<String> data, int indicatorColor, ItemClickListener<String> itemClickListener, ConditionChecker clickChecker) {
        super(R.layout.item_cartoon_tab, data);
        this.indicatorColor = indicatorColor;
        this.itemClickListener = itemClickListener;
        this.clickChecker = clickChecker;
        setOnItemClickListener(this);
    }

    /**
     * Starts at 0, so the first tab appears selected before any click.
     */
    private int selectedPosition = 0;

    private boolean isSelected(int position) {
        return position == selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView itemTabText = helper.getView(R.id.item_tab_text);
        itemTabText.setText(item);
        itemTabText.setTypeface(Typeface.defaultFromStyle((isSelected(helper.getAbsoluteAdapterPosition())? Typeface.BOLD : Typeface.NORMAL)));

        View itemTabIndicator = helper.getView(R.id.item_tab_indicator);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(indicatorColor);
        gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(3.0F));
        itemTabIndicator.setBackground(gradientDrawable);

        // INVISIBLE rather than GONE keeps the indicator's space, so a tab's size does not change
        // when the selection moves.
        int visibility = isSelected(helper.getAbsoluteAdapterPosition())? View.VISIBLE : View.INVISIBLE;
        itemTabIndicator.setVisibility(visibility);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A null clickChecker allows every click. Example: with tabs A, B, C and A selected,
        // tapping C sets selectedPosition to 2 and rebinds every row so C turns bold, then passes
        // "C" and 2 to the listener; tapping C again does nothing.
        boolean clickable = (clickChecker != null? clickChecker.isBlocked() == false : true);
        if (clickable && selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getData().get(position), position);
            }
        }
    }
}
