/*
 * Holds display settings for one section as raw strings: the tab, more-link and category colours,
 * a gradient's start colour, end colour and angle, and a subtitle. Nothing here parses or checks
 * them. Colour strings and the angle therefore reach whatever code applies them exactly as they
 * were set, null included, and that code must convert them.
 */
package v.b.index.bean;

public class CartoonItemStyle {

    private String tabColor;
    private String angle;
    private String startColor;
    private String endColor;

    private String moreColor;
    private String categoryColor;

    private String subTitle;

    public String getTabColor() {
        return tabColor;
    }

    public void setTabColor(String tabColor) {
        this.tabColor = tabColor;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getStartColor() {
        return startColor;
    }

    public void setStartColor(String startColor) {
        this.startColor = startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public void setEndColor(String endColor) {
        this.endColor = endColor;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public void setMoreColor(String moreColor) {
        this.moreColor = moreColor;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(String categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
