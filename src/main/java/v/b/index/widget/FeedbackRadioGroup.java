/*
 * Lays out radio buttons in wrapping rows instead of RadioGroup's single line. onMeasure measures
 * each child and sums row widths and heights to size the group. onLayout repeats the same
 * row-breaking rule to place the children left to right, starting a new row when the next child
 * would pass the right padding. Both passes cast each child's layout params to MarginLayoutParams.
 */
package v.b.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FeedbackRadioGroup extends RadioGroup {
    public FeedbackRadioGroup(Context context) {
        super(context);
    }
    
    public FeedbackRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // x and y track the next child's top-left corner inside the padding.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        /** 行高 **/
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            /** 如果当前item的右边出界了则换行 **/
            if (x + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + getPaddingRight() > r - l) {
                x = getPaddingLeft();
                // The new row starts below the tallest child of the previous row: a row holding
                // children 40 and 50 px tall moves y down by 50.
                y += lineHeight;
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            /** 如果没有则比较当前的高度获取最大一项的高度 **/
            else {
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            int childLeft = x + lp.leftMargin;
            int childTop = y + lp.topMargin;
            // Children are placed at their measured size, so onMeasure must have run first.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        /** 父容器测量给我们的宽和高 **/
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        
        // Children are measured first so their measured sizes are ready for the row arithmetic
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            
            // Example: with sizeWidth 300, no padding and three children 120 px wide, the first
            // two fill a 240 px row, and the third would reach 360, so it starts a second row.
            if (lineWidth + childWidth + getPaddingLeft() + getPaddingRight() > sizeWidth) {
                width = Math.max(lineWidth, width);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            /** 最后一个子item时把当前行的宽高计入总尺寸 **/
            if (i == childCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }
        // Padding is added once, to the widest row and to the summed row heights.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // 只有是 EXACTLY 的时候才能用父窗口给的真实大小，否则用自己layout需要的大小
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
    }
}
