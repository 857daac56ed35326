/*
 * Builds the profile tab. On data init it fills in the avatar, nickname, user ID and app version
 * from shared singletons, sizes a status-bar spacer, and sends three item clicks through one
 * listener. The express ad view is looked up and loaded the first time a lazy resume reports that
 * nothing has loaded yet.
 */
package v.b.index.view;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.commercial.overhead.scaffolding.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.ads.AdManager;
import service.UserManager;
import app.support.DeviceInfo;
import app.support.ImageLoader;
import app.support.ScreenUtil;

import v.b.base.BaseFragment;
import v.n.adv.widgets.ExpressAdView;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ExpressAdView expressAdView;

    @Override
    public void initData() {
        showContent();
        View statusBar = findView(R.id.status_bar);
        // The spacer takes the device's status bar height, so the content below starts beneath the
        // system bar.
        statusBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext());
        ShapeableImageView userAvatar = (ShapeableImageView) findView(R.id.user_avatar);
        ImageLoader.getInstance().displayDefaultNoContext(userAvatar, UserManager.getInstance().getAvatar());
        TextView nickname = (TextView) findView(R.id.user_nickname);
        TextView version = (TextView) findView(R.id.version_tv);
        nickname.setText(UserManager.getInstance().getNickname());
        version.setText(String.format("V%s", DeviceInfo.getVersionName()));
        TextView userId = (TextView) findView(R.id.user_id);
        userId.setText(String.format("ID:%s", UserManager.getInstance().getUserId()));
        findView(R.id.feed_item).setOnClickListener(this);
        findView(R.id.clear_item).setOnClickListener(this);
        findView(R.id.version_item).setOnClickListener(this);
    }

    @Override
    public void onLazyResume(boolean hasLoaded) {
        if (!hasLoaded) {
            // The null check keeps the ad from loading twice if onLazyResume runs again while
            // hasLoaded is still false.
            if (expressAdView == null) {
                expressAdView = (ExpressAdView) findView(R.id.express_view);
                expressAdView.loadDefaultAd();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_item) {
            AdManager.showRewardVideoIntercepted(getContext(), false, null);
        } else if (v.getId() == R.id.clear_item) {
            Toast.makeText(getContext(), "清理完成", Toast.LENGTH_LONG).show();
        } else if (v.getId() == R.id.version_item) {
            Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_mine;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * even though tabs are built with the positional one.
     */
    public MineFragment() {
    }

    public MineFragment(int position) {
        setPosition(position);
    }
}
