/*
 * Checks home-screen adapters and standalone views under Robolectric, reading back what each one
 * binds, draws or lays out from the data it is given. Adapters go through show(), which wraps them
 * in a vertical RecyclerView and passes it to HomeFeedTest.layout before rows are read by child
 * index. Views are measured, laid out or drawn directly, some on throwaway bitmap canvases whose
 * calls are watched. AppState.reset runs before each test so shared app state set by earlier tests
 * does not carry over.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commercial.overhead.scaffolding.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.support.ScreenUtil;
import app.ui.span.GradientLabelSpan;
import v.b.index.adapter.BookshelfAdpter;
import v.b.index.adapter.CartoonPreviewAdapter;
import v.b.index.adapter.ChapterAdapter;
import v.b.index.bean.Banners;
import v.b.index.bean.CartoonItem;
import v.b.index.bean.ChapterDetailBean;
import v.b.index.bean.ChaptersBean;
import v.b.index.view.RecommendLikeView;
import v.b.index.widget.CartoonBanner;
import v.b.index.widget.CartoonContainerView;
import v.b.index.widget.FeedbackRadioGroup;
import v.b.widget.GradientTextView;
import v.b.widget.LoadingDialog;
import v.b.widget.LoadingView;
import v.b.widget.StrokeView;
import v.n.adv.widgets.ExpressAdView;
import v.n.widget.DrawableTextView;
import v.n.widget.RequestView;
import support.AppState;

/** Job 18: the parts with no screen of their own bind, draw and lay out what they are given. */
@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A RecyclerView lays out no children without a layout manager and a layout pass. While
     * nothing has scrolled, child index matches adapter position, which the checks below rely on.
     */
    private RecyclerView show(BaseQuickAdapter<?, ?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        HomeFeedTest.layout(list);
        return list;
    }

    /**
     * Only ChapterAdapter rows carry chapter_title, so this helper is meaningful only for that
     * list.
     */
    private static int color(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.chapter_title)).getCurrentTextColor();
    }

    @Test
    public void adaptersBindTheirRows() {
        CartoonPreviewAdapter preview = new CartoonPreviewAdapter();
        // Two pages that differ only in their ListBean argument: the test expects the first to
        // bind as an image row and the second as an ad row holding an ExpressAdView.
        preview.setList(Arrays.asList(new ChapterDetailBean.ListBean(0), new ChapterDetailBean.ListBean(1)));
        RecyclerView pages = show(preview);
        assertTrue(pages.getChildAt(0).findViewById(R.id.item_img) != null);
        assertTrue(pages.getChildAt(1).findViewById(R.id.item_express_view) instanceof ExpressAdView);

        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        // Chapter 1 is read and has a time, chapter 2 is free and is made current above, and
        // chapter 3 sets neither flag.
        ChaptersBean[] chapters = new Gson().fromJson("[{id:'1',is_read:'1',addtime:'05-01'},{id:'2',free:'1'},{id:'3'}]", ChaptersBean[].class);
        ChapterAdapter chapterAdapter = new ChapterAdapter();
        chapterAdapter.setCurrentChapterId("2");
        chapterAdapter.setList(Arrays.asList(chapters));
        RecyclerView rows = show(chapterAdapter);
        // Expected colour per row: grey for the read chapter, the highlight for the current id
        // "2", and the default dark text for the chapter with no flags.
        assertEquals("read", Color.parseColor("#CCCCCC"), color(rows, 0));
        assertEquals("current", Color.parseColor("#9347FF"), color(rows, 1));
        assertEquals(Color.parseColor("#333333"), color(rows, 2));
        assertEquals("05-01", ((TextView) rows.getChildAt(0).findViewById(R.id.chapter_time)).getText().toString());
        // The free chapter's VIP mark is INVISIBLE, so it keeps its space in the row, while
        // chapter 3 shows it.
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.chapter_vip).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.chapter_vip).getVisibility());

        CartoonItem item = new CartoonItem();
        item.setTitle("猫咪王国");
        BookshelfAdpter shelf = new BookshelfAdpter();
        shelf.setList(Arrays.asList(item));
        View book = show(shelf).getChildAt(0);
        // The shelf row is expected to carry its bound item as the view tag; assertEquals compares
        // with equals.
        assertEquals(item, book.getTag());
        // Three covers share the screen's short side less 76dp of margins. For example, a 1080px
        // side at 3px per dp gives (1080 - 228) / 3 = 284 wide and 284 * 140 / 100 = 397 tall,
        // with integer division truncating both.
        int width = (ScreenUtil.getScreenShortSide() - ScreenUtil.dpToPx(76)) / 3;
        assertEquals(width, book.findViewById(R.id.book_cover).getLayoutParams().width);
        assertEquals(width * 140 / 100, book.findViewById(R.id.book_cover).getLayoutParams().height);
    }

    @Test
    public void viewsDrawAndLayOut() throws Exception {
        // Three 400px buttons in a 1000px-wide group. Two fit on the first row (800px), but a
        // third would need 1200px, so it wraps to left 0, top 100, and the group measures two
        // 100px rows.
        FeedbackRadioGroup group = new FeedbackRadioGroup(activity);
        for (int i = 0; i < 3; i++) {
            group.addView(new Button(activity), new ViewGroup.MarginLayoutParams(400, 100));
        }
        // An UNSPECIFIED height lets the group report the full height its rows need instead of
        // being held to a limit.
        group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 1000, group.getMeasuredHeight());
        assertEquals("the third wraps to a second row", 200, group.getMeasuredHeight());
        assertEquals(0, group.getChildAt(2).getLeft());
        assertEquals(100, group.getChildAt(2).getTop());

        DrawableTextView centred = new DrawableTextView(activity);
        centred.setText("筛选");
        GradientDrawable icon = new GradientDrawable();
        icon.setSize(30, 30);
        icon.setBounds(0, 0, 30, 30);
        centred.setCompoundDrawables(icon, null, null, null);
        centred.layout(0, 0, 600, 100);
        // NaN means nothing has been recorded yet. The override keeps only the first translate,
        // which the test takes to be the horizontal shift applied before the icon and text are
        // drawn.
        final float[] shift = {Float.NaN};
        centred.draw(new Canvas(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void translate(float dx, float dy) {
                shift[0] = Float.isNaN(shift[0]) ? dx : shift[0];
                super.translate(dx, dy);
            }
        });
        // The content width is the text width plus the 30px icon plus the drawable padding, and
        // centring it in 600px leaves (600 - body) / 2 on the left. For example, 60px of text and
        // no padding give (600 - 90) / 2 = 255.
        float body = centred.getPaint().measureText("筛选") + 30 + centred.getCompoundDrawablePadding();
        assertEquals("icon and text centred", (600 - body) / 2, shift[0], 0.01);

        StrokeView stroke = new StrokeView(activity);
        stroke.setText("VIP");
        // A spec of 0 is UNSPECIFIED with size 0, so the view measures to its natural size for the
        // text.
        stroke.measure(0, 0);
        stroke.layout(0, 0, stroke.getMeasuredWidth(), stroke.getMeasuredHeight());
        stroke.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        // The outline TextView is private and is read by reflection, so renaming the field
        // textView breaks this test with NoSuchFieldException.
        Field copy = StrokeView.class.getDeclaredField("textView");
        copy.setAccessible(true);
        TextView outline = (TextView) copy.get(stroke);
        assertEquals("the white outline copy under the text", "VIP", outline.getText().toString());
        assertEquals(Color.WHITE, outline.getCurrentTextColor());
        assertEquals(Paint.Style.FILL_AND_STROKE, outline.getPaint().getStyle());
        assertEquals(stroke.getMeasuredWidth(), outline.getMeasuredWidth());

        GradientTextView label = new GradientTextView(activity);
        // Pure green #00FF00 equals Color.GREEN, so this checks the hex string became the
        // background fill.
        label.applyCornerBackgroundHex(12, "#00FF00");
        assertEquals(Color.GREEN, ((GradientDrawable) label.getBackground()).getColor().getDefaultColor());

        RequestView request = new RequestView(activity);
        request.setContentText("已完成");
        assertEquals(View.GONE, request.findViewById(R.id.req_loading).getVisibility());
        assertEquals("已完成", ((TextView) request.findViewById(R.id.req_content)).getText().toString());

        LoadingView loading = new LoadingView(activity);
        final int[] refreshes = new int[1];
        loading.setOnRefreshListener(() -> refreshes[0]++);
        // A fresh LoadingView is expected to be disabled. After showEmpty it shows the empty text,
        // hides the progress bar and lets one click reach the refresh listener exactly once.
        assertFalse("loading takes no taps", loading.isEnabled());
        loading.showEmpty();
        assertEquals("数据为空", ((TextView) loading.findViewById(R.id.load_msg)).getText().toString());
        assertEquals(View.GONE, loading.findViewById(R.id.load_pb).getVisibility());
        loading.performClick();
        assertEquals(1, refreshes[0]);
        loading.hide();
        assertEquals(View.GONE, loading.getVisibility());

        LoadingDialog dialog = new LoadingDialog(activity);
        // showMessage is expected to show the dialog with the given text; after dismiss, isShowing
        // must be false.
        dialog.showMessage("请求中");
        assertEquals("请求中", ((TextView) dialog.findViewById(R.id.dg_msg)).getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        Paint paint = new Paint();
        paint.setTextSize(30);
        GradientLabelSpan span = new GradientLabelSpan(activity, true);
        // Width is the text width plus 3dp of padding on each side, truncated to int only after
        // the sum.
        int size = span.getSize(paint, "连载", 0, 2, null);
        assertEquals((int) (paint.measureText("连载") + 2 * ScreenUtil.dpToPx(3)), size);
        // After draw, the paint is expected to be white and centred with its 30px size unchanged,
        // so the text that follows draws with those settings.
        span.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)), "连载", 0, 2, 0, 0, 40, 60, paint);
        assertEquals("the text goes on in white, centred", Color.WHITE, paint.getColor());
        assertEquals(Paint.Align.CENTER, paint.getTextAlign());
        assertEquals(30, paint.getTextSize(), 0);
        // With this constructor's first colour set to blue, the paint keeps that colour after
        // drawing instead of white.
        new GradientLabelSpan(activity, Color.BLUE, 0, false, Color.RED, Color.RED, 4)
                .draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)), "连载", 0, 2, 0, 0, 40, 60, paint);
        assertEquals("the caller's text colour", Color.BLUE, paint.getColor());
    }

    @Test
    public void viewsBuiltInCodeAndSectionsWithoutSizeOrStyleShow() {
        RecommendLikeView like = new RecommendLikeView(activity);
        // The liked list fills after loadData returns, so HomeContentTest.idle(600) runs before
        // the six items are counted.
        like.loadData();
        HomeContentTest.idle(600);
        assertEquals(6, ((RecyclerView) like.findViewById(R.id.like_view)).getAdapter().getItemCount());

        CartoonBanner banner = new CartoonBanner(activity);
        banner.setBanners(Arrays.asList(new Banners()));
        // A single Banners with no fields set must still leave the pager at WRAP_CONTENT height
        // rather than a fixed size.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, banner.findViewById(R.id.banner_pager).getLayoutParams().height);

        CartoonContainerView section = new CartoonContainerView(activity);
        // Two tab names and a null second argument are expected to give one tab entry per name.
        section.setTabs(Arrays.asList("科幻", "治愈"), null);
        assertEquals(2, ((RecyclerView) section.findViewById(R.id.view_item_tab)).getAdapter().getItemCount());
    }
}
