/*
 * Holds sixteen string properties and one boolean flag for the second SuperConfig variant, all
 * with plain getters and setters. The strings start null. close is a primitive and starts false,
 * so an instance that never receives setClose(true) reports isClose() as false. No accessor
 * derives or checks a value.
 */
package v.b.user.bean;

public class SuperConfig2 {


    private String btn;
    /**
     * A primitive boolean, so it can never be null. Contrast SuperConfig.isShowClose, which treats
     * a missing value as true.
     */
    private boolean close;
    private String error;
    private String free;
    private String half;
    private String label1;
    private String label2;
    private String oprice;
    private String success;
    /**
     * tag1 to tag4 are four fixed fields rather than a list, so a fifth tag would need a new field
     * and accessor pair.
     */
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String tips1;
    private String tips2;
    private String unlock;
    private String year;

    public String getBtn() {
        return btn;
    }

    public String getError() {
        return error;
    }

    public String getFree() {
        return free;
    }

    public String getHalf() {
        return half;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getOprice() {
        return oprice;
    }

    public String getSuccess() {
        return success;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public String getUnlock() {
        return unlock;
    }

    public String getYear() {
        return year;
    }

    /**
     * The boolean getter uses the "is" prefix, so the property pair is isClose and setClose rather
     * than getClose.
     */
    public boolean isClose() {
        return close;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setHalf(String half) {
        this.half = half;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setOprice(String oprice) {
        this.oprice = oprice;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
