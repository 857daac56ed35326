/*
 * Holds ten independent string properties for the first SuperConfig variant, each with a plain
 * getter and setter and no defaults, checks or derived values. Compared with SuperConfig, the
 * names here use camel case (price1Sub, price1Txt, deBlockTxt), and there is no close-control
 * logic, so nothing substitutes a value when a field is null.
 */
package v.b.user.bean;

public class SuperConfig1 {


    private String deBlockTxt;

    /**
     * numberMake and numberRegister are kept as strings that nothing here parses. Any numeric use
     * must convert them and handle null or non-numeric text at the call site.
     */
    private String numberMake;

    private String numberRegister;
    /**
     * price1, price2 and price3 are also strings, stored and returned as given, so null or empty
     * prices pass through untouched.
     */
    private String price1;
    private String price1Sub;
    private String price1Txt;
    private String price2;
    private String price3;
    private String tips1;
    private String tips2;

    public String getDeBlockTxt() {
        return deBlockTxt;
    }

    public String getNumberMake() {
        return numberMake;
    }

    public String getNumberRegister() {
        return numberRegister;
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice1Sub() {
        return price1Sub;
    }

    public String getPrice1Txt() {
        return price1Txt;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setDeBlockTxt(String deBlockTxt) {
        this.deBlockTxt = deBlockTxt;
    }

    public void setNumberMake(String numberMake) {
        this.numberMake = numberMake;
    }

    public void setNumberRegister(String numberRegister) {
        this.numberRegister = numberRegister;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice1Sub(String price1Sub) {
        this.price1Sub = price1Sub;
    }

    public void setPrice1Txt(String price1Txt) {
        this.price1Txt = price1Txt;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }
}
