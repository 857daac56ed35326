/*
 * Holds six plain strings: one button, two splash strings, a subtitle, a success text and a title.
 * The accessors have no defaults and no derived values.
 */
package v.b.user.bean;

public class SuperConfigEH {


    /**
     * This variant has only btn1 and no btn2, so code that reads a second button from other
     * variants has no counterpart here.
     */
    private String btn1;

    /**
     * splashLoading and splashTitle are ordinary strings like the rest. Nothing here parses them
     * or links them to any other field.
     */
    private String splashLoading;
    private String splashTitle;
    private String subTitle;
    private String success;
    private String title;

    public String getBtn1() {
        return btn1;
    }

    public String getSplashLoading() {
        return splashLoading;
    }

    public String getSplashTitle() {
        return splashTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public void setSplashLoading(String splashLoading) {
        this.splashLoading = splashLoading;
    }

    public void setSplashTitle(String splashTitle) {
        this.splashTitle = splashTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
