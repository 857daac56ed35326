package v.b.index.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.UnlockGuard;
import app.cartoon.network.AdAndUserApi;
import app.cartoon.network.HostChecker;
import app.network.callback.ResultCallback;
import app.support.CommonUtil;
import app.support.OaidHelper;
import service.UserManager;
import v.b.base.BaseActivity;
import v.b.bean.UserInfo;
import v.b.index.IndexHomeFragment;

/**
 * Launcher: the home and mine tabs. At start it gets the OAID, looks for an answering host,
 * refreshes the user (from the server, or the local one when no host answers) and then asks
 * the unlock guard after the online config's delay_unlock_vip seconds.
 */
public class MainActivity extends BaseActivity {

    /**
     * Both fragments are built with the activity but attached only when selectTab first shows
     * them. Their order must match the views in tabViews.
     */
    private final Fragment[] tabs = {new IndexHomeFragment(0), new MineFragment(1)};
    private View[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        setContentView(R.layout.activity_main);
        // The host check starts only after the OAID has answered. The oaid value itself is not
        // used here.
        new OaidHelper().requestOaid(this, oaid -> new HostChecker(new HostChecker.HostCheckListener() {
            @Override
            public void onProgress(int size, int index) {
            }

            @Override
            public void onResult(boolean result) {
                // onResult is ignored and this may come on another thread. Posting runs
                // refreshUser on the main thread, whether or not a host answered.
                new Handler(Looper.getMainLooper()).post(MainActivity.this::refreshUser);
            }
        }).start());
    }

    @Override
    public void onLayoutReady() {
        // The views are looked up here, once the layout is ready. selectTab before this point
        // would hit a null tabViews.
        tabViews = new View[]{findViewById(R.id.tab_home), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> selectTab(index));
        }
        selectTab(0);
    }

    /**
     * A tab's fragment is added when it is first shown, so the mine tab reads the user that the
     * start has set by then.
     */
    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabViews[i].setSelected(i == index);
            if (i == index) {
                if (tabs[i].isAdded()) {
                    transaction.show(tabs[i]);
                } else {
                    transaction.add(R.id.main_container, tabs[i]);
                }
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        // commitNow applies the change at once, so isAdded is already true on the next click. A
        // fragment cannot be added twice.
        transaction.commitNow();
    }

    private void refreshUser() {
        AdAndUserApi.refreshUser(new ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                // The delay comes from the user just refreshed, in seconds. For example "5" gives
                // a check posted after 5000 ms.
                long delay = CommonUtil.parseIntOrZero(UserManager.getInstance().getOnlineConfig().getDelay_unlock_vip());
                // The multiplication is done in long, so a large delay does not overflow int.
                UnlockGuard.getInstance().postCheck(delay * 1000);
            }

            @Override
            public void onFailed(int errCode, String errString) {
            }

            @Override
            public void onProgress(Object... params) {
            }
        });
    }
}
