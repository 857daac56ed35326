/*
 * Centered dialog that shows a comic's cover and title, with an unlock button whose label is built
 * from a configured format string and the user's per-comic unlock counts. The close button
 * dismisses the dialog. The unlock button only notifies the registered listener and leaves the
 * dialog open, so the caller can call refreshTitle to update the label. showDialog stores the
 * comicId that refreshTitle reads, so it has to run first.
 */
package v.b.index.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.util.UserProfile;
import app.support.CommonUtil;
import app.support.ImageLoader;
import app.support.ScreenUtil;

import v.b.base.BaseDialog;

public class UnlockMoreDialog extends BaseDialog {

    private TextView unlockButton;
    private UnlockListener listener;
    private String comicId;

    public void setOnUnlockListener(UnlockListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_unlock_more;
    }

    private void handleClick(View v) {
        if (v.getId() == R.id.dialog_close) {
            this.dismiss();
        } else if (v.getId() == R.id.unlock_btn) {
            // With no listener set, tapping unlock does nothing.
            if (listener != null) {
                listener.onUnlock();
            }
        }
    }

    @Override
    public void initView() {
        findViewById(R.id.dialog_close).setOnClickListener(v -> handleClick(v));
        TextView subTitleText = findViewById(R.id.title);
        subTitleText.setText(CommonUtil.getConfig().getMoreSubTitle());
        unlockButton = findViewById(R.id.unlock_btn);
        unlockButton.setOnClickListener(v -> handleClick(v));
    }

    public UnlockMoreDialog(Context context) {
        super(context);
        // The dialog is centered, and 88 dp converted to pixels is passed as its margin.
        setGravityWithMargin(Gravity.CENTER, ScreenUtil.dpToPx(88.0F));
    }

    public void showDialog(String title, String cover, String comicId) {
        super.show();
        this.comicId = comicId;
        ShapeableImageView imageView = findViewById(R.id.unlock_cover);
        ImageLoader.getInstance().displayImageNoContext(imageView, cover);
        TextView titleText = findViewById(R.id.unlock_title);
        titleText.setText(title);
        // The format string gets three arguments in this order: the unlock limit, this comic's
        // count, then the limit again. Its placeholders take them in that order.
        unlockButton.setText(String.format(CommonUtil.getConfig().getMoreTitle(), UserProfile.getInstance().getMoreUnlockLimit(),
                UserProfile.getInstance().getMoreCount(this.comicId), UserProfile.getInstance().getMoreUnlockLimit()));
    }

    public void refreshTitle() {
        // Rebuilds the same label as showDialog from the stored comicId, so a count changed by an
        // unlock shows without reopening the dialog.
        unlockButton.setText(String.format(CommonUtil.getConfig().getMoreTitle(), UserProfile.getInstance().getMoreUnlockLimit(),
                UserProfile.getInstance().getMoreCount(comicId), UserProfile.getInstance().getMoreUnlockLimit()));
    }

    public interface UnlockListener {
        void onUnlock();
    }

}
