/*
 * Takes a snapshot of what an activity currently shows and returns it as a JSON string.
 * extractAdContent walks the content view for distinct texts and for WebViews, also searching
 * support fragments for the latter. It records the texts, a type of 1 or 2 by whether any WebView
 * was found, and each WebView's visibility, title and URLs. A null, finishing or destroyed
 * activity gives an empty string, and a missing content view gives empty lists.
 */
package app.ads.extract;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import app.support.CommonUtil;
import app.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdContentExtractor {
    private AdContentExtractor() {
    }

    /**
     * Keeps each text once, in tree order, dropping empty strings and those CommonUtil.isInteger
     * accepts. Example: views reading Play, Play and an empty label yield just [Play].
     */
    private static List<String> collectTexts(Activity activity) {
        List<TextView> textViews = collectTextViews(activity);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < textViews.size(); i++) {
            TextView textView = textViews.get(i);
            String text = textView.getText().toString();
            if (!text.isEmpty() && !CommonUtil.isInteger(text) && !texts.contains(text)) {
                texts.add(text);
                Logger.debug("Ad text element " + (texts.size()) + ": " + text);
            }
        }

        return texts;
    }

    public static String extractAdContent(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return "";
        }

        List<String> texts = collectTexts(activity);
        List<WebView> webViews = collectWebViews(activity);
        Logger.debug("Ad content extraction: Text tags=" + texts.size() + ", WebViews=" + webViews.size());

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("texts", texts);

        // Type 2 means at least one WebView that is not GONE was found; otherwise the type stays
        // 1.
        String adType = "1";
        if (!webViews.isEmpty()) {
            adType = "2";
        }
        resultMap.put("type", adType);
        resultMap.put("web", buildWebInfo(webViews));

        // Keys are texts (list of strings), type (string) and web (list of maps); a HashMap gives
        // no fixed key order in the output.
        String result = new Gson().toJson(resultMap);
        Logger.debug("Ad content result: " + result);

        return result;
    }

    /**
     * Searches the content view and also each support fragment's view. A WebView inside both is
     * listed once.
     */
    private static List<WebView> collectWebViews(Activity activity) {
        ViewGroup contentView = getContentView(activity);
        if (contentView == null) {
            return new ArrayList<>();
        }

        List<WebView> webViews = new ArrayList<>();
        findWebViews(contentView, webViews);

        if (activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            // Fragments without a view, or whose root view is a plain View, are skipped.
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    View fragmentView = fragment.getView();
                    if (fragmentView instanceof ViewGroup) {
                        findWebViews((ViewGroup) fragmentView, webViews);
                    }
                }
            }
        }

        // GONE WebViews are dropped here; INVISIBLE ones stay and are later marked state 2.
        List<WebView> visibleWebViews = new ArrayList<>();
        for (WebView webView : webViews) {
            if (webView.getVisibility() != View.GONE) {
                visibleWebViews.add(webView);
                Logger.debug("Found WebView - Title: " + webView.getTitle()
                        + ", Original URL: " + webView.getOriginalUrl()
                        + ", Current URL: " + webView.getUrl()
                        + ", Visibility: " + webView.getVisibility());
            }
        }

        return visibleWebViews;
    }

    /**
     * Depth-first. A WebView's own children are not searched, and the contains check stops a view
     * reached twice, through the content view and a fragment view, from being added again.
     */
    private static void findWebViews(ViewGroup parent, List<WebView> webViews) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof WebView) {
                if (!webViews.contains(child)) {
                    webViews.add((WebView) child);
                }
            } else if (child instanceof ViewGroup) {
                findWebViews((ViewGroup) child, webViews);
            }
        }
    }

    /**
     * Returns null when the window or decor lookup throws or android.R.id.content is not a
     * ViewGroup; callers then return empty lists.
     */
    private static ViewGroup getContentView(Activity activity) {
        try {
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView instanceof ViewGroup) {
                return (ViewGroup) contentView;
            }
        } catch (Exception e) {
            // Ignore exceptions
        }
        return null;
    }

    /**
     * Unlike collectWebViews, fragments are not searched separately, so a fragment view outside
     * the content view adds no text.
     */
    private static List<TextView> collectTextViews(Activity activity) {

        ViewGroup contentView = getContentView(activity);
        if (contentView == null) {
            return new ArrayList<>();
        }

        List<TextView> textViews = new ArrayList<>();
        findTextViews(contentView, textViews);
        return textViews;
    }

    /**
     * Collects every TextView depth-first, duplicates included; EditText and Button count too,
     * since they extend TextView.
     */
    private static void findTextViews(ViewGroup parent, List<TextView> textViews) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                textViews.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                findTextViews((ViewGroup) child, textViews);
            }
        }
    }

    /**
     * State is 1 for VISIBLE and 2 otherwise, which here means INVISIBLE because GONE views were
     * filtered out; a null title or URL becomes an empty string.
     */
    private static List<Map<String, String>> buildWebInfo(List<WebView> webViews) {
        List<Map<String, String>> webInfoList = new ArrayList<>();
        for (WebView webView : webViews) {
            Map<String, String> webInfo = new HashMap<>();
            webInfo.put("state", webView.getVisibility() == View.VISIBLE ? "1" : "2");
            webInfo.put("title", nullToEmpty(webView.getTitle()));
            webInfo.put("original_url", nullToEmpty(webView.getOriginalUrl()));
            webInfo.put("url", nullToEmpty(webView.getUrl()));
            webInfoList.add(webInfo);
        }
        return webInfoList;
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
