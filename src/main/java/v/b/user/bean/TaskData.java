/*
 * Flattens into one object the eleven string fields found across TaskConfig.ValueBean (eight
 * fields) and TaskConfig.CpaValueBean (four fields). Both beans have a type field, so it appears
 * only once here: 8 + 4 - 1 = 11. Besides plain getters and setters, the class overrides toString
 * to print every field.
 */
package v.b.user.bean;

public class TaskData {

    /**
     * The single type field holds the type of whichever bean kind the data came from, so a display
     * task and a download task both set this same field.
     */
    private String type;
    private String down_path; //下载地址
    private String package_name; //包名
    private String step; //任务步骤
    private String cover; //封面
    private String btn_close; //关闭按钮
    private String sub_tab; //标签
    private String title; //标题
    private String submit_left; //左侧按钮
    private String submit_right; //右侧按钮
    private String tips; //提示

    public String getBtn_close() {
        return btn_close;
    }

    public String getCover() {
        return cover;
    }

    public String getDown_path() {
        return down_path;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getStep() {
        return step;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getSubmit_left() {
        return submit_left;
    }

    public String getSubmit_right() {
        return submit_right;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBtn_close(String btn_close) {
        this.btn_close = btn_close;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDown_path(String down_path) {
        this.down_path = down_path;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public void setSub_tab(String sub_tab) {
        this.sub_tab = sub_tab;
    }

    public void setSubmit_left(String submit_left) {
        this.submit_left = submit_left;
    }

    public void setSubmit_right(String submit_right) {
        this.submit_right = submit_right;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // All eleven fields are printed, in an order that differs from the declaration order. A
        // null field prints inside quotes, for example type='null', so in the output it cannot be
        // told apart from the literal string "null".
        return "TaskData{" +
                "type='" + type + '\'' +
                ", down_path='" + down_path + '\'' +
                ", package_name='" + package_name + '\'' +
                ", step='" + step + '\'' +
                ", btn_close='" + btn_close + '\'' +
                ", sub_tab='" + sub_tab + '\'' +
                ", submit_left='" + submit_left + '\'' +
                ", submit_right='" + submit_right + '\'' +
                ", tips='" + tips + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
