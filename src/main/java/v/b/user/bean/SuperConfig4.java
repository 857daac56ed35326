/*
 * Holds the twelve texts of one screen's configuration as a plain bean. The fields are private and
 * there is no setter or constructor, so they can only be filled from outside by reflection, as a
 * JSON binder does, and only read back through the getters.
 */
package v.b.user.bean;

/**
 * Texts of the line-picking unlock screen (Unlock4Fragment). Filled from the packed config; a key
 * missing there stays null.
 */
public class SuperConfig4 {

    /**
     * Each field name has to match its source key exactly, because a reflective binder matches on
     * the name; a renamed field keeps its default null and so does its getter.
     */
    private String btn1;
    private String btn2;
    private String enter;
    private String label1;
    private String label2;
    private String label3;
    private String label4;
    private String label5;
    private String line;
    private String loading;
    private String people;
    private String tips;

    public String getBtn1() {
        return btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public String getEnter() {
        return enter;
    }

    public String getLabel1() {
        return label1;
    }

    public String getLabel2() {
        return label2;
    }

    public String getLabel3() {
        return label3;
    }

    public String getLabel4() {
        return label4;
    }

    public String getLabel5() {
        return label5;
    }

    public String getLine() {
        return line;
    }

    public String getLoading() {
        return loading;
    }

    public String getPeople() {
        return people;
    }

    public String getTips() {
        return tips;
    }
}
