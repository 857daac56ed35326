/*
 * Groups six lists of task settings: two lists of strings, two lists of Integer counts, and two
 * lists of nested bean objects. ValueBean carries display strings such as cover, title, buttons
 * and tips, while CpaValueBean carries a download path, a package name, a step and a type. The
 * class only stores what it is given. It never relates the lists to one another and never checks
 * their sizes.
 */
package v.b.user.bean;

import java.util.List;

public class TaskConfig {

    /**
     * The string lists city and check_site are stored as given; they may be null or empty, and
     * duplicates are not removed.
     */
    private List<String> city;
    private List<String> check_site;
    /**
     * num and cpa_num hold boxed Integer values, so an element can be null, and unboxing it to int
     * throws NullPointerException.
     */
    private List<Integer> num;
    private List<Integer> cpa_num;
    /**
     * value and cpa_value hold the nested beans; nothing ties an index in one list to the same
     * index in any other list here.
     */
    private List<ValueBean> value;
    private List<CpaValueBean> cpa_value;

    /**
     * Getters hand out the stored list itself, so a caller that adds or removes elements changes
     * what every other holder of this TaskConfig sees.
     */
    public List<String> getCheck_site() {
        return check_site;
    }

    public List<String> getCity() {
        return city;
    }

    public List<Integer> getCpa_num() {
        return cpa_num;
    }

    public List<CpaValueBean> getCpa_value() {
        return cpa_value;
    }

    public List<Integer> getNum() {
        return num;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    /**
     * Setters keep the caller's list reference, so later changes the caller makes to that list
     * show up here too.
     */
    public void setCheck_site(List<String> check_site) {
        this.check_site = check_site;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setCpa_num(List<Integer> cpa_num) {
        this.cpa_num = cpa_num;
    }

    public void setCpa_value(List<CpaValueBean> cpa_value) {
        this.cpa_value = cpa_value;
    }

    public void setNum(List<Integer> num) {
        this.num = num;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Declared static, so instances are created without an enclosing TaskConfig; its eight string
     * fields all default to null.
     */
    public static class ValueBean {

        /**
         * type is a free-form string; nothing in this class limits which values it may take.
         */
        private String type;
        private String cover; //封面
        private String title; //标题
        private String sub_tab; //标签
        private String submit_left; //左侧按钮
        private String submit_right; //右侧按钮
        private String btn_close; //关闭按钮
        private String tips; //提示

        public String getBtn_close() {
            return btn_close;
        }

        public String getCover() {
            return cover;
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

    }

    /**
     * Also static and independent of the outer instance; it shares only the type field name with
     * ValueBean, and the two classes are not linked.
     */
    public static class CpaValueBean {

        private String down_path; //下载地址
        private String package_name; //包名
        private String step; //任务步骤
        private String type;

        public String getDown_path() {
            return down_path;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getStep() {
            return step;
        }

        public String getType() {
            return type;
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

        public void setType(String type) {
            this.type = type;
        }

    }

}
