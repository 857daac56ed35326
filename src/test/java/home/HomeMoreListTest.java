/*
 * Checks the "更多" list screen, RecommendMoreActivity, against the packed data and against a list
 * service the test answers by hand. Tests with the Config use ShadowService, which records each
 * requested page number and keeps the latest callback. A test can then answer with an error or a
 * page of any size at the moment it chooses. Through that, the tests check the error view and
 * retry, the Complete, Fail and End load-more states, and the empty view. A 15-item page leaves
 * load-more at Complete, while 3 or 0 items end it.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.commercial.overhead.scaffolding.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import callback.Callback;
import service.BookshelfService;
import v.b.index.adapter.RecommedMoreAdapter;
import v.b.index.bean.CartoonItem;
import v.b.index.view.RecommendMoreActivity;
import v.b.user.bean.BookshelfBean;
import support.AppState;

/** Job 3: the "更多" list and its paging. */
@RunWith(RobolectricTestRunner.class)
public class HomeMoreListTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    /** A list service the test answers by hand. */
    @Implements(BookshelfService.class)
    public static class ShadowService {
        /**
         * Static and shared across tests; errorRetryAndPages clears it before counting.
         */
        static final List<Integer> pages = new ArrayList<>();
        /**
         * Only the most recent callback; each new request replaces it.
         */
        static Callback<BookshelfBean> pending;

        @Implementation
        public static void loadHistory(String type, int pageNum, int pageSize, Callback<BookshelfBean> callback) {
            pages.add(pageNum);
            pending = callback;
            callback.onComplete();
        }
    }

    private static RecommendMoreActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendMoreActivity.class)
                .putExtra("type", "1").putExtra("title", "人气推荐");
        return Robolectric.buildActivity(RecommendMoreActivity.class, intent).setup().get();
    }

    private static RecommedMoreAdapter adapter(RecommendMoreActivity activity) {
        return (RecommedMoreAdapter) ((RecyclerView) activity.findViewById(R.id.cartoon_recycler)).getAdapter();
    }

    private static void answer(int count) {
        BookshelfBean page = new BookshelfBean();
        // Collections.nCopies gives an immutable list of one shared item; copying it into an
        // ArrayList gives a modifiable list of count entries.
        page.setList(new ArrayList<>(Collections.nCopies(count, new CartoonItem())));
        ShadowService.pending.onSuccess(page);
    }

    private static String status(RecommedMoreAdapter adapter) {
        return adapter.getLoadMoreModule().getLoadMoreStatus().name();
    }

    @Test
    public void firstPageOfThePackedListEnds() {
        RecommendMoreActivity activity = open();
        assertEquals("人气推荐", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        // Without the Config, the real service answers from packed data after its delay. Six items
        // fall short of a page, so the list ends.
        HomeContentTest.idle(600);
        assertEquals(6, adapter(activity).getData().size());
        assertEquals("a short page ends the list", "End", status(adapter(activity)));
    }

    @Test
    @Config(shadows = ShadowService.class, instrumentedPackages = "service")
    public void errorRetryAndPages() {
        ShadowService.pages.clear();
        RecommendMoreActivity activity = open();
        RecommedMoreAdapter adapter = adapter(activity);
        // The first page fails, so the adapter's empty layout holds an error view showing the
        // message.
        ShadowService.pending.onError(500, "网络错误");
        View error = adapter.getEmptyLayout().getChildAt(0);
        assertEquals("网络错误", ((TextView) error.findViewById(R.id.load_msg)).getText().toString());
        // Clicking the error view asks for page 1 again; answering a full 15 leaves load-more at
        // Complete.
        error.performClick();
        answer(15);
        assertEquals(15, adapter.getData().size());
        assertEquals("Complete", status(adapter));

        // A short idle after loadMoreToLoading comes before the test answers page 2.
        adapter.getLoadMoreModule().loadMoreToLoading();
        HomeContentTest.idle(10);
        // A failed page sets load-more to Fail, and the next attempt asks for page 2 again rather
        // than page 3.
        ShadowService.pending.onError(500, "网络错误");
        assertEquals("Fail", status(adapter));
        adapter.getLoadMoreModule().loadMoreToLoading();
        HomeContentTest.idle(10);
        // Three more items make 18 in all and end the list, with pages asked in the order 1, 1, 2,
        // 2.
        answer(3);
        assertEquals(18, adapter.getData().size());
        assertEquals("End", status(adapter));
        assertEquals("failed pages are asked again", "[1, 1, 2, 2]", ShadowService.pages.toString());
    }

    @Test
    @Config(shadows = ShadowService.class, instrumentedPackages = "service")
    public void emptyFirstPageShowsTheEmptyView() {
        RecommendMoreActivity activity = open();
        // An empty first page shows the empty view rather than an end marker.
        answer(0);
        RecommedMoreAdapter adapter = adapter(activity);
        assertEquals(0, adapter.getData().size());
        assertNotNull(adapter.getEmptyLayout());
        assertEquals("数据为空", ((TextView) adapter.getEmptyLayout().getChildAt(0)).getText().toString());
    }

    @Test
    @Config(shadows = ShadowService.class, instrumentedPackages = "service")
    public void emptyLaterPageEndsTheList() {
        RecommedMoreAdapter adapter = adapter(open());
        answer(15);
        adapter.getLoadMoreModule().loadMoreToLoading();
        HomeContentTest.idle(10);
        // An empty later page ends the list rather than showing the empty view.
        answer(0);
        assertEquals("End", status(adapter));
    }
}
