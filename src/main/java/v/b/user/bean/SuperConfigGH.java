/*
 * Holds five plain strings: two buttons, a subtitle, a success text and a title. It has the same
 * shape as SuperConfigBk without the step field, and each value is null until set and returned
 * unchanged.
 */
package v.b.user.bean;

public class SuperConfigGH {


    private String btn1;
    private String btn2;
    private String subTitle;
    private String success;
    private String title;

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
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

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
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
