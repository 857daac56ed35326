/*
 * Toast-like panel whose text is parsed as HTML and can pulse in and out. When startFadeLoop is
 * set, show is posted and starts a loop: a 200 ms fade to opaque, a 3000 ms pause, a 200 ms fade
 * to transparent, another pause, and so on. The shown flag gates each step, so clearing it on
 * detach ends the loop at the next step even though posted runnables stay queued.
 */
package v.b.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.commercial.overhead.scaffolding.R;

import app.support.CommonUtil;

public class ToastViewJm extends ConstraintLayout {

  /**
   * Pause between fades; one full cycle takes 200 + 3000 + 200 + 3000 = 6400 ms.
   */
  private final long pauseMillis = 3000;
  private ObjectAnimator animator;
  private boolean shown = false;

  public ToastViewJm(Context context) {
    this(context, null);
  }

  public ToastViewJm(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ToastViewJm(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.window_tips_jm, this);
  }

  // Fade in and fade out alternate with a pause in between until the view is detached.
  private void fadeIn() {
    // Each step returns early once shown is false, which is how the loop stops.
    if (!shown) {
      return;
    }
    animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
    animator.setDuration(200);
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    fadeOut();
                  }
                },
                pauseMillis);
          }
        });
    animator.start();
  }

  private void fadeOut() {
    if (!shown) {
      return;
    }
    animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
    animator.setDuration(200);
    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            postDelayed(
                new Runnable() {
                  @Override
                  public void run() {
                    fadeIn();
                  }
                },
                pauseMillis);
          }
        });
    animator.start();
  }

  private void show() {
    // Calls while the loop runs are ignored, so setting the text again does not start a second
    // loop.
    if (shown) {
      return;
    }
    shown = true;
    setVisibility(VISIBLE);
    // Starts from transparent so the first fade-in has something to show.
    setAlpha(0);
    fadeIn();
  }

  private void hideImmediately() {
    shown = false;
    // Cancelling the current fade keeps its end listener from queueing another step, and the panel
    // is left opaque and visible.
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    setAlpha(1);
    setVisibility(VISIBLE);
  }

  public void setToastText(String text, boolean startFadeLoop) {
    TextView textView = findViewById(R.id.toastWindow);
    textView.setText(CommonUtil.fromHtmlSafe(text));
    // The loop starts only when asked; setToast only updates the text.
    if (startFadeLoop) {
      post(
          new Runnable() {
            @Override
            public void run() {
              show();
            }
          });
    }
  }

  public void setToast(String text) {
    setToastText(text, false);
  }

  @Override
  public void onDetachedFromWindow() {
    hideImmediately();
    super.onDetachedFromWindow();
  }
}
