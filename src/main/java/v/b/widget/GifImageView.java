/*
 * Image view that bobs diagonally whenever it holds a drawable. setImageDrawable starts the motion
 * for a non-null drawable and stops it for null, and detaching from the window stops it too. The
 * animator set is built once and reused, so later starts do not add more animators.
 */
package v.b.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.support.ScreenUtil;

public class GifImageView extends AppCompatImageView {

    private AnimatorSet animatorSet;

    public GifImageView(Context context) {
        this(context, null);
    }

    // Moves the view diagonally back and forth while an image is set.
    public void startAnimation() {
        if (animatorSet == null) {
            // Both axes move from 0 to 20 dp over 300 ms and reverse forever, so the view travels
            // to 20 dp right and down and back again.
            ValueAnimator translationXAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, ScreenUtil.dpToPx(20.0F));
            ValueAnimator translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, ScreenUtil.dpToPx(20.0F));

            translationXAnimator.setDuration(300);
            translationXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translationXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            translationXAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            translationYAnimator.setDuration(300);
            translationYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translationYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            translationYAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(translationXAnimator, translationYAnimator);
        }
        animatorSet.start();
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            // Cancel leaves the view at its current offset and keeps the set for the next start;
            // nothing happens if no animation was ever built.
            animatorSet.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            // This also runs when a drawable is set from layout attributes while the view is
            // constructed, which creates and starts the animator set then.
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
