/*
 * List item for one unlock line. bind shows a spinning state icon and, after the given delay,
 * switches to an unlock button and makes the item tappable, so a tap reports its index to the
 * listener. resetItem brings back the waiting look with the saved line number from CacheStore,
 * stops the spin and any pending switch, and removes the tap handler. Texts come from the Wa
 * section of the app config, and detaching cancels only the spin.
 */
package v.b.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.util.CacheStore;

import v.b.user.bean.SuperConfigWa;

public class UnlockWaView extends ConstraintLayout implements View.OnClickListener {

  /**
   * Index reported on tap; it is 1 until bind sets it.
   */
  private int itemIndex = 1;
  private ObjectAnimator rotationAnimator;
  /**
   * Kept so resetItem can remove the delayed switch from the title view it was posted on.
   */
  private Runnable pendingUnlock;

  public UnlockWaView(Context context) {
    this(context, null);
  }

  public UnlockWaView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UnlockWaView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.widget_unlock_item, this);
  }

  private void updateUnlockState() {
    // Stops the spin and clears the icon, with the unlock button shown in its place.
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
    }
    // Taps are enabled only here, so the listener cannot fire while the item is still waiting.
    findViewById(R.id.itemRoot).setOnClickListener(this);
    ((ImageView) findViewById(R.id.itemState)).setImageResource(0);
    findViewById(R.id.btnItemUnlock).setVisibility(VISIBLE);
    SuperConfigWa waConfig = AppLifecycleTracker.getInstance().getConfig().getSuperConfigWa();
    ((TextView) findViewById(R.id.itemSubtitle)).setText(waConfig.getWaItemTips2());
    ((TextView) findViewById(R.id.btnItemUnlock)).setText(waConfig.getWaItemBtn());
  }

  public void resetItem() {
    SuperConfigWa waConfig = AppLifecycleTracker.getInstance().getConfig().getSuperConfigWa();
    ((TextView) findViewById(R.id.itemTitle))
        .setText("线路" + CacheStore.getInstance().getInt("online", 1));
    ((TextView) findViewById(R.id.itemSelected)).setText(waConfig.getWaItemTips());
    ((TextView) findViewById(R.id.itemSubtitle)).setText("");
    // The spin drawable is shown without motion here; only bind starts the rotation.
    findViewById(R.id.itemState).setVisibility(VISIBLE);
    ((ImageView) findViewById(R.id.itemState)).setImageResource(R.drawable.unlock_spin);
    findViewById(R.id.btnItemUnlock).setVisibility(GONE);
    // Stops the spin, the pending unlock and the taps while the item is reset.
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
    }
    // Has to be the same view the runnable was posted on, or the switch would still run.
    findViewById(R.id.itemTitle).removeCallbacks(pendingUnlock);
    findViewById(R.id.itemRoot).setOnClickListener(null);
  }

  // Spins the state icon, then after the delay makes the item clickable for unlocking.
  public void bind(int index, long delay, ItemClickListener listener) {
    this.itemIndex = index;
    // The listener is stored before any switch, so the first tap after updateUnlockState reaches
    // it.
    this.itemClickListener = listener;
    ((TextView) findViewById(R.id.itemTitle)).setText("线路" + index);
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
    }
    rotationAnimator =
        ObjectAnimator.ofFloat(findViewById(R.id.itemState), "rotation", 0, 360);
    rotationAnimator.setDuration(1200);
    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    rotationAnimator.start();
    // Example: a delay of 3000 keeps the item spinning for 3 s before it becomes tappable; 0 or
    // less switches at once and leaves pendingUnlock at its earlier value.
    if (delay > 0) {
      findViewById(R.id.itemTitle)
          .postDelayed(
              pendingUnlock = new Runnable() {
                @Override
                public void run() {
                  updateUnlockState();
                }
              },
              delay);
    } else {
      updateUnlockState();
    }
  }

  private ItemClickListener itemClickListener;

  @Override
  public void onClick(View v) {
    // With no listener set, taps are ignored.
    if (null != itemClickListener) {
      itemClickListener.onItemClick(itemIndex);
    }
  }

  public interface ItemClickListener {

    void onItemClick(int index);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (rotationAnimator != null) {
      rotationAnimator.cancel();
    }
  }
}
