package v.b.index.bean;

/**
 * A cartoon's category tag; color is a "#RRGGBB" text, empty for the default.
 */
public class CategoryBean {

    /**
     * The detail page joins the titles with spaces into its tag line.
     */
    private String title;
    private String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
