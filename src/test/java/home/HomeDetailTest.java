/*
 * Drives the cartoon detail screen in Robolectric. It covers opening the screen from a packed
 * cartoon or by id, the chapter, comment and like lists, the follow and like buttons, and
 * unlocking locked chapters by watching videos. Activities are built from the intents the code
 * starts, content is released by idling the main looper, and the window is laid out large so every
 * row exists as a child view. VideoActivity is run by hand, with the ad_status flag deciding
 * whether a watch counts, and UserProfile's counts show the outcome.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commercial.overhead.scaffolding.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.support.ConfigCache;
import app.util.CacheStore;
import app.util.UserProfile;
import service.BookshelfService;
import v.b.index.adapter.DetailChapterAdapter;
import v.b.index.bean.CartoonItem;
import v.b.index.view.CartoonDetailActivity;
import v.b.index.view.UnlockMoreDialog;
import v.n.adv.widgets.VideoActivity;
import support.AppState;

/** Jobs 4 and 5: a cartoon's page, and unlocking its chapters with videos. */
@RunWith(RobolectricTestRunner.class)
public class HomeDetailTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    /**
     * Passes the first packed cartoon as Gson JSON under "item", then idles for the delayed
     * content and lays the window out so chapter rows can be clicked by index.
     */
    private static CartoonDetailActivity openFirstCartoon() {
        CartoonItem item = ConfigCache.loadMore().getList().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonDetailActivity.class)
                .putExtra("item", new Gson().toJson(item));
        CartoonDetailActivity activity = Robolectric.buildActivity(CartoonDetailActivity.class, intent).setup().get();
        HomeContentTest.idle(600);
        HomeFeedTest.layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsChaptersCommentsLikesAndKeepsTheFollow() {
        CartoonDetailActivity activity = openFirstCartoon();
        assertEquals("星河邮差", text(activity.getWindow().getDecorView(), R.id.title_tv));
        RecyclerView chapters = activity.findViewById(R.id.detail_chapters);
        assertEquals(5, chapters.getAdapter().getItemCount());
        String badges = "";
        for (int i = 0; i < 5; i++) {
            // One character per chapter row: "V" where the VIP badge is visible, "-" otherwise.
            badges += chapters.getChildAt(i).findViewById(R.id.chapter_vip).getVisibility() == View.VISIBLE ? "V" : "-";
        }
        assertEquals("free_num 2 leaves two free", "--VVV", badges);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.detail_comments)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.like_view)).getAdapter().getItemCount());

        TextView follow = activity.findViewById(R.id.follow_btn);
        TextView like = activity.findViewById(R.id.like_btn);
        // Both clicks come before one idle, so the follow and like requests run in the same delay.
        follow.performClick();
        like.performClick();
        HomeContentTest.idle(600);
        assertEquals("已追漫", follow.getText().toString());
        assertTrue(follow.isSelected());
        assertEquals("已点赞", like.getText().toString());
        // A second like click undoes the first and restores the plain label.
        like.performClick();
        HomeContentTest.idle(600);
        assertEquals("点赞", like.getText().toString());

        HomeContentTest.Got<List<CartoonItem>> follows = new HomeContentTest.Got<>();
        // The follow made above is expected back from loadFollows, with the cartoon's id and
        // title.
        BookshelfService.loadFollows(follows);
        HomeContentTest.idle(600);
        assertEquals(1, follows.result.size());
        assertEquals("c1", follows.result.get(0).getId());
        assertEquals("星河邮差", follows.result.get(0).getTitle());
    }

    @Test
    public void openedByIdShowsThatCartoonAndTakesALikeBeforeTheLoad() {
        // startDetail is called from a plain activity; the detail screen is then built from the
        // intent it started.
        CartoonDetailActivity.startDetail(Robolectric.buildActivity(Activity.class).get(), "c2");
        CartoonDetailActivity activity = Robolectric.buildActivity(CartoonDetailActivity.class,
                HomeFeedTest.started(CartoonDetailActivity.class)).setup().get();
        TextView like = activity.findViewById(R.id.like_btn);
        // Clicked before any idle, so the like is taken while the cartoon is still loading and
        // must still hold once it loads. The stored like_id_c2 flag shows it was saved under that
        // id.
        like.performClick();
        HomeContentTest.idle(600);
        assertEquals("竹林小厨", text(activity.getWindow().getDecorView(), R.id.title_tv));
        assertEquals("已点赞", like.getText().toString());
        assertTrue(CacheStore.getInstance().getBoolean("like_id_c2", false));
    }

    /**
     * ad_status true makes the watch count as refused. The video screen is built from the intent
     * the unlock button started and then given 600 ms.
     */
    private static void watchVideo(boolean refused) {
        CacheStore.getInstance().putBoolean("ad_status", refused);
        Robolectric.buildActivity(VideoActivity.class, HomeFeedTest.started(VideoActivity.class)).setup();
        HomeContentTest.idle(600);
    }

    @Test
    public void lockedChapterOpensUnlockDialogUntilVideosReachTheLimit() {
        CacheStore.getInstance().putInt("totalCount", 100); // no CPM task in between
        CartoonDetailActivity activity = openFirstCartoon();
        RecyclerView chapters = activity.findViewById(R.id.detail_chapters);
        DetailChapterAdapter adapter = (DetailChapterAdapter) chapters.getAdapter();
        // Row 1 falls within the two free chapters, so it opens at once, without any idle.
        chapters.getChildAt(1).performClick();
        assertEquals("a free chapter opens at once", "1", adapter.getItem(1).getIs_read());

        // Row 2 is locked, so after 500 ms the unlock dialog is showing and is_read stays "0".
        chapters.getChildAt(2).performClick();
        HomeContentTest.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UnlockMoreDialog);
        assertTrue(dialog.isShowing());
        assertEquals("0", adapter.getItem(2).getIs_read());
        View unlock = dialog.findViewById(R.id.unlock_btn);
        assertEquals("每看5次视频解锁更多章节（0/5）", ((TextView) unlock).getText().toString());

        // A refused watch shows the toast and leaves the count for c1 at 0.
        unlock.performClick();
        watchVideo(true);
        assertEquals("请播放完整视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserProfile.getInstance().getMoreCount("c1"));
        int limit = UserProfile.getInstance().getMoreUnlockLimit();
        // Each counted watch raises the count for c1 by one while the dialog stays open. The
        // label's "/5" means the loop is expected to run five times.
        for (int i = 1; i <= limit; i++) {
            assertTrue(dialog.isShowing());
            unlock.performClick();
            watchVideo(false);
            assertEquals(i, UserProfile.getInstance().getMoreCount("c1"));
        }
        assertEquals("每看5次视频解锁更多章节（5/5）", ((TextView) unlock).getText().toString());
        // Reaching the limit closes the dialog and updates the label to 5/5.
        assertFalse("access holds at the limit", dialog.isShowing());

        // The same row now opens straight away, and the latest dialog is still the old one.
        chapters.getChildAt(2).performClick();
        HomeContentTest.idle(500);
        assertEquals("1", adapter.getItem(2).getIs_read());
        assertSame("no new dialog", dialog, ShadowDialog.getLatestDialog());
    }
}
