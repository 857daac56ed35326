/*
 * Holds the list-level data for one cartoon: title, intro, cover, rating, category tags and the
 * number of free chapters. It can be filled from a full CartoonDetailBean through format. isFree
 * answers, for a zero-based chapter position, whether that chapter falls inside the free count.
 */
package v.b.index.bean;

import app.support.CommonUtil;

import java.util.List;

/**
 * 漫画实体类
 */
public class CartoonItem {
    /**
     * True only when the category list is non-null and non-empty.
     */
    public boolean existCategory() {
        return getCategory() != null && getCategory().size() > 0;
    }
    //查看的最大漫画数量
    private String free_num = "2";

    public List<CategoryBean> getCategory() {
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    private List<CategoryBean> category;

    public String getChapters() {
        return chapters;
    }

    public void setChapters(String chapters) {
        this.chapters = chapters;
    }

    private String chapters;

    private String title;


    private String star;

    private String id;

    private String intro;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    private String cover;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
    private String crosswise_img;

    private String hot_const;

    private String type;

    public String getFree_num() {
        return free_num;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    /**
     * The position must be strictly below the parsed count. With free_num "2", positions 0 and 1
     * return true and position 2 returns false. A count of 0 makes every non-negative position
     * return false.
     */
    public boolean isFree(int position){
        return position<CommonUtil.parseIntOrZero(getFree_num());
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

    public String getCrosswise_img() {
        return crosswise_img;
    }

    public void setCrosswise_img(String crosswise_img) {
        this.crosswise_img = crosswise_img;
    }

    /**
     * Overwrites these fields with the detail's values, nulls included. star and chapters keep
     * their current values. The category list is shared with the detail rather than copied.
     */
    public void format(CartoonDetailBean detail) {
        setId(detail.getId());
        setCover(detail.getCover());
        setTitle(detail.getTitle());
        setIntro(detail.getIntro());
        setId(detail.getId());
        setCrosswise_img(detail.getCrosswise_img());
        setHot_const(detail.getHot_const());
        setType(detail.getType());
        setFree_num(detail.getFree_num());
        setCategory(detail.getCategory());
    }
}
