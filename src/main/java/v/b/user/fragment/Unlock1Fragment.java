/*
 * Runs an unlock screen that plays a looping video resource and switches between two panels
 * depending on UserProfile state. initData builds the screen and calls update. update either
 * finishes the activity once the limit is reached, shows the remaining-unlock panel, or shows the
 * price panel and starts a one-day timer. That timer raises three counters by random steps every
 * second and rewrites their text. onUnlocked re-runs update after each unlock, and onDestroy stops
 * the timer.
 */
package v.b.user.fragment;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.android.player.VideoView;
import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.network.AdAndUserApi;
import app.support.DeviceInfo;
import app.support.CommonUtil;
import app.support.ToastUtil;
import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.bean.SuperConfig1;
import v.b.user.ui.UnlockBase;
import v.n.widget.GifImageView;

/**
 * desc 解锁页面
 */

public class Unlock1Fragment extends UnlockBase implements View.OnClickListener {


    /**
     * The counters start from fixed values on each new fragment instance and are only ever
     * increased, inside onTick.
     */
    private int makeNum = 95788745;
    private int registerNum = 2154587;
    private int registerNum2 = 54875;
    /**
     * Holding the timer reference lets cancelCountDown stop it; because startCountDown always
     * cancels first, at most one timer runs per fragment.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_unlock1;
    }


    /**
     * Both timer methods synchronize on this fragment instance, so a start and a cancel cannot
     * interleave on the shared field.
     */
    private synchronized void startCountDown(){
        cancelCountDown();
        // The duration is 1*24*60*60*1000 = 86,400,000 ms, which fits in an int, and the tick
        // interval is 1000 ms, so onTick runs about once a second for a day.
        countDownTimer = new CountDownTimer(1*24*60*60*1000,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                // The bounds are inclusive. With steps between 5 and 10 a tick,
                // roughly 86,400 ticks add at most about 864,000, so makeNum stays far below the
                // int limit.
                makeNum += CommonUtil.randomInRangeInclusive(5,10);
                // registerNum grows by 2 to 5 per tick and registerNum2 by 2 to 6, so the two
                // registration counters drift apart over time.
                registerNum += CommonUtil.randomInRangeInclusive(2,5);
                registerNum2 += CommonUtil.randomInRangeInclusive(2,6);
                // The config is fetched again on every tick, so format strings that change while
                // the screen is open take effect on the next tick.
                SuperConfig1 superConfig1 = AppLifecycleTracker.getInstance().getConfig().getSuperConfig1();
                ((TextView)findView(R.id.super_num1)).setText(String.format(
                        String.format(
                                superConfig1.getNumberMake(),
                                makeNum
                        )
                ));
                ((TextView)findView(R.id.super_num2)).setText(String.format(
                        String.format(
                                superConfig1.getNumberRegister(),
                                registerNum
                        )
                ));
                ((TextView)findView(R.id.super_num3)).setText(String.format(
                        String.format(
                                superConfig1.getNumberRegister(),
                                registerNum2
                        )
                ));
            }

            // onFinish does nothing, so after a day the counters stop changing and keep their last
            // text.
            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    /**
     * Clearing countDownTimer to null makes a repeated call, for example from onDestroy after
     * update, do nothing.
     */
    private synchronized void cancelCountDown(){
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void initData() {
        // showContent runs before any view is filled in, so the content layout is visible before
        // update writes into it.
        showContent();
        ((TextView) findView(R.id.title)).setText(DeviceInfo.getAppName());
        findView(R.id.content).setOnClickListener(this);
        // The close button is only made visible and given a listener in debug builds; otherwise
        // content is the only view this method wires for clicks.
        if (Cartoon.getInstance().isDebug()) {
            findView(R.id.close).setVisibility(View.VISIBLE);
            findView(R.id.close).setOnClickListener(this);
        }
        playVideoResource((VideoView) findView(R.id.videoView), R.raw.style1);
        // update runs before scheduleAutoPlay, so the panel state is already chosen when auto play
        // is scheduled.
        update();
        scheduleAutoPlay();

    }

    @Override
    public void onUnlocked() {
        // super.onUnlocked runs first and update runs after it, so the panels are rebuilt from the
        // profile state as it stands after the unlock.
        super.onUnlocked();
        update();
    }

    private void update() {
        // The limit check comes first. Once the limit is reached, the event is reported, a toast
        // is shown and the activity finishes, and the return stops any view from being updated
        // afterwards.
        if (UserProfile.getInstance().isLimitReached()) {
            AdAndUserApi.reportAdEventWithoutInfo(
                    "receive_vip",
                    0.0,
                    3,
                    null
            );
            ToastUtil.showToast(
                    CommonUtil.getConfig().getVipSuccess()
            );
            getActivity().finish();
            return;
        }
        SuperConfig1 superConfig1 = AppLifecycleTracker.getInstance().getConfig().getSuperConfig1();
        // When hasCurrent is true, panel "tow" replaces panel "one" and shows the remaining count
        // instead of the prices and counters.
        if (UserProfile.getInstance().hasCurrent()) {
            findView(R.id.one).setVisibility(View.GONE);
            findView(R.id.tow).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.super_tips2)).setText(
                    CommonUtil.fromHtmlSafe(
                            superConfig1.getTips2()
                    )
            );
            // The remaining count is the limit minus the current count. For example, a limit of 3
            // and a current count of 1 gives 2, which is put into the getDeBlockTxt format. The
            // value is not clamped.
            int left = UserProfile.getInstance().getUnlockLimit() - UserProfile.getInstance().getCurrent();
            ((TextView) findView(R.id.super_receive)).setText(
                    String.format(
                            superConfig1.getDeBlockTxt(),
                            left
                    )
            );
            ((GifImageView) findView(R.id.handle1)).setImageResource(0);
            ((GifImageView) findView(R.id.handle2)).setImageResource(R.mipmap.ic_super_handle_static);
        } else {
            // The timer is not cancelled in the other branch, so once started it keeps running
            // until onDestroy even after this panel is hidden.
            findView(R.id.tow).setVisibility(View.GONE);
            findView(R.id.one).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.super_tips1)).setText(
                    CommonUtil.fromHtmlSafe(
                            superConfig1.getTips1()
                    )
            );
            ((TextView) findView(R.id.super_price1_sub)).setText(
                    superConfig1.getPrice1Sub()
            );
            ((TextView) findView(R.id.super_price1)).setText(
                    superConfig1.getPrice1()
            );
            ((TextView) findView(R.id.super_price2)).setText(
                    superConfig1.getPrice2()
            );
            ((TextView) findView(R.id.super_price3)).setText(
                    superConfig1.getPrice3()
            );
            ((TextView) findView(R.id.super_num1)).setText(
                    String.format(
                            String.format(
                                    superConfig1.getNumberMake(),
                                    makeNum
                            )
                    )
            );
            ((TextView) findView(R.id.super_num2)).setText(
                    String.format(
                            String.format(
                                    superConfig1.getNumberRegister(),
                                    registerNum
                            )
                    )
            );
            ((TextView) findView(R.id.super_num3)).setText(
                    String.format(
                            String.format(
                                    superConfig1.getNumberRegister(),
                                    registerNum2
                            )
                    )
            );
            ((GifImageView) findView(R.id.handle2)).setImageResource(0);
            ((GifImageView) findView(R.id.handle1)).setImageResource(R.mipmap.ic_super_handle_static);
            // Each call from this branch restarts the timer. The old timer is cancelled first, so
            // repeated update calls continue from the current counter values instead of running
            // two timers at once.
            startCountDown();
        }
    }

    @Override
    public void onClick(View v) {
        // The click handler dispatches on the view id; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.close) {
            getActivity().finish();
        } else if (id == R.id.content) {
            requestUnlockAd();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A CountDownTimer keeps firing until it is cancelled, so without this call onTick would
        // keep calling findView after the fragment is destroyed.
        cancelCountDown();
    }
}
