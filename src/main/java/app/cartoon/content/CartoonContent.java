/*
 * Serves cartoon content and per-user flags locally instead of over a network, while keeping
 * callback-style async calls. Each loader calls the callback's onComplete at once, then posts a
 * runnable through the inherited main-thread handler that reads data from ConfigCache after 500 or
 * 600 ms and passes it to onSuccess. Unlock, follow and like state is kept in CacheStore under
 * string keys built from ids. The static loading flag is raised by the favorites and history
 * loaders and lowered inside their delayed runnables.
 */
package app.cartoon.content;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.cartoon.network.DelayedRunner;
import callback.Callback;
import app.support.ConfigCache;
import app.util.CacheStore;
import app.util.UserProfile;

import java.util.List;

import v.b.index.bean.CartoonDetailBean;
import v.b.index.bean.CartoonIndex;
import v.b.index.bean.CartoonIndexItem;
import v.b.index.bean.CartoonItem;
import v.b.index.bean.ChapterDetailBean;

/**
 * Extends DelayedRunner only to reach its static postDelayed, so every delayed runnable here runs
 * on the main looper.
 */
public class CartoonContent extends DelayedRunner {

    /**
     * Set true as soon as loadFavorites or loadHistory is called and set false inside their
     * delayed runnable, so it is true only while one of those delays is pending.
     */
    private static boolean loading;

    /**
     * onComplete arrives synchronously before the data; onSuccess follows 600 ms later on the main
     * thread with whatever ConfigCache.loadDetail returns.
     */
    public static void loadCartoonDetail(final Callback<CartoonDetailBean> callback) {
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(ConfigCache.loadDetail());
            }
        }, 600);
    }

    public static boolean isChapterUnlocked(String id, String chapter) {
        // Key example: id "12" and chapter "3" give "lock_12_3"; a chapter never passed to
        // setChapterUnlocked reads false.
        return CacheStore.getInstance().getBoolean("lock_" + id + "_" + chapter, false);
    }

    public static void setChapterUnlocked(String cartoonId, String chapterId) {
        CacheStore.getInstance().putBoolean("lock_" + cartoonId + "_" + chapterId, true);
    }

    /**
     * Runs synchronously with no delay: onComplete, then the flag is stored, then onSuccess with a
     * null body.
     */
    public static void markChapterUnlocked(String cartoonId, String chapterId, String params, final Callback<JsonObject> callback) {
        if (callback != null) callback.onComplete();
        setChapterUnlocked(cartoonId, chapterId);
        if (callback != null) callback.onSuccess(null);
    }

    /**
     * A null item reports onError(0, ...) without onComplete first; otherwise the follow state
     * flips 600 ms later.
     */
    public static void toggleFollow(final CartoonItem item, final Callback<JsonObject> callback) {
        if (item == null) {
            if (callback != null) callback.onError(0, "错误");
            return;
        }
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                String key = "follow_id_" + item.getId();
                // Unfollowing stores an empty string rather than removing the key, and isEmpty
                // treats that the same as a missing key, so both count as not followed.
                boolean isFollow = !TextUtils.isEmpty(CacheStore.getInstance().getString(key));
                if (isFollow) {
                    CacheStore.getInstance().putString(key, "");
                } else {
                    // The item is saved as Gson JSON under its follow key, so the followed item
                    // can be rebuilt from the stored value.
                    CacheStore.getInstance().putString(key, new Gson().toJson(item));
                }
                if (callback != null) callback.onSuccess(null);
            }
        }, 600);
    }

    public static void toggleLike(final String id, final Callback<JsonObject> callback) {
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                String key = "like_id_" + id;
                boolean isLiked = CacheStore.getInstance().getBoolean(key, false);
                // Flips the stored boolean, so two calls restore the first state; a never-liked id
                // starts from false and becomes true.
                CacheStore.getInstance().putBoolean(key, !isLiked);
                if (callback != null) callback.onSuccess(null);
            }
        }, 500);
    }

    public static boolean setLoading(boolean isLoading) {
        loading = isLoading;
        // Returns the value just assigned, which lets a caller set and test in one expression.
        return loading;
    }

    /**
     * Mutates and returns the same object; book_list must not be null. Both headers are inserted
     * at index 0, so the later insert ends up first: with three books and non-empty banners the
     * list becomes [banner "4", ranking "5", book, book, book]. An empty book list or missing
     * banners adds only the "5" header. Calling it twice on one object adds the headers twice.
     */
    private static CartoonIndex addIndexHeaders(CartoonIndex data) {
        if (data.getBook_list().isEmpty() || data.getBanners() == null || data.getBanners().getBanners().isEmpty()) {
            CartoonIndexItem rankingHeader = new CartoonIndexItem();
            rankingHeader.setItem_category("5");
            data.getBook_list().add(0, rankingHeader);
        } else {
            // banner header ("4") goes in front of the "5" header
            CartoonIndexItem bannerHeader = new CartoonIndexItem();
            bannerHeader.setBanners(data.getBanners().getBanners());
            bannerHeader.setItem_category("4");
            CartoonIndexItem rankingHeader = new CartoonIndexItem();
            rankingHeader.setItem_category("5");
            data.getBook_list().add(0, rankingHeader);
            data.getBook_list().add(0, bannerHeader);
        }
        return data;
    }

    public static CartoonIndex prepareIndex(CartoonIndex index) {
        return addIndexHeaders(index);
    }

    public static void loadFavorites(String page, final Callback<List<CartoonItem>> callback) {
        // Raised before onComplete so a caller checking isLoading from onComplete already sees
        // true.
        loading = true;
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared before onSuccess so the callback sees loading as false and can start
                // another page.
                setLoading(false);
                if (callback != null)
                    callback.onSuccess(ConfigCache.loadCategoryIndex().getList());
            }
        }, 600);
    }

    public static void loadIndex(final Callback<List<CartoonIndexItem>> callback) {
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Headers are added on every load because ConfigCache.loadIndex is called again
                // each time.
                CartoonIndex index = prepareIndex(ConfigCache.loadIndex());
                if (callback != null) {
                    callback.onSuccess(index.getBook_list());
                }
            }
        }, 600);
    }

    public static void loadHistory(String page, final Callback<List<CartoonItem>> callback) {
        loading = true;
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
                // History rows come from the list in ConfigCache.loadChanged.
                if (callback != null) callback.onSuccess(ConfigCache.loadChanged().getList());
            }
        }, 600);
    }

    public static void checkAccess(final String id, final Callback<Boolean> callback) {
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The result is read from UserProfile when the 500 ms delay ends, not when
                    // checkAccess is called.
                    callback.onSuccess(UserProfile.getInstance().isMoreUnlocked(id));
                }
            }
        }, 500);
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * After 600 ms the checks run in order: skipAccess returns the chapter at once; otherwise, if
     * isLimitReached is false the call fails with code 0; if it is true, a chapter stored as
     * unlocked succeeds and any other fails with code 4000. The unlock flag is passed only to
     * ConfigCache.loadChapter.
     */
    public static void loadChapter(final String cartoonId, final String chapterId, final boolean skipAccess, final boolean unlock, final Callback<ChapterDetailBean> callback) {
        if (callback != null) callback.onComplete();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (skipAccess) {
                    if (callback != null)
                        callback.onSuccess(ConfigCache.loadChapter(unlock));
                    return;
                }
                if (!UserProfile.getInstance().isLimitReached()) {
                    if (callback != null) {
                        callback.onError(0, "");
                    }
                    return;
                }
                if (isChapterUnlocked(cartoonId, chapterId)) {
                    if (callback != null)
                        callback.onSuccess(ConfigCache.loadChapter(unlock));
                    return;
                }
                if (callback != null) {
                    callback.onError(4000, "");
                }
            }
        }, 600);
    }
}
