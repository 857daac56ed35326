/*
 * Checks content calls that answer from the app's packed data after a fixed delay on the main
 * looper. Got records each callback, and the tests advance Robolectric's paused main looper by
 * hand with idle. Nothing should arrive at 599 ms, and the answer should arrive at 600 ms. Chapter
 * loads are checked across the access and unlock flags and the stored unlock count. The list calls
 * of CartoonContent and BookshelfService are checked by size and order. Got and idle are reused by
 * the other home tests.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.cartoon.content.CartoonContent;
import app.cartoon.network.DelayedRunner;
import app.util.CacheStore;
import app.util.UserProfile;
import callback.Callback;
import service.BookshelfService;
import v.b.index.bean.CartoonItem;
import v.b.index.bean.ChapterDetailBean;
import v.b.user.bean.BookshelfBean;
import support.AppState;

/** Job 17: the content calls over the packed content, answered after their delay. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    /** Records what a content call answers. */
    static class Got<T> implements Callback<T> {
        /**
         * Stays null until onSuccess, so a null result together with a null error means nothing
         * has arrived yet.
         */
        T result;
        Integer error;
        /**
         * Set by onComplete, which the chapter helper expects to run synchronously inside the
         * call, before any answer.
         */
        boolean started;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(int code, String msg) {
            error = code;
        }

        @Override
        public void onComplete() {
            started = true;
        }
    }

    /**
     * Runs the main-looper tasks that fall due within the given time while advancing the clock;
     * delayed answers only arrive through this.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Joins each page's item type into one string, so three content pages give "000" and a content
     * page followed by an ad row gives "01".
     */
    private static String pages(ChapterDetailBean chapter) {
        StringBuilder types = new StringBuilder();
        for (ChapterDetailBean.ListBean page : chapter.getList()) {
            types.append(page.getItemType());
        }
        return types.toString();
    }

    private Got<ChapterDetailBean> chapter(String chapterId, boolean skipAccess, boolean unlock) {
        Got<ChapterDetailBean> got = new Got<>();
        CartoonContent.loadChapter("c1", chapterId, skipAccess, unlock, got);
        assertTrue(got.started);
        // 599 ms leaves the answer one millisecond short of its 600 ms delay; the following
        // idle(1) delivers it.
        idle(599);
        assertTrue("answered only after the delay", got.result == null && got.error == null);
        idle(1);
        return got;
    }

    @Test
    public void aCallFromAWorkerIsAnsweredOnTheMainLooper() throws Exception {
        // Clears the static mainHandler by reflection, so the call from the worker thread starts
        // with no handler set. The answer still arrives only after the main looper is idled, which
        // shows it was posted there.
        Field handler = DelayedRunner.class.getDeclaredField("mainHandler");
        handler.setAccessible(true);
        handler.set(null, null);
        final Got<ChapterDetailBean> got = new Got<>();
        Thread worker = new Thread(() -> CartoonContent.loadChapter("c1", "3", true, true, got));
        worker.start();
        // join makes sure the worker has made the call before the looper is idled.
        worker.join();
        idle(600);
        assertEquals("000", pages(got.result));
    }

    @Test
    public void loadChapterBranches() {
        assertEquals("000", pages(chapter("3", true, true).result));
        assertEquals("a preview: the first page and an ad row", "01", pages(chapter("3", true, false).result));
        // Without skipAccess and without the stored unlock count, the call fails with code 0.
        assertEquals("not VIP", Integer.valueOf(0), chapter("3", false, true).error);

        // With the unlock limit stored as "current", the error changes from 0 to 4000, the case
        // labelled VIP but locked.
        CacheStore.getInstance().putInt("current", UserProfile.getInstance().getUnlockLimit());
        assertEquals("VIP but locked", Integer.valueOf(4000), chapter("3", false, true).error);
        CartoonContent.markChapterUnlocked("c1", "3", null, null);
        assertEquals("000", pages(chapter("3", false, true).result));
        // Unlocking chapter 3 leaves chapter 4 locked, so unlocks hold per chapter.
        assertEquals(Integer.valueOf(4000), chapter("4", false, true).error);
    }

    @Test
    public void listCallsAnswerThePackedCartoons() {
        Got<List<CartoonItem>> favorites = new Got<>();
        Got<List<CartoonItem>> changed = new Got<>();
        Got<BookshelfBean> hot = new Got<>();
        Got<BookshelfBean> shelf = new Got<>();
        Got<BookshelfBean> more = new Got<>();
        Got<BookshelfBean> recent = new Got<>();
        CartoonContent.loadFavorites("科幻", favorites);
        // isLoading turns true as soon as loadFavorites is called and back to false once its
        // delayed answer is run.
        assertTrue(CartoonContent.isLoading());
        CartoonContent.loadHistory(null, changed);
        BookshelfService.queryBookshelf("0", "1", 1, 15, hot);
        BookshelfService.loadBookshelf(1, 1, shelf);
        BookshelfService.loadHistory("1", 1, 15, more);
        BookshelfService.loadRecent(recent);
        // One 600 ms idle answers all six calls, since each waits the same delay.
        idle(600);

        assertTrue(!CartoonContent.isLoading());
        assertEquals(6, favorites.result.size());
        assertEquals(6, changed.result.size());
        assertEquals("the hot order", "c4", hot.result.getList().get(0).getId());
        assertEquals("c3", hot.result.getList().get(1).getId());
        for (Got<BookshelfBean> got : java.util.Arrays.asList(shelf, more, recent)) {
            assertEquals("c1", got.result.getList().get(0).getId());
            assertEquals(6, got.result.getList().size());
        }
    }
}
