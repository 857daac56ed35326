/*
 * Holds the full record of one cartoon as a flat set of string fields plus three lists: its
 * chapters, its category tags and its comments. Every member is a plain getter/setter pair with no
 * checks, so nulls pass through unchanged, and count-like values stay strings that callers must
 * parse. CartoonItem.format copies a subset of these fields into a list item: id, cover, title,
 * intro, crosswise image, hot_const, type, free_num and category. The rest, including chapters and
 * comments, are read only through this class.
 */
package v.b.index.bean;

import java.util.List;

public class CartoonDetailBean {

    private String type;
    private String crosswise_img;
    private String id;
    private String title;
    private String intro;
    private String cover;
    private String read;

    /**
     * Copied to CartoonItem.hot_const by format; it is kept as text, not as a number.
     */
    private String hot_const;

    /**
     * Copied into CartoonItem.free_num by format, where isFree compares it against a chapter
     * position. A null here replaces that item's default of "2".
     */
    private String free_num;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChaptersBean> chapters) {
        this.chapters = chapters;
    }

    /**
     * Chapter list; CartoonItem.format does not copy it.
     */
    private List<ChaptersBean> chapters;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * Category tags. CartoonItem.format hands this same list reference to the item, and
     * RecommedMoreAdapter draws one tag per entry.
     */
    private List<CategoryBean> category;


    private String user_up;

    private String record_id;

    private String follow;

    public List<CommentsBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentsBean> comment) {
        this.comment = comment;
    }

    /**
     * Comment entries; the getter and setter use the singular name comment.
     */
    private List<CommentsBean> comment;

    private String up_num;

    private String view_num;
    private String sort;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    private String addtime;
    private String hot;


    public String getFree_num() {
        return free_num;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public String getCrosswise_img() {
        return crosswise_img;
    }

    public void setCrosswise_img(String crosswise_img) {
        this.crosswise_img = crosswise_img;
    }

    public String getHot_const() {
        return hot_const;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getUser_up() {
        return user_up;
    }

    public void setUser_up(String user_up) {
        this.user_up = user_up;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getUp_num() {
        return up_num;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;

    }

    public String getView_num() {
        return view_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }



    /**
     * One comment entry holding the author name, avatar, text and time, all as strings with no
     * parsing or validation.
     */
    public static class CommentsBean{
        private String name,avatar,content,time;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
