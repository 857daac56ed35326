// Stand-in for the banner library's BannerViewPager: pages on a ViewPager2, a dot indicator, autoplay.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 pager;
    private final LinearLayout indicator;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private int sliderGap;
    private int normalColor = Color.LTGRAY;
    private int checkedColor = Color.WHITE;
    private int interval = 3000;
    private int scrollDuration;

    /** Moves on one page every interval while attached; the last page goes back to the first. */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                scrollTo((pager.getCurrentItem() + 1) % count);
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicator, params);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        sliderGap = gap;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public void setRoundCorner(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setPageMargin(int margin) {
        pager.setPageTransformer(new MarginPageTransformer(margin));
    }

    /** Shows the pages of data through the adapter set before, from the first page. */
    public void create(List<T> data) {
        adapter.data = new ArrayList<>(data);
        adapter.pageClickListener = pageClickListener;
        pager.setAdapter(adapter);
        indicator.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = i == 0 ? 0 : sliderGap;
            indicator.addView(new View(getContext()), params);
        }
        indicator.setVisibility(data.size() > 1 ? VISIBLE : GONE);
        updateIndicator(0);
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, interval);
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? checkedColor : normalColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    /** Forward moves take scrollDuration (a fake drag over one page width); going back jumps. */
    private void scrollTo(int item) {
        if (item == 0 || scrollDuration <= 0 || pager.getWidth() == 0 || !pager.beginFakeDrag()) {
            pager.setCurrentItem(item, item != 0);
            return;
        }
        final float[] dragged = {0};
        ValueAnimator animator = ValueAnimator.ofFloat(0, pager.getWidth()).setDuration(scrollDuration);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            pager.fakeDragBy(dragged[0] - value);
            dragged[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                pager.endFakeDrag();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
