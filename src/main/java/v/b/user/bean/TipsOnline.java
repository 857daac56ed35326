/*
 * Holds an open flag and a text value, both as strings; TipsData treats a block as enabled only
 * when open is exactly "1".
 */
package v.b.user.bean;

public class TipsOnline {

    private String open;
    private String txt;

    public String getOpen() {
        return open;
    }

    public String getTxt() {
        return txt;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
