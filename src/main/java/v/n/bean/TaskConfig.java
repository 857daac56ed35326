package v.n.bean;

/**
 * Plain data holder for the task dialog's texts and numbers. No field is checked, so any getter
 * may return null.
 */
public class TaskConfig {
    private String btnClose;
    /**
     * Ints default to 0 when never set.
     */
    private int configNum;
    private String cover;
    /**
     * TaskDialog.show splits this on commas and reads the first four pieces, e.g. "a,b,c,d" fills
     * step1 to step4.
     */
    private String subTab;
    private String taskBtnLeft;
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
     * Used as a String.format template whose argument is the clicked button's label, so any
     * placeholder in it receives that label.
     */
    private String taskSuccess;
    private String taskTitle;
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

    /**
     * The returned label is both the left button text and the value handed to the task when that
     * button is clicked.
     */
    public String getTaskBtnLeft() {
        return this.taskBtnLeft;
    }

    /**
     * The returned label is both the right button text and the value handed to the task when that
     * button is clicked.
     */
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

    public void setBtnClose(String str) {
        this.btnClose = str;
    }

    public void setConfigNum(int i) {
        this.configNum = i;
    }

    public void setCover(String str) {
        this.cover = str;
    }

    public void setSubTab(String str) {
        this.subTab = str;
    }

    public void setTaskBtnLeft(String str) {
        this.taskBtnLeft = str;
    }

    public void setTaskBtnRight(String str) {
        this.taskBtnRight = str;
    }

    public void setTaskDetailBtn(String str) {
        this.taskDetailBtn = str;
    }

    public void setTaskDetailDesc(String str) {
        this.taskDetailDesc = str;
    }

    public void setTaskDetailStep1(String str) {
        this.taskDetailStep1 = str;
    }

    public void setTaskDetailStep2(String str) {
        this.taskDetailStep2 = str;
    }

    public void setTaskDetailStep3(String str) {
        this.taskDetailStep3 = str;
    }

    public void setTaskDetailStep4(String str) {
        this.taskDetailStep4 = str;
    }

    public void setTaskDetailStep5(String str) {
        this.taskDetailStep5 = str;
    }

    public void setTaskSubTitle(String str) {
        this.taskSubTitle = str;
    }

    public void setTaskSuccess(String str) {
        this.taskSuccess = str;
    }

    public void setTaskTitle(String str) {
        this.taskTitle = str;
    }

    public void setTips(String str) {
        this.tips = str;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setType(int i) {
        this.type = i;
    }
}
