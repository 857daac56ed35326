/*
 * Holds twelve text values for one configured screen as plain string fields, each with a getter
 * and a setter and no other logic. Nothing is validated or defaulted, so any field that was never
 * set reads back as null.
 */
package v.b.user.bean;

public class SuperConfigWa {
    private String waTitle;
    /**
     * The five sub-tip values are separate numbered fields, not a list, so adding a sixth needs a
     * new field and its own getter and setter pair.
     */
    private String waSubTips1;
    private String waSubTips2;
    private String waSubTips3;
    private String waSubTips4;
    private String waSubTips5;
    private String waBtn;
    private String waBtnTips;
    private String waLoading;
    /**
     * waItemTips and waItemTips2 are independent of each other; setting one never fills or changes
     * the other.
     */
    private String waItemTips;
    private String waItemTips2;
    private String waItemBtn;

    /**
     * Each getter returns the stored reference as it is, so callers get null for unset values and
     * must check before formatting or displaying.
     */
    public String getWaBtn() {
        return waBtn;
    }

    public String getWaBtnTips() {
        return waBtnTips;
    }

    public String getWaItemBtn() {
        return waItemBtn;
    }

    public String getWaItemTips() {
        return waItemTips;
    }

    public String getWaItemTips2() {
        return waItemTips2;
    }

    public String getWaLoading() {
        return waLoading;
    }

    public String getWaSubTips1() {
        return waSubTips1;
    }

    public String getWaSubTips2() {
        return waSubTips2;
    }

    public String getWaSubTips3() {
        return waSubTips3;
    }

    public String getWaSubTips4() {
        return waSubTips4;
    }

    public String getWaSubTips5() {
        return waSubTips5;
    }

    public String getWaTitle() {
        return waTitle;
    }

    /**
     * Each setter stores its argument with no checks, so null or empty strings are accepted and
     * kept as they are.
     */
    public void setWaBtn(String waBtn) {
        this.waBtn = waBtn;
    }

    public void setWaBtnTips(String waBtnTips) {
        this.waBtnTips = waBtnTips;
    }

    public void setWaItemBtn(String waItemBtn) {
        this.waItemBtn = waItemBtn;
    }

    public void setWaItemTips(String waItemTips) {
        this.waItemTips = waItemTips;
    }

    public void setWaItemTips2(String waItemTips2) {
        this.waItemTips2 = waItemTips2;
    }

    public void setWaLoading(String waLoading) {
        this.waLoading = waLoading;
    }

    public void setWaSubTips1(String waSubTips1) {
        this.waSubTips1 = waSubTips1;
    }

    public void setWaSubTips2(String waSubTips2) {
        this.waSubTips2 = waSubTips2;
    }

    public void setWaSubTips3(String waSubTips3) {
        this.waSubTips3 = waSubTips3;
    }

    public void setWaSubTips4(String waSubTips4) {
        this.waSubTips4 = waSubTips4;
    }

    public void setWaSubTips5(String waSubTips5) {
        this.waSubTips5 = waSubTips5;
    }

    public void setWaTitle(String waTitle) {
        this.waTitle = waTitle;
    }
}
