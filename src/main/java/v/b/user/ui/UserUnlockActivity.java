/*
 * Activity that hosts the unlock screen: it picks one unlock fragment from the online config and
 * keeps UnlockGuard blocked while it is in front. onCreate finishes at once when the profile
 * reports the limit reached; otherwise it cancels pending guard work, sets the status bar and sets
 * the layout. onLayoutReady adds the chosen fragment and reports the screen-open event. onResume
 * sets the guard blocked and finish clears it, and the back key is ignored, so the screen closes
 * only through finish.
 */
package v.b.user.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.commercial.overhead.scaffolding.R;

import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.lifecycle.UnlockGuard;
import app.cartoon.network.AdAndUserApi;
import service.UserManager;
import app.util.UserProfile;

import v.b.base.BaseActivity;
import v.b.user.fragment.Unlock1Fragment;
import v.b.user.fragment.Unlock2Fragment;
import v.b.user.fragment.Unlock3Fragment;
import v.b.user.fragment.Unlock4Fragment;
import v.b.user.fragment.UnlockBkFragment;
import v.b.user.fragment.UnlockEHFragment;
import v.b.user.fragment.UnlockGHFragment;
import v.b.user.fragment.UnlockJMFragment;
import v.b.user.fragment.UnlockWaFragment;

public class UserUnlockActivity extends BaseActivity {

    @Override
    public void onLayoutReady() {
        // The config value is looked up in the unlock-style list and its position picks the
        // fragment; an empty value, one not found (-1) or a position past 7 uses Unlock1Fragment.
        // Example: with the list [a, b, c] and the value c, index 2 adds UnlockWaFragment.
        String unlockConf = UserManager.getInstance().getOnlineConfig().getUnlock_vip_conf();
        if (TextUtils.isEmpty(unlockConf)) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock1Fragment()).commit();
        } else {
            int index = AppLifecycleTracker.getInstance().getConfig().getUnlockStyle().indexOf(unlockConf);
            switch (index) {
                case 0: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock2Fragment()).commit();
                }
                break;
                case 1: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock3Fragment()).commit();
                }
                break;
                case 2: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockWaFragment()).commit();
                }
                break;
                case 3: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockJMFragment()).commit();
                }
                break;
                case 4: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock4Fragment()).commit();
                }
                break;
                case 5: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockEHFragment()).commit();
                }
                break;
                case 6: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockBkFragment()).commit();
                }
                break;
                case 7: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new UnlockGHFragment()).commit();
                }
                break;
                default: {
                    getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, new Unlock1Fragment()).commit();
                }
                break;
            }
        }
        // Third argument 1 here, while UnlockBase sends 2 for the same event when an ad is
        // requested.
        AdAndUserApi.reportAdEventWithoutInfo("receive_vip", 0.0, 1, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Clears the block set in onResume; it also runs on the early finish from onCreate, when
        // onResume never set it.
        UnlockGuard.getInstance().setBlocked(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the limit is reached, the layout is never set and no fragment is added here.
        if (UserProfile.getInstance().isLimitReached()) {
            finish();
        } else {
            UnlockGuard.getInstance().cancelPending();
            setupStatusBar();
            setContentView(R.layout.activity_super_user);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, so the block returns after the ad screen closes and lasts
        // until finish.
        UnlockGuard.getInstance().setBlocked(true);
    }

    /**
     * With an empty body and no call to super, the back key does not close the screen.
     */
    @Override
    public void onBackPressed() {
    }
}
