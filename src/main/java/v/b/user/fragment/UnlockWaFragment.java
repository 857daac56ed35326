/*
 * Shows an ad-unlock screen with four UnlockWaView items. Choosing an item stores its index under
 * "online" in CacheStore and requests an unlock ad. Before the first unlock, update waits a random
 * 888 to 1600 ms and then calls startOnlineAnimations. That method binds the items with staggered
 * delays and swaps the hand image after 1399 ms. Once hasCurrent is true, the items are bound with
 * no delay and an unlocked summary shows the stored index, pingMs and the remaining count.
 * onUnlocked re-runs update, which finishes the activity once the limit is reached.
 */
package v.b.user.fragment;

import android.view.View;
import android.widget.TextView;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.support.ToastUtil;
import app.util.CacheStore;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.bean.SuperConfigWa;
import v.b.user.ui.UnlockBase;
import v.b.widget.UnlockWaView;
import v.n.widget.GifImageView;

public class UnlockWaFragment extends UnlockBase implements View.OnClickListener, UnlockWaView.ItemClickListener {

    /**
     * Replaced in initData by a random value from 15 to 30 and shown with an "ms" suffix. It stays
     * fixed for the fragment's lifetime.
     */
    private int pingMs = 15;

    /**
     * Binds items 1 to 4 with delays of 1300, 1500, 2000 and 2500 ms, with this fragment as the
     * click listener.
     */
    private void startOnlineAnimations() {
        findView(R.id.unlockDef2).setVisibility(View.VISIBLE);
        ((UnlockWaView) findView(R.id.online1)).bind(1, 1300L, this);
        ((UnlockWaView) findView(R.id.online2)).bind(2, 1500L, this);
        ((UnlockWaView) findView(R.id.online3)).bind(3, 2000L, this);
        ((UnlockWaView) findView(R.id.online4)).bind(4, 2500L, this);

        // 1299 + 100 gives 1399 ms, just after the first item's 1300 ms delay, when hand1 switches
        // to the hand3 image.
        findView(R.id.unlockDef2).postDelayed(new Runnable() {
            @Override
            public void run() {
                GifImageView hand1 = (GifImageView) findView(R.id.handle1);
                hand1.setImageResource(R.mipmap.hand3);
            }
        }, 1299 + 100);
    }

    /**
     * Same bindings as startOnlineAnimations but with zero delays and no hand image change. It is
     * used once an unlock exists.
     */
    private void showOnlineInstant() {
        findView(R.id.unlockDef2).setVisibility(View.VISIBLE);
        ((UnlockWaView) findView(R.id.online1)).bind(1, 0L, this);
        ((UnlockWaView) findView(R.id.online2)).bind(2, 0L, this);
        ((UnlockWaView) findView(R.id.online3)).bind(3, 0L, this);
        ((UnlockWaView) findView(R.id.online4)).bind(4, 0L, this);
    }

    private void update() {
        if (UserProfile.getInstance().isLimitReached()) {
            AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 3, null);

            ToastUtil.showToast(CommonUtil.getConfig().getVipSuccess());
            getActivity().finish();
            return;
        }
        SuperConfigWa config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigWa();
        boolean isCurrent = UserProfile.getInstance().hasCurrent();
        if (isCurrent) {
            findView(R.id.loading).setVisibility(View.GONE);
            findView(R.id.line).setVisibility(View.GONE);
            findView(R.id.title).setVisibility(View.VISIBLE);

            showOnlineInstant();

            findView(R.id.unlocked).setVisibility(View.VISIBLE);

            ((TextView) findView(R.id.onlineUnlockTitle)).setText("线路" + CacheStore.getInstance().getInt("online", 1));
            ((TextView) findView(R.id.onlineUnlockSubTitle)).setText(config.getWaItemTips());
            ((TextView) findView(R.id.onlineUnlockState)).setText(pingMs + "ms");

            // With limit 3 and current 1 this gives 2, formatted into waBtnTips. The result is
            // passed through fromHtmlSafe, so the template may carry markup.
            int currLeft = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.unlockTips)).setText(CommonUtil.fromHtmlSafe(String.format(config.getWaBtnTips(), currLeft)));

            ((TextView) findView(R.id.btnUnlock)).setText(config.getWaBtn());
            // btnUnlock gets its listener only here. initData does not wire it, so it does nothing
            // before the first unlock.
            findView(R.id.btnUnlock).setOnClickListener(this);
            GifImageView hand1 = (GifImageView) findView(R.id.handle1);
            // Resource 0 clears hand1, and the pointer moves to hand2 with the hand3 image.
            hand1.setImageResource(0);
            GifImageView hand2 = (GifImageView) findView(R.id.handle2);
            hand2.setImageResource(R.mipmap.hand3);
        } else {

            GifImageView hand2 = (GifImageView) findView(R.id.handle2);
            // Clears hand2 so only hand1 can show in the first-time state.
            hand2.setImageResource(0);

            TextView loading = (TextView) findView(R.id.loading);
            loading.setVisibility(View.GONE);

            findView(R.id.unlocked).setVisibility(View.GONE);
            findView(R.id.unlockDef2).setVisibility(View.GONE);
            // The random delay of 888 to 1500 + 100 ms comes before the staggered item animations
            // begin.
            loading.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startOnlineAnimations();
                }
            }, CommonUtil.randomInRangeInclusive(888, 1500 + 100));
        }
    }

    @Override
    public void onUnlocked() {
        super.onUnlocked();
        update();
    }

    @Override
    public void onItemClick(int itemIndex) {
        // The index is stored before the ad request, so the update after unlocking shows the item
        // that was chosen.
        CacheStore.getInstance().putInt("online", itemIndex);
        requestUnlockAd();
    }

    @Override
    public void initData() {
        showContent();
        if (Cartoon.getInstance().isDebug()) {
            findView(R.id.close).setVisibility(View.VISIBLE);
            findView(R.id.close).setOnClickListener(this);
        }
        // Randomised here once per initData call, before update reads it for the unlocked summary.
        pingMs = CommonUtil.randomInRangeInclusive(15, 30);
        ((TextView) findView(R.id.appName)).setText(DeviceInfo.getAppName());
        SuperConfigWa config = AppLifecycleTracker.getInstance().getConfig().getSuperConfigWa();
        ((TextView) findView(R.id.title)).setText(config.getWaTitle());
        ((TextView) findView(R.id.loading)).setText(config.getWaLoading());
        ((TextView) findView(R.id.subTips1)).setText(config.getWaSubTips1());
        ((TextView) findView(R.id.subTips2)).setText(config.getWaSubTips2());
        ((TextView) findView(R.id.subTips3)).setText(config.getWaSubTips3());
        ((TextView) findView(R.id.subTips4)).setText(config.getWaSubTips4());
        ((TextView) findView(R.id.subTips5)).setText(config.getWaSubTips5());

        update();

        // Runs after update has either built the unlocked summary or scheduled the delayed item
        // animations. Its result is ignored here.
        scheduleAutoPlay();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnUnlock:
                requestUnlockAd();
                break;

            case R.id.close:
                getActivity().finish();
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock_wa;
    }
}
