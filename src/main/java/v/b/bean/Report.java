/*
 * Carries a single limit_ad string through a getter and setter, and it starts as null.
 */
package v.b.bean;

public class Report {
    private String limit_ad;

    public String getLimit_ad() {
        return limit_ad;
    }

    public void setLimit_ad(String limit_ad) {
        this.limit_ad = limit_ad;
    }
}
