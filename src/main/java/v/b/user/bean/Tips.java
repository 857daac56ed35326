/*
 * Stores seven independent text values as plain strings with getters and setters. There is no
 * validation or defaulting, so an unset value reads back as null.
 */
package v.b.user.bean;

public class Tips {
    /**
     * The vip, vipEh, vipJM and vipWa fields are separate values; setting one never affects the
     * others.
     */
    private String vip;
    private String vipEh;
    private String vipJM;
    private String vipWa;
    private String task;
    private String chapterMore;
    private String chapterTxt;

    public String getChapterMore() {
        return chapterMore;
    }

    public String getChapterTxt() {
        return chapterTxt;
    }

    public String getTask() {
        return task;
    }

    public String getVip() {
        return vip;
    }

    public String getVipEh() {
        return vipEh;
    }

    public String getVipJM() {
        return vipJM;
    }

    public String getVipWa() {
        return vipWa;
    }

    public void setChapterMore(String chapterMore) {
        this.chapterMore = chapterMore;
    }

    public void setChapterTxt(String chapterTxt) {
        this.chapterTxt = chapterTxt;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setVipEh(String vipEh) {
        this.vipEh = vipEh;
    }

    public void setVipJM(String vipJM) {
        this.vipJM = vipJM;
    }

    public void setVipWa(String vipWa) {
        this.vipWa = vipWa;
    }
}
