/*
 * Plain mutable holder for the texts and numbers that set up the task dialog. It has no logic, and
 * each field is read and written only through its own getter and setter. TaskDialog gets one from
 * TaskManager and copies its title, tips, button labels and step list into views when shown. It
 * also uses the success text when a task finishes in develop mode. Nothing is validated, so any
 * String field stays null until set.
 */
package v.n.bean;

public class TaskConfig {
    private String btnClose;
    /**
     * configNum and type stay at 0 when the data never sets them, because Java ints cannot be
     * null.
     */
    private int configNum;
    private String cover;
    /**
     * All step texts sit in this one comma-separated string, which TaskDialog.splitSteps breaks
     * up. A null value there blanks all four steps instead of throwing.
     */
    private String subTab;
    /**
     * TaskDialog uses this text as the left button's label and also as the type string passed on
     * when that button is tapped. Changing the label therefore also changes the text put into
     * toasts and the "type" extra handed to TaskVideoActivity.
     */
    private String taskBtnLeft;
    /**
     * This has the same two roles as taskBtnLeft, for the right button.
     */
    private String taskBtnRight;
    private String taskDetailBtn;
    private String taskDetailDesc;
    private String taskDetailStep1;
    private String taskDetailStep2;
    private String taskDetailStep3;
    private String taskDetailStep4;
    private String taskDetailStep5;
    private String taskSubTitle;
    /**
     * This is used as a String.format pattern with the tapped button's label as its only argument,
     * so a "%s" in it becomes that label. A pattern that needs a second argument, or a non-string
     * conversion such as %d, makes String.format throw.
     */
    private String taskSuccess;
    private String taskTitle;
    /**
     * TaskDialog passes this through AppUtils.fromHtml before showing it, so it may carry markup.
     * The title is set as plain text instead.
     */
    private String tips;
    private String title;
    private int type;

    public String getBtnClose() {
        return this.btnClose;
    }

    public int getConfigNum() {
        return this.configNum;
    }

    public String getCover() {
        return this.cover;
    }

    public String getSubTab() {
        return this.subTab;
    }

    public String getTaskBtnLeft() {
        return this.taskBtnLeft;
    }

    public String getTaskBtnRight() {
        return this.taskBtnRight;
    }

    public String getTaskDetailBtn() {
        return this.taskDetailBtn;
    }

    public String getTaskDetailDesc() {
        return this.taskDetailDesc;
    }

    public String getTaskDetailStep1() {
        return this.taskDetailStep1;
    }

    public String getTaskDetailStep2() {
        return this.taskDetailStep2;
    }

    public String getTaskDetailStep3() {
        return this.taskDetailStep3;
    }

    public String getTaskDetailStep4() {
        return this.taskDetailStep4;
    }

    public String getTaskDetailStep5() {
        return this.taskDetailStep5;
    }

    public String getTaskSubTitle() {
        return this.taskSubTitle;
    }

    public String getTaskSuccess() {
        return this.taskSuccess;
    }

    public String getTaskTitle() {
        return this.taskTitle;
    }

    public String getTips() {
        return this.tips;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setBtnClose(String btnClose) {
        this.btnClose = btnClose;
    }

    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSubTab(String subTab) {
        this.subTab = subTab;
    }

    public void setTaskBtnLeft(String taskBtnLeft) {
        this.taskBtnLeft = taskBtnLeft;
    }

    public void setTaskBtnRight(String taskBtnRight) {
        this.taskBtnRight = taskBtnRight;
    }

    public void setTaskDetailBtn(String taskDetailBtn) {
        this.taskDetailBtn = taskDetailBtn;
    }

    public void setTaskDetailDesc(String taskDetailDesc) {
        this.taskDetailDesc = taskDetailDesc;
    }

    public void setTaskDetailStep1(String taskDetailStep1) {
        this.taskDetailStep1 = taskDetailStep1;
    }

    public void setTaskDetailStep2(String taskDetailStep2) {
        this.taskDetailStep2 = taskDetailStep2;
    }

    public void setTaskDetailStep3(String taskDetailStep3) {
        this.taskDetailStep3 = taskDetailStep3;
    }

    public void setTaskDetailStep4(String taskDetailStep4) {
        this.taskDetailStep4 = taskDetailStep4;
    }

    public void setTaskDetailStep5(String taskDetailStep5) {
        this.taskDetailStep5 = taskDetailStep5;
    }

    public void setTaskSubTitle(String taskSubTitle) {
        this.taskSubTitle = taskSubTitle;
    }

    public void setTaskSuccess(String taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
