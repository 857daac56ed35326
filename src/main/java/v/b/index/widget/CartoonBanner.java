/*
 * Shows a paging banner of cartoon entries. setBanners sizes the pager from the first banner's
 * width and height, attaches an adapter and indicator styling, and hands the list to the pager.
 * Tapping page n opens the detail screen for the id of the nth banner.
 */
package v.b.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.commercial.overhead.scaffolding.R;
import com.zhpan.bannerview.BannerViewPager;

import app.support.CommonUtil;
import app.support.ScreenUtil;

import java.util.List;

import v.b.index.adapter.CartoonBannerAdapter;
import v.b.index.bean.Banners;
import v.b.index.view.CartoonDetailActivity;

public class CartoonBanner extends FrameLayout {
    
    public CartoonBanner(Context context) {
        this(context, null);
    }
    
    public CartoonBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public CartoonBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_banner, this);
    }
    
    public void setBanners(final List<Banners> list) {
        // A null or empty list returns before the pager is touched, so any banners shown earlier
        // stay in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        Banners firstBanner = list.get(0);
        // A missing or bad width parses to 0; the pager then keeps the layout's wrap_content.
        int width = CommonUtil.parseIntOrZero(firstBanner.getWidth());
        // The first banner's aspect ratio is scaled to the screen's short side: width 750 and
        // height 300 on a 1080 px short side give 1080*300/750 = 432 px. Multiplying before
        // dividing limits truncation.
        int height = width > 0 ? ScreenUtil.getScreenShortSide() * CommonUtil.parseIntOrZero(firstBanner.getHeight()) / width : ViewGroup.LayoutParams.WRAP_CONTENT;
        BannerViewPager pager = findViewById(R.id.banner_pager);
        pager.getLayoutParams().height = height;
        // The click lambda captures the same list passed to create, so the clicked position
        // indexes straight into it.
        pager.setAdapter(new CartoonBannerAdapter())
                .setOnPageClickListener((view, position) -> CartoonDetailActivity.startDetail(getContext(), list.get(position).getId()))
                .setIndicatorSliderGap(ScreenUtil.dpToPx(5.0F))
                .setIndicatorSliderColor(ContextCompat.getColor(getContext(), R.color.white),
                        ContextCompat.getColor(getContext(), R.color.style))
                .create(list);
    }
}
