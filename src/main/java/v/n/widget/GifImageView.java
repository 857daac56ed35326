/*
 * Plays an endless back-and-forth nudge while it shows an image. Setting a non-null drawable or a
 * non-zero resource starts the animation, and clearing the image or detaching from the window
 * cancels it. The AnimatorSet is built on the first start and reused after that.
 */
package v.n.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppUtils;

public class GifImageView extends AppCompatImageView {

    private AnimatorSet animatorSet;

    public GifImageView(Context context) {
        this(context,null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始循环动画
     */
    public void startAnimation() {
        if (animatorSet == null) {
            // Both axes go from 0 to 20 dp together, so the view moves diagonally down and right;
            // REVERSE with INFINITE repeat brings it back each 300 ms leg.
            ValueAnimator animatorX = ObjectAnimator.ofFloat(this, "translationX", 0f, AppUtils.dpToPx(20.0F));
            ValueAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", 0f, AppUtils.dpToPx(20.0F));

            animatorX.setDuration(300);
            animatorX.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorX.setRepeatCount(ValueAnimator.INFINITE);
            animatorX.setRepeatMode(ValueAnimator.REVERSE);

            animatorY.setDuration(300);
            animatorY.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setRepeatMode(ValueAnimator.REVERSE);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
        }

        animatorSet.start();
    }

    /**
     * 停止循环动画
     */
    public void stopAnimation() {
        // Safe to call before any start, since the set may still be null; a cancel leaves the view
        // at its current translation.
        if (animatorSet != null)
            animatorSet.cancel();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null)
            startAnimation();
        else
            stopAnimation();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // TaskVideoActivity passes 0 at step 3, which stops the animation here.
        if (resId == 0)
            stopAnimation();
        else
            startAnimation();
    }
}
