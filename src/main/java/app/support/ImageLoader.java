package app.support;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.util.AppUtils;
import service.UserManager;

/**
 * Puts images into views with Glide. A name is looked up among the packed images
 * (AppUtils.getImageUrl); with online images on (OnlineConfig.onlineImage) it is loaded as given.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Covers and pages. The load is tied to the application, not to the view's screen.
     */
    public void displayImageNoContext(ImageView view, String url) {
        display(view, url, 0);
    }

    /**
     * Avatars, from the avatar folder.
     */
    public void displayDefaultNoContext(ImageView view, String url) {
        display(view, url, 1);
    }

    private void display(ImageView view, String url, int type) {
        // Read on every call, so a change of the online config applies to the next load.
        Object source = UserManager.getInstance().getOnlineConfig().onlineImage() ? url : AppUtils.getImageUrl(url, type);
        // With the application context, Glide does not tie the load to an activity, so closing the
        // screen does not cancel it.
        Glide.with(view.getContext().getApplicationContext()).load(source).into(view);
    }
}
