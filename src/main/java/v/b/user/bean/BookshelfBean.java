/*
 * Pairs a list of CartoonItem entries with a count held as a String. The count is stored
 * separately, so nothing here keeps it equal to the list's size.
 */
package v.b.user.bean;

import java.util.List;

import v.b.index.bean.CartoonItem;

public class BookshelfBean {


    private String count;
    private List<CartoonItem> list;

    public String getCount() {
        return count;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
