/*
 * Singleton user profile whose identity fields and counters are stored in CacheStore. On first
 * creation, uid, name and avatar are read from storage; any that are empty are filled with a
 * random entry from the UserData lists and saved, so later launches reuse them. Counters live only
 * in storage under fixed keys and per-id "more_" keys. The two limits are held in memory, default
 * to 5, and are not saved.
 */
package app.util;

import android.text.TextUtils;

import v.n.bean.UserData;

public class UserProfile {
    private String uid;
    private String name;
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public int getUnlockLimit() {
        return unlockLimit;
    }

    public int getMoreUnlockLimit() {
        return moreUnlockLimit;
    }

    /**
     * Held in memory only, so a value set through setUnlockLimit reverts to 5 in a new process.
     * moreUnlockLimit has no setter and always stays 5.
     */
    private int unlockLimit = 5;
    private int moreUnlockLimit = 5;

    public int getMoreCount(String bid) {
        // Keys are built per id: for example, bid "42" uses "more_42", and a null bid uses
        // "more_null".
        String key = "more_" + bid;
        return CacheStore.getInstance().getInt(key, 0);
    }

    public String getName() {
        return name;
    }

    public int getTotalCount() {
        return CacheStore.getInstance().getInt("totalCount");
    }

    public String getUid() {
        return uid;
    }

    public int getVideoCount() {
        return CacheStore.getInstance().getInt("videoCount");
    }

    public boolean hasCurrent() {
        return getCurrent() > 0;
    }

    public int incrementTotalCount() {
        String key = "totalCount";
        // Read-increment-write on the stored value: from 3, it stores and returns 4.
        int count = getTotalCount() + 1;
        CacheStore.getInstance().putInt(key, count);
        return count;
    }

    public int incrementCurrent() {
        String key = "current";
        int count = getCurrent() + 1;
        CacheStore.getInstance().putInt(key, count);
        return count;
    }

    public int incrementVideoCount() {
        String key = "videoCount";
        int count = CacheStore.getInstance().getInt(key) + 1;
        CacheStore.getInstance().putInt(key, count);
        return count;
    }

    public int getCurrent() {
        return CacheStore.getInstance().getInt("current", 0);
    }

    public boolean isLimitReached() {
        // The check is inclusive: with current 5 and the default limit 5, the limit counts as
        // reached.
        return getCurrent() >= getUnlockLimit();
    }

    public boolean isMoreUnlocked(String bid) {
        // Reads the same "more_" key that unlockMore increments, so the id becomes unlocked after
        // five unlockMore calls under the default limit.
        int current = CacheStore.getInstance().getInt("more_" + bid, 0);
        return current >= getMoreUnlockLimit();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        CacheStore.getInstance().putString("avatar", avatar);
    }

    public void setName(String name) {
        this.name = name;
        CacheStore.getInstance().putString("name", name);
    }

    public void setUid(String uid) {
        this.uid = uid;
        CacheStore.getInstance().putString("uid", uid);
    }

    public void setUnlockLimit(int unlockLimit) {
        this.unlockLimit = unlockLimit;
    }

    public void unlockMore(String bid) {
        String key = "more_" + bid;
        int count = CacheStore.getInstance().getInt(key, 0);
        int newCount = count + 1;
        CacheStore.getInstance().putInt(key, newCount);
    }

    private static volatile UserProfile INSTANCE;

    private UserProfile() {
        // CacheStore must already be initialized, and getUserData must be able to load its
        // payload, before the first getInstance call.
        uid = CacheStore.getInstance().getString("uid");
        name = CacheStore.getInstance().getString("name");
        avatar = CacheStore.getInstance().getString("avatar");
        UserData userData = app.util.AppUtils.getUserData();
        if (TextUtils.isEmpty(uid)) {
            // Indexes 0 to 9 inclusive, so each UserData list must have at least ten entries. The
            // setter also saves the chosen value.
            setUid(userData.getUserid().get(app.util.AppUtils.randomInt(0, 9)));
        }
        if (TextUtils.isEmpty(name)) {
            setName(userData.getNickname().get(app.util.AppUtils.randomInt(0, 9)));
        }

        if (TextUtils.isEmpty(avatar)) {
            setAvatar(userData.getAvatar().get(app.util.AppUtils.randomInt(0, 9)));
        }
    }

    public synchronized static UserProfile getInstance() {
        if (INSTANCE == null) {
            synchronized (UserProfile.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UserProfile();
                }
            }
        }
        return INSTANCE;
    }
}
