/*
 * Holds nine plain strings for this variant: two buttons, a subtitle, a success text, three
 * numbered tips, a title and an unlock tip. Every getter returns its field unchanged and every
 * setter stores exactly what it receives, so null and empty values pass straight through.
 */
package v.b.user.bean;

public class SuperConfigJM {


    private String btn1;
    private String btn2;
    private String subTitle;
    private String success;
    /**
     * tips1 to tips3 are three fixed fields, while SuperConfig3 keeps its tips as a list. Adding a
     * fourth tip here means adding a field and its accessors.
     */
    private String tips1;
    private String tips2;
    private String tips3;
    private String title;
    /**
     * A separate string from the numbered tips, so setting it has no effect on tips1 to tips3.
     */
    private String unlockTips;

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

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public String getTips3() {
        return tips3;
    }

    public String getTitle() {
        return title;
    }

    public String getUnlockTips() {
        return unlockTips;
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

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public void setTips3(String tips3) {
        this.tips3 = tips3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockTips(String unlockTips) {
        this.unlockTips = unlockTips;
    }
}
