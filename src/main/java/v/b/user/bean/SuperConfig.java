/*
 * Holds one set of prompt settings: price and tip strings, a background-music string, a nested
 * attribute set and two close-control strings. Two derived readers interpret the raw close
 * strings. isShowClose goes through getShow_close, which substitutes "1" when show_close is null
 * or empty. getDelayCloseTime hands show_close_display to CommonUtil.parseIntOrZero. All other
 * accessors store and return values unchanged.
 */
package v.b.user.bean;

import android.text.TextUtils;

import app.support.CommonUtil;

import java.util.List;

public class SuperConfig {


    private TipsAttributeSet attributeSet;
    private String bgm;

    private String deBlock_txt;
    private String price1;
    private String price1_sub;
    private String price1_txt;
    private String price2;
    private String price3;
    private String show_close;
    private String show_close_display;
    private String tips1;
    private String tips2;

    public TipsAttributeSet getAttributeSet() {
        return attributeSet;
    }

    public String getBgm() {
        return bgm;
    }

    public String getDeBlock_txt() {
        return deBlock_txt;
    }

    /**
     * Reads through getShow_close_display, so the raw string, null included, is passed to
     * CommonUtil.parseIntOrZero, and that method's int result is returned unchanged.
     */
    public int getDelayCloseTime() {
        return CommonUtil.parseIntOrZero(getShow_close_display());
    }

    public String getPrice1() {
        return price1;
    }

    public String getPrice1_sub() {
        return price1_sub;
    }

    public String getPrice1_txt() {
        return price1_txt;
    }

    public String getPrice2() {
        return price2;
    }

    public String getPrice3() {
        return price3;
    }

    /**
     * A null or empty value counts as "1". Any other text, even whitespace, is returned unchanged,
     * so "0" stays "0" and " " stays " ".
     */
    public String getShow_close() {
        if (TextUtils.isEmpty(show_close)) {
            return "1";
        }
        return show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTips2() {
        return tips2;
    }

    /**
     * Compares through getShow_close so the default applies. null, "" and "1" give true, while
     * "0", "true" or " 1" give false.
     */
    public boolean isShowClose() {
        return "1".equals(getShow_close());
    }

    public void setAttributeSet(TipsAttributeSet attributeSet) {
        this.attributeSet = attributeSet;
    }

    public void setBgm(String bgm) {
        this.bgm = bgm;
    }

    public void setDeBlock_txt(String deBlock_txt) {
        this.deBlock_txt = deBlock_txt;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice1_sub(String price1_sub) {
        this.price1_sub = price1_sub;
    }

    public void setPrice1_txt(String price1_txt) {
        this.price1_txt = price1_txt;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    /**
     * Storing null or "" here does not turn closing off, because getShow_close maps both back to
     * "1".
     */
    public void setShow_close(String show_close) {
        this.show_close = show_close;
    }

    public void setShow_close_display(String show_close_display) {
        this.show_close_display = show_close_display;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    /**
     * A static nested pair of an attribute list and a content string. It can be created and filled
     * independently of any outer SuperConfig, and the list is kept as the reference passed in.
     */
    public static class TipsAttributeSet {


        private List<String> attribute;
        private String content;

        public List<String> getAttribute() {
            return attribute;
        }

        public String getContent() {
            return content;
        }

        public void setAttribute(List<String> attribute) {
            this.attribute = attribute;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
