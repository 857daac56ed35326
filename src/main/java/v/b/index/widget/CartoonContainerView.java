/*
 * Renders one section of a cartoon index: a title, an optional more button, an optional horizontal
 * tab strip, a flex grid of CartoonAlbumView tiles and an optional gradient background. bindItem
 * has to run first, because it stores the layout mode, column count, section type, title and tag
 * colour that later grid rebuilds and the more button use. Tapping the change button or a tab
 * requests items from CartoonContent with this view as the callback. onSuccess rebuilds the grid,
 * and onComplete and onError switch the change button's label.
 */
package v.b.index.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commercial.overhead.scaffolding.R;
import com.google.android.flexbox.FlexboxLayout;

import app.cartoon.content.CartoonContent;
import app.cartoon.content.listener.ConditionChecker;
import app.cartoon.content.listener.ItemClickListener;
import app.support.CommonUtil;
import app.support.ScreenUtil;
import callback.Callback;

import java.util.List;

import v.b.index.adapter.CartoonTabAdapter;
import v.b.index.bean.CartoonIndexItem;
import v.b.index.bean.CartoonItem;
import v.b.index.bean.CartoonItemStyle;
import v.b.index.view.RecommendMoreActivity;
import v.b.widget.GradientTextView;

public class CartoonContainerView extends LinearLayout implements View.OnClickListener,
        ItemClickListener<String> , Callback<List<CartoonItem>>, ConditionChecker {
    // 分类标签的颜色
    private int tagColor = Color.parseColor("#999999");
    /**
     * The section type and title are saved by bindItem and passed on to the more-items screen.
     */
    private String type;
    private String sectionTitle;
    /**
     * The change button, whose label the load callbacks switch between the idle text and a loading
     * text.
     */
    private GradientTextView changeButton;
    /**
     * 0 selects portrait tiles. Any other value selects landscape tiles with a wider item width
     * and is passed on to each tile's bind.
     */
    private int layoutMode = 0;
    /**
     * Columns per grid row. It divides the available width, so it must be non-zero whenever items
     * are set.
     */
    private int columnCount = 2;
    
    public CartoonContainerView(Context context) {
        this(context, null);
    }
    
    public CartoonContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CartoonContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_cartoons, this);
        changeButton = findViewById(R.id.view_item_change);
        changeButton.setText("换一换");
        changeButton.setOnClickListener(this);
        changeButton.applyCornerBackground(ScreenUtil.dpToPx(18.0F), CommonUtil.parseColorSafe("#FAF7F7"));
        findViewById(R.id.view_item_more).setOnClickListener(this);
    }
    
    /**
     * When showMore is false the button is hidden with GONE and takes no space. Without a style it
     * keeps its inflated background.
     */
    private void setMoreButton(GradientTextView button, boolean showMore, CartoonItemStyle style) {
        button.setVisibility(showMore ? View.VISIBLE : View.GONE);
        button.setText("更多");
        if (style != null) {
            button.applyCornerBackground(ScreenUtil.dpToPx(12.0F), CommonUtil.parseColorSafe(style.getMoreColor()));
        }
    }
    
    /**
     * Rebuilds the grid from scratch. Old tiles are removed even when the new list is null or
     * empty, which leaves the grid blank.
     */
    private void setCartoons(List<CartoonItem> cartoons) {
        FlexboxLayout listLayout = findViewById(R.id.view_item_list);
        listLayout.removeAllViews();
        if (cartoons != null && cartoons.size() > 0) {
            // The screen's short side minus 44 dp is split across the columns. For example, a 1080
            // px short side at density 3.0 (44 dp = 132 px) with 2 columns gives (1080-132)/2 =
            // 474 px.
            int itemWidth = (ScreenUtil.getScreenShortSide() - ScreenUtil.dpToPx(44.0F)) / columnCount;
            if (layoutMode != 0) {
                // Landscape mode reserves only 38 dp, which makes the tiles slightly wider.
                itemWidth = (ScreenUtil.getScreenShortSide() - ScreenUtil.dpToPx(38.0F)) / columnCount;
            }
            int horizontalMargin = ScreenUtil.dpToPx(3.0F);
            int bottomMargin = ScreenUtil.dpToPx(6.0F);
            for (CartoonItem cartoon : cartoons) {
                CartoonAlbumView albumView = new CartoonAlbumView(listLayout.getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        itemWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                // 3 dp on each side and 6 dp below set the gaps between tiles.
                params.setMargins(horizontalMargin, 0, horizontalMargin, bottomMargin);
                listLayout.addView(albumView, params);
                // The tile's cover height is derived inside bind from the same itemWidth used for
                // its layout width.
                albumView.bind(cartoon, itemWidth, layoutMode, tagColor);
            }
        }
    }
    
    @Override
    public boolean isBlocked() {
        // The tab adapter is given this view as its checker, and it reports blocked while a
        // CartoonContent load is in progress.
        return CartoonContent.isLoading();
    }
    
    @Override
    public void onComplete() {
        // Shows the loading label. onSuccess and onError put back the idle label.
        changeButton.setText("数据加载中...");
    }
    
    @Override
    public void onItemClick(View container, String item, int position) {
        // A tab click loads items for that tab's string, and the result comes back to this view
        // through onSuccess or onError.
        CartoonContent.loadFavorites(item, this);
    }
    
    @Override
    public void onSuccess(List<CartoonItem> result) {
        changeButton.setText("换一换");
        setCartoons(result);
    }
    
    public void setTabs(List<String> list, CartoonItemStyle style) {
        // A null or empty tab list leaves the subtitle and the tab strip as inflated.
        if (list != null && list.size() > 0) {
            TextView subTitle = findViewById(R.id.view_item_subtitle);
            if (style != null) {
                subTitle.setTextColor(CommonUtil.parseColorSafe(style.getTabColor()));
                subTitle.setText(style.getSubTitle());
            }
            
            RecyclerView tabView = findViewById(R.id.view_item_tab);
            tabView.setVisibility(VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            tabView.setLayoutManager(layoutManager);
            // With no style, the indicator falls back to grey, as the tags do in bindItem.
            CartoonTabAdapter adapter = new CartoonTabAdapter(list, CommonUtil.parseColorSafe(style == null ? "#999999" : style.getCategoryColor()), this, this);
            tabView.setAdapter(adapter);
        }
    }
    
    @SuppressLint("WrongConstant")
    public void bindItem(CartoonIndexItem indexItem, int layoutMode, int columnCount) {
        // These are stored before setCartoons below, which reads both fields to size the tiles.
        this.layoutMode = layoutMode;
        this.columnCount = columnCount;
        type = indexItem.getType();
        sectionTitle = indexItem.getTitle();
        CartoonItemStyle style = indexItem.getStyle();
        // The tag colour is set before the grid is built so that each new tile receives it.
        tagColor = CommonUtil.parseColorSafe(style == null ? "#999999" : style.getCategoryColor());
        TextView title = findViewById(R.id.view_item_title);
        title.setText(indexItem.getTitle());
        setMoreButton(findViewById(R.id.view_item_more), indexItem.isMore(), indexItem.getStyle());
        setCartoons(indexItem.getList());
        // Without a style the root keeps its existing background.
        if (style != null) {
            GradientDrawable drawable = new GradientDrawable();
            // A two-stop, top-to-bottom gradient with square corners.
            drawable.setColors(new int[]{CommonUtil.parseColorSafe(style.getStartColor()),
                    CommonUtil.parseColorSafe(style.getEndColor())});
            drawable.setCornerRadius(0);
            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            findViewById(R.id.view_item_root).setBackground(drawable);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_item_change: {
                // No new request is made while one is loading, so repeated taps do not start
                // overlapping loads.
                if (!CartoonContent.isLoading()) {
                    CartoonContent.loadHistory(null, this);
                }
            }
            break;
            case R.id.view_item_more: {
                // Uses the type and title saved by bindItem; both are null if bindItem has not
                // run.
                RecommendMoreActivity.startMoreActivity(getContext(), type, sectionTitle);
            }
            break;
            default:
        }
    }
    
    @Override
    public void onError(int error, String msg) {
        // A failed load restores the idle label and keeps the tiles already shown.
        changeButton.setText("换一换");
    }
}
