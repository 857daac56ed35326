/*
 * Builds an unlock screen with the user's profile, tag texts from SuperConfig2 and three
 * selectable plan items with struck-through prices, and requests an unlock ad when either action
 * button is tapped. initData fills all texts once, wires the item and button listeners, then calls
 * update and scheduleAutoPlay. onUnlocked calls update again after each unlock. update reads
 * UserProfile: once the limit is reached it reports an event, shows a toast and finishes the
 * activity; otherwise it shows the first state before any unlock and the second state after one.
 */
package v.b.user.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.player.VideoView;
import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.CommonUtil;
import app.support.ImageLoader;
import app.support.ScreenUtil;
import app.support.ToastUtil;
import app.util.UserProfile;
import service.UserManager;

import v.b.Cartoon;
import v.b.user.bean.SuperConfig2;
import v.b.user.ui.UnlockBase;
import v.n.widget.GifImageView;

/**
 * The layout is fragment_unlock2, and the close button is shown and wired only in debug builds.
 */
public class Unlock2Fragment extends UnlockBase implements OnClickListener  {
    @Override
    public void onUnlocked() {
        // The inherited unlock handling runs first, then update re-reads the profile so the screen
        // shows the new count, or closes if the limit has now been reached.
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
        // The statusBar spacer's existing LayoutParams get the real status bar height, so the
        // content below it starts under the system bar.
        findView(R.id.statusBar).getLayoutParams().height = ScreenUtil.getStatusBarHeight(getContext());
        ImageLoader.getInstance().displayDefaultNoContext(((ImageView)findView(R.id.avatar)),UserManager.getInstance().getAvatar());
        ((TextView)findView(R.id.user_name)).setText(UserManager.getInstance().getNickname());
        ((TextView)findView(R.id.user_id)).setText("ID: "+UserManager.getInstance().getUserId());
        // The three item listeners below capture this config object, so they keep formatting with
        // it even if the tracker later holds another config.
        SuperConfig2 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig2();
        ((TextView)findView(R.id.tag1)).setText(config.getTag1());
        ((TextView)findView(R.id.tag2)).setText(config.getTag2());
        ((TextView)findView(R.id.tag3)).setText(config.getTag3());
        ((TextView)findView(R.id.tag4)).setText(config.getTag4());
        ((TextView)findView(R.id.tv_tips)).setText(config.getTips1());
        ((TextView)findView(R.id.tv_label1)).setText(config.getLabel1());
        ((TextView)findView(R.id.label2)).setText(config.getLabel2());
        ((TextView)findView(R.id.item2_title)).setText(config.getHalf());
        ((TextView)findView(R.id.item3_title)).setText(config.getYear());
        TextView originalPrice1 = ((TextView)findView(R.id.oprice1));
        TextView originalPrice2 = ((TextView)findView(R.id.oprice2));
        TextView originalPrice3 = ((TextView)findView(R.id.oprice3));
        // getOprice is used as a format pattern, filled with the fixed figures 38, 99 and 199, so
        // a pattern of "%d" shows "38"; a placeholder that cannot take an integer, such as "%f",
        // throws IllegalFormatConversionException.
        originalPrice1.setText(String.format(config.getOprice(),38));
        originalPrice2.setText(String.format(config.getOprice(),99));
        originalPrice3.setText(String.format(config.getOprice(),199));
        // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the view's existing paint flags and only adds the
        // strikethrough.
        originalPrice1.setPaintFlags(originalPrice1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice2.setPaintFlags(originalPrice2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPrice3.setPaintFlags(originalPrice3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView)findView(R.id.btn_tv1)).setText(config.getFree());
        ((TextView)findView(R.id.btn_tv3)).setText(config.getFree());
        ((TextView)findView(R.id.btn_tv2)).setText(String.format(config.getTips2(),38));
        ((TextView)findView(R.id.btn_tv4)).setText(String.format(config.getTips2(),38));
        ((TextView)findView(R.id.btn_get)).setText(config.getBtn());
        View item1 = findView(R.id.item1);
        View item2 = findView(R.id.item2);
        View item3 = findView(R.id.item3);
        // item1 starts selected, and each listener selects its own item and clears the other two,
        // so after any of these clicks exactly one item is selected.
        item1.setSelected(true);
        item1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.setSelected(true);
                item2.setSelected(false);
                item3.setSelected(false);
                ((TextView) findView(R.id.btn_tv2)).setText(String.format(config.getTips2(),38));
                ((TextView)findView(R.id.btn_tv4)).setText(String.format(config.getTips2(),38));
            }
        });
        item2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.setSelected(false);
                item2.setSelected(true);
                item3.setSelected(false);
                ((TextView)findView(R.id.btn_tv2)).setText(String.format(config.getTips2(),99));
                ((TextView)findView(R.id.btn_tv4)).setText(String.format(config.getTips2(),99));
            }
        });
        item3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.setSelected(false);
                item2.setSelected(false);
                item3.setSelected(true);
                ((TextView)findView(R.id.btn_tv2)).setText(String.format(config.getTips2(),199));
                ((TextView)findView(R.id.btn_tv4)).setText(String.format(config.getTips2(),199));
            }
        });
        // btn and btn2 both go to onClick and trigger the same ad request.
        findView(R.id.btn).setOnClickListener(this);
        findView(R.id.btn2).setOnClickListener(this);

        // update may already finish the activity, but the method continues and scheduleAutoPlay
        // still runs afterwards.
        update();
        scheduleAutoPlay();
    }

    @Override
    public void onClick(View view) {
        // Any id other than close, btn or btn2 is ignored, and close has a listener only in debug
        // builds.
        switch (view.getId()){
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.btn:
            case R.id.btn2:
                requestUnlockAd();
                break;
        }
    }

    private void update(){
        // When the limit is reached, a "receive_vip" event is reported, the success text from the
        // common config is toasted, and the host activity is finished; no views are changed on
        // this path.
        if (UserProfile.getInstance().isLimitReached()){
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0,3,null);
            ToastUtil.showToast(CommonUtil.getConfig().getVipSuccess());
            getActivity().finish();
        }else {
            SuperConfig2 config = AppLifecycleTracker.getInstance().getConfig().getSuperConfig2();
            // After at least one unlock, status2 replaces status1 and head_bg, the header texts
            // turn white, and the remaining count goes on btn2_tv.
            if (UserProfile.getInstance().hasCurrent()) {
                findView(R.id.status1).setVisibility(View.GONE);
                findView(R.id.head_bg).setVisibility(View.GONE);
                findView(R.id.status2).setVisibility(View.VISIBLE);
                ((TextView)findView(R.id.user_name)).setTextColor(getContext().getResources().getColor(R.color.white));
                ((TextView)findView(R.id.user_id)).setTextColor(getContext().getResources().getColor(R.color.white));
                ((TextView)findView(R.id.tag1)).setTextColor(getContext().getResources().getColor(R.color.white));
                ((TextView)findView(R.id.tag2)).setTextColor(getContext().getResources().getColor(R.color.white));
                ((TextView)findView(R.id.tag3)).setTextColor(getContext().getResources().getColor(R.color.white));
                ((TextView)findView(R.id.tag4)).setTextColor(getContext().getResources().getColor(R.color.white));
                TextView tips = ((TextView)findView(R.id.tv_tips));
                tips.setTextColor(Color.parseColor("#99FFFFFF"));
                tips.setBackgroundResource(R.drawable.bg_vip_tips2);
                // remain is the limit minus the current count, so a limit of 5 and a current count
                // of 2 give 3, which is formatted into the getUnlock pattern.
                int remain = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
                ((TextView) findView(R.id.btn2_tv)).setText(String.format(config.getUnlock(),remain));
                // The raw style1 clip is started only when hasVideo reports false, so the repeated
                // update calls after each unlock do not restart it.
                if (!hasVideo()){
                    playVideoResource((VideoView) findView(R.id.videoView), R.raw.style1);
                }
                findView(R.id.video_mask).setVisibility(View.VISIBLE);
                ((GifImageView)findView(R.id.handle1)).setImageResource(0);
                ((GifImageView)findView(R.id.handle2)).setImageResource(R.mipmap.ic_super_handle_static);
            } else {
                // With no unlock yet, the first state is shown and the hand image stays on
                // handle1.
                findView(R.id.status1).setVisibility(View.VISIBLE);
                findView(R.id.head_bg).setVisibility(View.VISIBLE);
                findView(R.id.status2).setVisibility(View.GONE);
                ((GifImageView)findView(R.id.handle2)).setImageResource(0);
                ((GifImageView)findView(R.id.handle1)).setImageResource(R.mipmap.ic_super_handle_static);
            }
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock2;
    }
}
