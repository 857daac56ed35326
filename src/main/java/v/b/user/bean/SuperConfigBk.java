/*
 * Holds six plain string properties: two button texts, a step, a subtitle, a success text and a
 * title. Each is null until set and returned as stored, with no defaults or derived values.
 */
package v.b.user.bean;

public class SuperConfigBk {


    private String btn1;
    private String btn2;

    /**
     * step is a single string here, not numbered fields or a list as in other variants, so any
     * multi-part text must fit in one value.
     */
    private String step;
    private String subTitle;
    private String success;
    private String title;

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public String getStep() {
        return step;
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

    public void setStep(String step) {
        this.step = step;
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
