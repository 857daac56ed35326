/*
 * Shows a rotating banner of four images and one button that requests an unlock ad. initData sets
 * the app name, wires the button, builds the banner, then calls update and scheduleAutoPlay.
 * onUnlocked calls update after each unlock. update finishes the activity once the limit is
 * reached; otherwise it picks the tip and button texts from SuperConfig3 according to the unlock
 * count.
 */
package v.b.user.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.support.ScreenUtil;
import app.support.ToastUtil;
import app.util.UserProfile;

import java.util.ArrayList;
import java.util.List;

import v.b.Cartoon;
import v.b.user.bean.SuperConfig3;
import v.b.user.ui.UnlockBase;
import v.b.widget.StrokeView;
import v.n.widget.GifImageView;

public class Unlock3Fragment extends UnlockBase implements OnClickListener {
    @Override
    public void onUnlocked() {
        // The inherited unlock handling runs first, then update refreshes the tip and button texts
        // or closes the screen.
        super.onUnlocked();
        update();
    }

    @Override
    public void initData() {
        showContent();
        if (Cartoon.getInstance().isDebug()){
            findView(R.id.close).setVisibility(View.VISIBLE);
            findView(R.id.close).setOnClickListener(this);
        }
        findView(R.id.statusBar).getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext());
        ((StrokeView)findView(R.id.app_name)).setText(DeviceInfo.getAppName());
        findView(R.id.btn).setOnClickListener(this);
        initBanner();
        update();
        scheduleAutoPlay();
    }

    @Override
    public void onClick(View view) {
        // Only close and btn are handled, and close is wired only in debug builds.
        switch (view.getId()){
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.btn:
                requestUnlockAd();
                break;
        }
    }

    private void update(){
        if (UserProfile.getInstance().isLimitReached()){
            // 已经达到上限
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0,3,null);
            ToastUtil.showToast(CommonUtil.getConfig().getVipSuccess());
            getActivity().finish();
        }else {
            SuperConfig3 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig3();
            if (UserProfile.getInstance().hasCurrent()) {
                // remain is the limit minus the current count; for example, a limit of 4 and a
                // current count of 1 give 3 for the getBtn2 pattern.
                int remain = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
                // The tips cycle by count: current 1 gives index 0, 2 gives 1, 3 gives 2 and 4
                // gives 0 again. getTips needs at least three entries, and a current count of 0
                // here would give index -1 in Java.
                int index = (UserProfile.getInstance().getCurrent()-1)%3;
                ((TextView)findView(R.id.tips)).setText(config.getTips().get(index));
                ((TextView)findView(R.id.btn_tv)).setText(String.format(config.getBtn2(),remain));
            } else {
                ((TextView)findView(R.id.tips)).setText(CommonUtil.fromHtmlSafe(config.getStep1()));
                ((TextView)findView(R.id.btn_tv)).setText(config.getBtn1());
            }
        }
    }

    /**
     * Feeds drawable resource ids to the banner: each page inflates item_vip3_beauty and shows its
     * id in item_img. As a non-static inner class with a private constructor, it is created only
     * from this fragment.
     */
    public class BeautyAdapter extends BaseBannerAdapter<Integer> {
        private BeautyAdapter() {}

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_vip3_beauty;
        }

        @Override
        public void bindData(BaseViewHolder<Integer> holder,
                           Integer data, int position,
                           int pageSize) {
            // A null id is skipped, so item_img is left untouched for that page.
            if (data == null){
                return;
            }
            ImageView imageView = holder.findViewById(R.id.item_img);
            imageView.setImageResource(data);
        }
    }

    private void initBanner(){
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.vip3_bg1);
        images.add(R.mipmap.vip3_bg2);
        images.add(R.mipmap.vip3_bg3);
        images.add(R.mipmap.vip3_bg4);
        BannerViewPager banner = (BannerViewPager) findView(R.id.beauty_view);
        // Corner radius and page margin are both 8, pages switch every 3000 ms, and each switch
        // animates over 600 ms.
        banner.setRoundCorner(8);
        banner.setInterval(3000);
        banner.setScrollDuration(600);
        banner.setPageMargin(8);
        // setAdapter returns the banner, so create is chained on it to supply the four image ids.
        banner.setAdapter(new BeautyAdapter()).create(images);
        ((GifImageView)findView(R.id.handle1)).setImageResource(R.mipmap.ic_super_handle_static);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock3;
    }
}
