/*
 * Runs the home feed as MainActivity shows it, along with the pieces it rests on: how
 * CartoonContent.prepareIndex adds header sections and how a category maps to a row type. The feed
 * is laid out at a fixed large size so every row has a view holder, and content arrives by idling
 * the main looper. Clicks are followed through the activity intents they start, read back with
 * started, and through the tab, change, more, error and reload states. The hot-list header is
 * checked both with and without the stored unlock count that grants access. layout and started are
 * reused by the other home tests.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.commercial.overhead.scaffolding.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cartoon.content.CartoonContent;
import app.support.ScreenUtil;
import app.util.CacheStore;
import app.util.UserProfile;
import v.b.index.IndexHomeFragment;
import v.b.index.adapter.RecommedHotAdapter;
import v.b.index.bean.CartoonIndex;
import v.b.index.bean.CartoonIndexItem;
import v.b.index.view.CartoonDetailActivity;
import v.b.index.view.HotRecommendActivity;
import v.b.index.view.MainActivity;
import v.b.index.view.RecommendMoreActivity;
import v.b.user.ui.UserUnlockActivity;
import v.b.widget.LoadingView;
import v.n.adv.widgets.VideoActivity;
import support.AppState;

/** Jobs 2 and 6: the home feed as the launcher shows it, and its hot-list header. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    /**
     * An exact 1080 by 20000 pixel size is tall enough for RecyclerViews to lay out every row, so
     * findViewHolderForAdapterPosition and getChildAt find them.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    /** The next started activity of the given class, passing over the others. */
    static Intent started(Class<?> type) {
        // Takes started intents off the application's queue one by one and drops those for other
        // classes. It returns null once the queue is empty, so asking for a class that was never
        // started drains the queue.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private static RecyclerView launchFeed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1000 ms covers the 600 ms content delay with room to spare.
        HomeContentTest.idle(1000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        layout(list);
        return list;
    }

    /**
     * Relies on layout having run; before that the holder is null.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedShowsBannerSectionsAndTabsAndReloads() {
        RecyclerView list = launchFeed();
        String types = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types += list.getAdapter().getItemViewType(i) + " ";
        }
        assertEquals("banner, hot header, sections of 2, tabs, 3", "7 8 1 2 3 ", types);

        View banner = row(list, 0).findViewById(R.id.banner_pager);
        // The banner's height is 300/750 of the screen's short side; for example, a 1080 short
        // side gives 1080 * 300 / 750 = 432 pixels.
        assertEquals(ScreenUtil.getScreenShortSide() * 300 / 750, banner.getLayoutParams().height);
        assertEquals(2, ((ViewPager2) ((ViewGroup) banner).getChildAt(0)).getAdapter().getItemCount());
        ViewGroup twoColumns = row(list, 2).findViewById(R.id.view_item_list);
        // The two-column section, row type 2, shows four cards.
        assertEquals(4, twoColumns.getChildCount());

        View section = row(list, 3);
        RecyclerView tabs = section.findViewById(R.id.view_item_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(3, tabs.getAdapter().getItemCount());
        TextView change = section.findViewById(R.id.view_item_change);
        // Tab 1 starts a load, so the change label shows the loading text. Tab 2, tapped during
        // that load, is expected to be ignored.
        tabs.getChildAt(1).performClick();
        assertEquals("数据加载中...", change.getText().toString());
        tabs.getChildAt(2).performClick();
        HomeContentTest.idle(600);
        assertEquals("换一换", change.getText().toString());
        ViewGroup cards = section.findViewById(R.id.view_item_list);
        assertEquals("the tab's cartoons", 6, cards.getChildCount());
        // Lays the list out again so the tab children reflect the new selection.
        layout(list);
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.item_tab_indicator).getVisibility());
        assertEquals("a tab tapped while loading is ignored",
                View.INVISIBLE, tabs.getChildAt(2).findViewById(R.id.item_tab_indicator).getVisibility());

        // The change button reloads the section with the same loading label and shows six cards
        // again afterwards.
        change.performClick();
        assertEquals("数据加载中...", change.getText().toString());
        HomeContentTest.idle(600);
        assertEquals("换一换", change.getText().toString());
        assertEquals(6, cards.getChildCount());

        // The more link opens RecommendMoreActivity with the section's type and title.
        section.findViewById(R.id.view_item_more).performClick();
        Intent more = started(RecommendMoreActivity.class);
        assertEquals("2", more.getStringExtra("type"));
        assertEquals("分类精选", more.getStringExtra("title"));
        twoColumns.getChildAt(0).performClick();
        assertTrue(started(CartoonDetailActivity.class).getStringExtra("item").contains("\"id\":\"c1\""));

        // The first fragment of MainActivity is taken as the home fragment. Its onError shows the
        // LoadingView at child index 1 with the message.
        IndexHomeFragment home = (IndexHomeFragment) ((MainActivity) list.getContext()).getSupportFragmentManager().getFragments().get(0);
        home.onError(500, "网络错误");
        LoadingView error = (LoadingView) ((ViewGroup) home.getView()).getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("网络错误", ((TextView) error.findViewById(R.id.load_msg)).getText().toString());
        // Clicking the error view reloads, and because a feed is already shown the swipe spinner
        // runs. After 600 ms the spinner stops and the error view is gone.
        error.performClick();
        SwipeRefreshLayout swipe = home.getView().findViewById(R.id.swiper_layout);
        assertTrue("a reload over a shown feed runs the swipe spinner", swipe.isRefreshing());
        HomeContentTest.idle(600);
        assertFalse(swipe.isRefreshing());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void indexHeadersAndItemTypes() {
        Gson gson = new Gson();
        String sections = "\"book_list\":[{\"item_category\":\"1\"}]";
        // Two indexes that differ only in whether the banner list is empty.
        CartoonIndex withBanner = gson.fromJson("{\"banners\":{\"banners\":[{\"id\":\"c1\"}]}," + sections + "}", CartoonIndex.class);
        CartoonIndex noBanner = gson.fromJson("{\"banners\":{\"banners\":[]}," + sections + "}", CartoonIndex.class);
        // With a banner, prepareIndex puts category 4 and 5 sections before the book list; with an
        // empty banner list, only the 5 is added.
        String[] expected = {"4 5 1 ", "5 1 "};
        CartoonIndex[] indexes = {withBanner, noBanner};
        for (int i = 0; i < 2; i++) {
            String categories = "";
            for (CartoonIndexItem item : CartoonContent.prepareIndex(indexes[i]).getBook_list()) {
                categories += item.getItem_category() + " ";
            }
            assertEquals(expected[i], categories);
        }
        String types = "";
        // Maps each category to its item type. 4 gives 7; 5 gives 8 and is the only one isBxItem
        // marks; 6 gives 5; an empty or unknown category gives 0.
        for (String category : new String[]{"1", "2", "3", "4", "5", "6", "", "9"}) {
            CartoonIndexItem item = new CartoonIndexItem();
            item.setItem_category(category);
            types += item.getItemType() + (item.isBxItem() ? "*" : "") + " ";
        }
        assertEquals("1 2 3 7 8* 5 0 0 ", types);
    }

    @Test
    public void hotHeaderOpensTheHotListForVipAfterAVideo() {
        // The unlock limit stored as "current" grants access, so the header click leads through a
        // video to the hot list.
        CacheStore.getInstance().putInt("current", UserProfile.getInstance().getUnlockLimit());
        RecyclerView list = launchFeed();
        row(list, 1).performClick();
        Robolectric.buildActivity(VideoActivity.class, started(VideoActivity.class)).setup();
        // The video screen is run first, and after a 100 ms idle a hot-list intent is expected.
        HomeContentTest.idle(100);
        HotRecommendActivity hot = Robolectric.buildActivity(HotRecommendActivity.class, started(HotRecommendActivity.class)).setup().get();
        HomeContentTest.idle(600);
        RecommedHotAdapter rows = (RecommedHotAdapter) ((RecyclerView) hot.findViewById(R.id.cartoon_recycler)).getAdapter();
        assertEquals(6, rows.getData().size());
        // Six packed rows fall short of a page, so load-more ends.
        assertEquals("a short page ends the list", "End", rows.getLoadMoreModule().getLoadMoreStatus().name());
    }

    @Test
    public void hotHeaderAsksOthersToUnlock() {
        RecyclerView list = launchFeed();
        // Drains the intents started by the launch, so the next one read is the header click's.
        started(Void.class);
        row(list, 1).performClick();
        // Without the stored count, the header opens UserUnlockActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserUnlockActivity.class.getName(), next.getComponent().getClassName());
    }
}
