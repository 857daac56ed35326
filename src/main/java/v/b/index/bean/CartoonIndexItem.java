/*
 * Describes one section of the index list for a multi-type adapter. getItemType turns the
 * item_category code into one of the DATA_ITEM_ constants. The section carries a title, a style,
 * category names, and either CartoonItem entries or banners. isMore decides whether the section
 * offers more content, and isBxItem tests for the category "5" type.
 */
package v.b.index.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import v.b.Cartoon;

public class CartoonIndexItem implements MultiItemEntity {

    public String item_category;

    //横向2图 多item
    public final static int DATA_ITEM_UNKNOWN = 0, DATA_ITEM_HOR_2 = 1, DATA_ITEM_VER_3_C = 2, DATA_ITEM_VER_3 = 3,DATA_ITEM_AD=5,DATA_ITEM_BANNER=7,DATA_ITEM_BIXUE=8;

    /**
     * Set only through setItemType and printed by toString. getItemType does not read it, so the
     * view type comes from item_category alone.
     */
    private int itemType;

    /**
     * "1" means more is available. Any other value, including the default "0" or null, means not,
     * unless develop mode is on.
     */
    private String is_more = "0";

    private String type;

    private String title;

    private CartoonItemStyle style;

    public List<String> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    private List<String> categorys;

    public List<CartoonItem> getList() {
        return list;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }

    private List<CartoonItem> list;

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    private List<Banners> banners;

    public String getIs_more() {
        return is_more;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CartoonItemStyle getStyle() {
        return style;
    }

    public void setStyle(CartoonItemStyle style) {
        this.style = style;
    }

    /**
     * True only for a non-null, non-empty list.
     */
    public boolean existList() {
        return getList() != null && getList().size() > 0;
    }

    public boolean isMore(){
        // In develop mode every section reports more content, whatever is_more holds.
        if(Cartoon.getInstance().isDevelop()){
            return true;
        }
        return "1".equals(is_more);
    }

    @Override
    public int getItemType() {
        // Worked example: item_category "4" gives DATA_ITEM_BANNER (7) and "6" gives DATA_ITEM_AD
        // (5), so the codes and the constant values do not line up one to one. Null, empty or any
        // unlisted code, such as "7", gives DATA_ITEM_UNKNOWN.
        if(TextUtils.isEmpty(getItem_category())){
            return DATA_ITEM_UNKNOWN;
        }
        if("1".equals(getItem_category())){
            return DATA_ITEM_HOR_2;
        }
        if("2".equals(getItem_category())){
            return DATA_ITEM_VER_3_C;
        }
        if("3".equals(getItem_category())){
            return DATA_ITEM_VER_3;
        }
        if("4".equals(getItem_category())){
            return DATA_ITEM_BANNER;
        }
        if("5".equals(getItem_category())){
            return DATA_ITEM_BIXUE;
        }
        if("6".equals(getItem_category())){
            return DATA_ITEM_AD;
        }
        return DATA_ITEM_UNKNOWN;
    }

    @Override
    public String toString() {
        return "CartoonIndexItem{" +
                "item_category='" + item_category + '\'' +
                ", itemType=" + itemType +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", is_more='" + is_more + '\'' +
                ", style=" + style +
                ", categorys=" + categorys +
                ", list=" + list +
                ", banners=" + banners +
                '}';
    }

    /**
     * True exactly when item_category is "5".
     */
    public boolean isBxItem(){
        return DATA_ITEM_BIXUE==getItemType();
    }
}
