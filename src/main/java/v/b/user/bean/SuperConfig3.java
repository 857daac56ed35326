/*
 * Holds six strings, a list of tip strings and a boolean close flag for the third variant. tips is
 * returned as the stored list, or null if never set, and close starts false until setClose(true)
 * is called.
 */
package v.b.user.bean;

import java.util.List;

public class SuperConfig3 {


    private String btn1;
    private String btn2;
    private boolean close;
    private String error;
    private String step1;
    private String success;
    /**
     * Unlike the fixed tips1 and tips2 fields of SuperConfig2, tips here is a list, so its length
     * is whatever the setter received, including empty.
     */
    private List<String> tips;

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public String getError() {
        return error;
    }

    public String getStep1() {
        return step1;
    }

    public String getSuccess() {
        return success;
    }

    public List<String> getTips() {
        return tips;
    }

    public boolean isClose() {
        return close;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }

    public void setClose(boolean close) {
        this.close = close;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStep1(String step1) {
        this.step1 = step1;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setTips(List<String> tips) {
        this.tips = tips;
    }
}
