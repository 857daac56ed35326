package app.support;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import app.util.AssetUtils;
import v.b.index.bean.CartoonDetailBean;
import v.b.index.bean.CartoonIndex;
import v.b.index.bean.CartoonList;
import v.b.index.bean.ChapterDetailBean;
import v.b.user.bean.BookshelfBean;

/**
 * The packed content (AssetUtils.getData: "index", "detail", "chapter" and the "cartoons" list),
 * read afresh on every call into the beans of the content calls.
 */
public class ConfigCache {

    /**
     * A new Gson on every read. Gson gives null for null or empty text, and callers then get null.
     */
    private static <T> T read(String key, Class<T> type) {
        return new Gson().fromJson(AssetUtils.getData(key), type);
    }

    public static CartoonIndex loadIndex() {
        return read("index", CartoonIndex.class);
    }

    public static CartoonDetailBean loadDetail() {
        return read("detail", CartoonDetailBean.class);
    }

    /**
     * The cartoons of a category tab.
     */
    public static CartoonList loadCategoryIndex() {
        return read("cartoons", CartoonList.class);
    }

    /**
     * "换一换": the same cartoons in another order.
     */
    public static CartoonList loadChanged() {
        CartoonList cartoons = loadCategoryIndex();
        // Shuffles the freshly read list in place. Every call reads anew, so no other caller's
        // list changes.
        Collections.shuffle(cartoons.getList());
        return cartoons;
    }

    /**
     * All pages of an unlocked chapter; otherwise the first page and an ad row (type 1).
     */
    public static ChapterDetailBean loadChapter(boolean unlock) {
        ChapterDetailBean chapter = read("chapter", ChapterDetailBean.class);
        if (!unlock) {
            List<ChapterDetailBean.ListBean> pages = chapter.getList();
            // Keeps only the first page. The list needs at least one page, since subList(1, 0)
            // throws on an empty list.
            pages.subList(1, pages.size()).clear();
            // The ad row goes after the kept page.
            pages.add(new ChapterDetailBean.ListBean(1));
        }
        return chapter;
    }

    /**
     * The hot order puts the highest hot_const first.
     */
    public static BookshelfBean loadCategory(boolean hot) {
        BookshelfBean bean = loadMore();
        if (hot) {
            // Descending: b before a puts the larger parsed hot_const first.
            bean.getList().sort((a, b) -> CommonUtil.parseIntOrZero(b.getHot_const()) - CommonUtil.parseIntOrZero(a.getHot_const()));
        }
        return bean;
    }

    public static BookshelfBean loadBixue() {
        return loadMore();
    }

    public static BookshelfBean loadMore() {
        // Same "cartoons" key as loadCategoryIndex, read here as a BookshelfBean.
        return read("cartoons", BookshelfBean.class);
    }

    public static BookshelfBean loadRecommend() {
        return loadMore();
    }
}
