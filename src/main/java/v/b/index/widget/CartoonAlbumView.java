/*
 * Inflates one cartoon tile and, through bind, fills it with a cartoon's cover, title and category
 * tags, sizing the cover from the given item width. bind stores the cartoon as the view's tag and
 * registers the view as its own click listener, so onClick reads that tag back and opens the
 * detail screen for that cartoon.
 */
package v.b.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.common.ui.component.RoundImageView;
import com.commercial.overhead.scaffolding.R;

import app.support.ImageLoader;

import java.util.List;

import v.b.index.bean.CartoonItem;
import v.b.index.bean.CategoryBean;
import v.b.index.view.CartoonDetailActivity;

public class CartoonAlbumView extends LinearLayout implements View.OnClickListener {
    
    public CartoonAlbumView(Context context) {
        this(context, null);
    }
    
    public CartoonAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CartoonAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_cartoon_item, this);
    }
    
    public void bind(CartoonItem cartoon, int itemWidth, int layoutMode, int tagColor) {
        RoundImageView cover = findViewById(R.id.view_cover);
        cover.setNeedRadiu(true);
        cover.setRadiusInDip(5);
        // Portrait covers keep a 110:130 width-to-height ratio: an itemWidth of 330 gives
        // 330*130/110 = 390 px, with integer division truncating.
        int portraitHeight = itemWidth * 130 / 110;
        // Any non-zero layoutMode switches to a landscape 168:100 ratio, so an itemWidth of 336
        // gives 336*100/168 = 200 px.
        int coverHeight = layoutMode != 0 ? (itemWidth * 100 / 168) : portraitHeight;
        cover.getLayoutParams().height = coverHeight;
        ImageLoader.getInstance().displayImageNoContext(cover, cartoon.getCover());
        
        // 设置标题
        TextView title = findViewById(R.id.view_item_title);
        title.setText(cartoon.getTitle());
        TextView tags = findViewById(R.id.view_tags);
        tags.setTextColor(tagColor);
        // Without categories the tags view keeps whatever text the inflated layout gave it.
        if (cartoon.existCategory()) {
            List<CategoryBean> categoryBeans = cartoon.getCategory();
            StringBuilder categoryText = new StringBuilder();
            for (CategoryBean category : categoryBeans) {
                // Every title is followed by a space, so the text ends with a trailing space, e.g.
                // "A B ".
                categoryText.append(category.getTitle()).append(" ");
            }
            tags.setText(categoryText.toString());
        }
        setTag(cartoon);
        setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        // The tag is null until bind has run, and a click then does nothing.
        final CartoonItem cartoon = (CartoonItem) view.getTag();
        if (cartoon != null) {
            CartoonDetailActivity.startDetail(getContext(), cartoon);
        }
    }
}
