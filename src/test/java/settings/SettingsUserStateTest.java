/*
 * Tests the user's stored counters and limits, and the two ways UserManager sets the user. A
 * restart is simulated by nulling the UserProfile and UserManager singleton fields and the store
 * handle on CacheStore's instance, so the next getInstance rebuilds from the values kept in
 * storage. Reset and restart run both before and after each test, so no singleton carries state
 * from one test into the next. Server users come from serverUser with a per-test OnlineConfig, and
 * the local user comes from syncUserInfo.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.util.AppUtils;
import app.util.CacheStore;
import app.util.UserProfile;
import service.UserManager;
import v.b.bean.OnlineConfig;
import v.b.bean.UserInfo;
import support.AppState;

/**
 * The user's counters and limits as the unlock screens read them, and the two ways the user is
 * set: the server's (setUserInfo) and the local one (syncUserInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsUserStateTest {

    @Before
    @After
    public void restartBetweenTests() throws Exception {
        AppState.reset();
        restart();
    }

    /** Drops the in-memory state, as a new start of the app does; only the stored values stay. */
    private static void restart() throws Exception {
        // A null owner sets a static field. mmkv is an instance field, so the object
        // CacheStore.getInstance returns is passed as its owner.
        clear(UserProfile.class, "INSTANCE", null);
        clear(UserManager.class, "instance", null);
        clear(CacheStore.class, "mmkv", CacheStore.getInstance());
    }

    private static void clear(Class<?> type, String name, Object owner) throws Exception {
        // A renamed field makes getDeclaredField throw NoSuchFieldException, failing every test in
        // this class at setup.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    @Test
    public void countersAndIdentityOutliveARestart() throws Exception {
        UserProfile first = UserProfile.getInstance();
        // The profile's uid is expected to come from the packed user ids.
        assertTrue(AppUtils.getUserData().getUserid().contains(first.getUid()));
        first.incrementCurrent();
        first.incrementCurrent();
        first.incrementTotalCount();
        // After these calls current is 2, total is 1 and the more-unlocks for c1 is 1. The restart
        // below must bring each back and report 0 for the untouched c2.
        first.unlockMore("c1");

        restart();
        UserProfile next = UserProfile.getInstance();
        // A different object proves the profile was rebuilt, so the equal values below were read
        // back from storage.
        assertNotSame(first, next);
        assertEquals(first.getUid(), next.getUid());
        assertEquals(first.getName(), next.getName());
        assertEquals(first.getAvatar(), next.getAvatar());
        assertEquals(2, next.getCurrent());
        assertTrue(next.hasCurrent());
        assertEquals(1, next.getTotalCount());
        assertEquals(1, next.getMoreCount("c1"));
        assertEquals(0, next.getMoreCount("c2"));
    }

    @Test
    public void limitsAreReachedAtTheirCounts() {
        UserProfile user = UserProfile.getInstance();
        assertFalse(user.hasCurrent());
        // With a limit of 2, one increment leaves the limit unreached and the second reaches it,
        // so the limit counts as reached once current equals it.
        user.setUnlockLimit(2);
        user.incrementCurrent();
        assertFalse(user.isLimitReached());
        user.incrementCurrent();
        assertTrue(user.isLimitReached());

        // Unlocks c1 one time fewer than the limit, for example twice for a limit of 3, so it must
        // not count yet; the next call reaches it. For a limit of 1 the loop runs zero times. c2
        // is counted separately.
        for (int i = 1; i < user.getMoreUnlockLimit(); i++) {
            user.unlockMore("c1");
        }
        assertFalse(user.isMoreUnlocked("c1"));
        user.unlockMore("c1");
        assertTrue(user.isMoreUnlocked("c1"));
        assertFalse(user.isMoreUnlocked("c2"));
    }

    /**
     * Fixed id u42 and token t42 let the restart checks compare against known values; config
     * carries each test's online settings.
     */
    private static UserInfo serverUser(OnlineConfig config) {
        UserInfo user = new UserInfo();
        user.setUserid("u42");
        user.setNickname("guest");
        user.setUsertoken("t42");
        user.setApp_config(config);
        return user;
    }

    @Test
    public void setUserInfoStoresTheUserItsLimitAndAdStatusForTheNextStart() throws Exception {
        OnlineConfig config = new OnlineConfig();
        // limit_ad "1" is expected to store ad_status true. The listed package is not installed,
        // so no count is zeroed.
        config.setUnlock_vip_num("3");
        config.setLimit_ad("1");
        config.setLimit_package(Arrays.asList("com.example.absent"));
        UserManager.getInstance().setUserInfo(serverUser(config));

        assertEquals(3, UserProfile.getInstance().getUnlockLimit());
        assertTrue(CacheStore.getInstance().getBoolean("ad_status"));
        restart();
        assertEquals("u42", UserManager.getInstance().getUserId());
        assertEquals("t42", UserManager.getInstance().getToken());
        assertEquals("3", UserManager.getInstance().getOnlineConfig().getUnlock_vip_num());
        // popup_cpm_num is expected to read "3" after the restart, the same as unlock_vip_num,
        // though only unlock_vip_num was set here.
        assertEquals("3", UserManager.getInstance().getOnlineConfig().getPopup_cpm_num());
    }

    @Test
    public void anInstalledLimitedPackageZeroesTheCpmAndVipCounts() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.limited";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The shadow package manager makes com.example.limited appear installed. It is the second
        // entry of limit_package, so matching must look past the first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        OnlineConfig config = new OnlineConfig();
        config.setLimit_ad("0");
        config.setLimit_package(Arrays.asList("com.example.other", "com.example.limited"));
        UserManager.getInstance().setUserInfo(serverUser(config));

        OnlineConfig stored = UserManager.getInstance().getOnlineConfig();
        assertEquals("0", stored.getPopup_cpm_num());
        assertEquals("0", stored.getUnlock_vip_num());
        // A limit of 0 counts as reached with no unlocks done, because current 0 already equals
        // it.
        assertEquals(0, UserProfile.getInstance().getUnlockLimit());
        assertTrue(UserProfile.getInstance().isLimitReached());
        // Defaulting to true makes a missing key fail, so the false value must actually be stored.
        assertFalse(CacheStore.getInstance().getBoolean("ad_status", true));
    }

    @Test
    public void syncUserInfoMakesTheLocalUserWithTheDefaultOnlineConfig() throws Exception {
        UserProfile local = UserProfile.getInstance();
        // Set to 9 first, so the 5 read below shows syncUserInfo overwrote the limit from the
        // default online config.
        local.setUnlockLimit(9);
        UserInfo user = UserManager.getInstance().syncUserInfo();

        assertEquals(local.getUid(), user.getUserid());
        assertEquals(local.getName(), user.getNickname());
        assertEquals(local.getAvatar(), user.getAvatar());
        assertEquals(5, local.getUnlockLimit());
        // Unlike setUserInfo, the local path is expected to leave no ad_status key.
        assertFalse(CacheStore.getInstance().contains("ad_status"));
        restart();
        assertEquals(local.getUid(), UserManager.getInstance().getUserId());
        assertEquals(local.getUid(), UserManager.getInstance().getUserInfo().getUserid());
    }
}
