package v.b.index.bean;

/**
 * One banner page: the cartoon it opens, its image and the image's size (the pager height follows
 * it).
 */
public class Banners {

    private String id;
    private String img_url;
    /**
     * Width and height are text and must be parsed before use.
     */
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
