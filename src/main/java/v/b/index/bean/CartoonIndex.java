/*
 * Gives the shape of the index page data: a banner block and a list of CartoonIndexItem sections.
 * Banner nests its own banners list together with an item_category string. That is the same kind
 * of code that CartoonIndexItem.getItemType maps to a layout type.
 */
package v.b.index.bean;

import java.util.List;

public class CartoonIndex {

    private Banner banners;

    private List<CartoonIndexItem> book_list;

    public Banner getBanners() {
        return banners;
    }

    public void setBanners(Banner banners) {
        this.banners = banners;
    }

    public List<CartoonIndexItem> getBook_list() {
        return book_list;
    }

    public void setBook_list(List<CartoonIndexItem> book_list) {
        this.book_list = book_list;
    }

    public static class Banner{
        private List<Banners> banners;
        private String item_category;

        public List<Banners> getBanners() {
            return banners;
        }

        public void setBanners(List<Banners> banners) {
            this.banners = banners;
        }

        public String getItem_category() {
            return item_category;
        }

        public void setItem_category(String item_category) {
            this.item_category = item_category;
        }
    }
}
