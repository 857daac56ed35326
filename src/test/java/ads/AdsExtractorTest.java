/*
 * Checks the JSON that AdContentExtractor builds from an activity's view tree: which texts it
 * keeps, the type it reports and the list of WebView states. Each test builds a layout under
 * Robolectric, parses the result into a map with Gson and checks its keys.
 */
package ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.ads.extract.AdContentExtractor;
import support.AppState;

/** Job 16: an ad screen's texts, type and WebView states as JSON. */
@RunWith(RobolectricTestRunner.class)
public class AdsExtractorTest {
    @Before
    public void freshState() {
        // Resetting before each test keeps state held in singletons by one test from changing the
        // results of another.
        AppState.reset();
    }


    private static TextView text(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    private static WebView web(Activity activity, int visibility) {
        WebView view = new WebView(activity);
        view.setVisibility(visibility);
        return view;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void extractsTextsTypeAndWebViewStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        LinearLayout nested = new LinearLayout(activity);
        nested.addView(text(activity, "说明"));
        Button button = new Button(activity);
        button.setText("下载");
        // The repeated title, the numeric text and the empty text show what is dropped: the
        // expected list keeps the title once and has no "123" and no empty entry.
        root.addView(text(activity, "标题"));
        root.addView(text(activity, "标题"));
        root.addView(text(activity, "123"));
        root.addView(text(activity, ""));
        root.addView(button);
        // The nested layout is walked in tree order, so its text comes after the button's text in
        // the expected list.
        root.addView(nested);
        // One visible, one invisible and one gone WebView: two entries are expected, so the gone
        // one is left out, with visible reported as state 1 and invisible as state 2.
        root.addView(web(activity, View.VISIBLE));
        root.addView(web(activity, View.INVISIBLE));
        root.addView(web(activity, View.GONE));
        activity.setContentView(root);

        Map<String, Object> result = new Gson().fromJson(AdContentExtractor.extractAdContent(activity), Map.class);
        assertEquals(Arrays.asList("标题", "下载", "说明"), result.get("texts"));
        // With WebViews in the tree the type is 2; once they are removed below, it becomes 1.
        assertEquals("2", result.get("type"));
        List<Map<String, String>> web = (List<Map<String, String>>) result.get("web");
        assertEquals(2, web.size());
        assertEquals("1", web.get(0).get("state"));
        assertEquals("2", web.get(1).get("state"));
        // A WebView that has loaded nothing reports its url as an empty string.
        assertEquals("", web.get(0).get("url"));

        // The six earlier children take indexes 0 to 5, so the three WebViews are at 6, 7 and 8.
        root.removeViews(6, 3);
        result = new Gson().fromJson(AdContentExtractor.extractAdContent(activity), Map.class);
        assertEquals("1", result.get("type"));
        assertEquals(Collections.emptyList(), result.get("web"));

        activity.finish();
        // Once the activity is finishing, the extractor returns an empty string instead of JSON.
        assertEquals("", AdContentExtractor.extractAdContent(activity));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void fragmentWhoseRootIsAPlainViewIsRead() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The framework list-item layout's root is a single TextView rather than a ViewGroup, and
        // the test checks that its text is still found.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new Fragment(android.R.layout.simple_list_item_1)).commitNow();
        ((TextView) activity.findViewById(android.R.id.text1)).setText("标题");

        Map<String, Object> result = new Gson().fromJson(AdContentExtractor.extractAdContent(activity), Map.class);
        assertEquals(Collections.singletonList("标题"), result.get("texts"));
        // There is no WebView here, so the type is 1.
        assertEquals("1", result.get("type"));
    }
}
