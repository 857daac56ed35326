/*
 * Wraps a single list of CartoonItem entries; the list stays null until it is set.
 */
package v.b.index.bean;

import java.util.List;

public class CartoonList {

    private List<CartoonItem> list;

    public List<CartoonItem> getList() {
        return list;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
