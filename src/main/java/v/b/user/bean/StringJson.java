/*
 * Gathers many independent string settings and five string lists into one holder, each with a
 * getter and setter that store and return the value unchanged. No method reads another field, so
 * properties can be set in any order and any of them may stay null. The list setters keep the
 * caller's list rather than a copy, so later changes to that list show through the getters.
 */
package v.b.user.bean;

import java.util.List;

public class StringJson {


    /**
     * This field is separate from Channel's apk_type and has no default. It stays null until set,
     * unlike Channel, where it starts as "0".
     */
    private String apk_type;
    /**
     * avatar, ip, nickname, userid and videoShow are the list-valued properties. Each getter
     * returns the stored list itself, or null if it was never set, so callers must check for null
     * and for length before indexing.
     */
    private List<String> avatar;
    private List<String> ip;
    /**
     * keyTopId, keyTopKey and keyUm are plain strings like the rest; nothing here checks, trims or
     * transforms them.
     */
    private String keyTopId;
    private String keyTopKey;
    private String keyUm;
    private String moreSubTitle;
    private String moreTitle;
    private String netTips;
    private String netTitle;
    private List<String> nickname;
    /**
     * The task texts are independent fields. The five numbered step fields are fixed, separate
     * properties, so adding a sixth step means adding a new field with its own getter and setter
     * rather than growing a list.
     */
    private String taskBtnLeft;
    private String taskBtnRight;
    private String taskContent;
    private String taskDetailBtn;
    private String taskDetailDesc;
    private String taskDetailStep1;
    private String taskDetailStep2;
    private String taskDetailStep3;
    private String taskDetailStep4;
    private String taskDetailStep5;
    private String taskDetailSubTitle;
    private String taskDetailTitle;
    private String taskSuccess;
    private String taskTitle;
    private List<String> userid;
    private List<String> videoShow;
    /**
     * Like every other string here, this is null until set, with no fallback text.
     */
    private String vipSuccess;

    public String getApk_type() {
        return apk_type;
    }

    public List<String> getAvatar() {
        return avatar;
    }

    public List<String> getIp() {
        return ip;
    }

    public String getKeyTopId() {
        return keyTopId;
    }

    public String getKeyTopKey() {
        return keyTopKey;
    }

    public String getKeyUm() {
        return keyUm;
    }

    public String getMoreSubTitle() {
        return moreSubTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public String getNetTips() {
        return netTips;
    }

    public String getNetTitle() {
        return netTitle;
    }

    public List<String> getNickname() {
        return nickname;
    }

    public String getTaskBtnLeft() {
        return taskBtnLeft;
    }

    public String getTaskBtnRight() {
        return taskBtnRight;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskDetailBtn() {
        return taskDetailBtn;
    }

    public String getTaskDetailDesc() {
        return taskDetailDesc;
    }

    public String getTaskDetailStep1() {
        return taskDetailStep1;
    }

    public String getTaskDetailStep2() {
        return taskDetailStep2;
    }

    public String getTaskDetailStep3() {
        return taskDetailStep3;
    }

    public String getTaskDetailStep4() {
        return taskDetailStep4;
    }

    public String getTaskDetailStep5() {
        return taskDetailStep5;
    }

    public String getTaskDetailSubTitle() {
        return taskDetailSubTitle;
    }

    public String getTaskDetailTitle() {
        return taskDetailTitle;
    }

    public String getTaskSuccess() {
        return taskSuccess;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    /**
     * Returns the stored list reference directly. A caller that modifies the result also modifies
     * what this object holds.
     */
    public List<String> getUserid() {
        return userid;
    }

    public List<String> getVideoShow() {
        return videoShow;
    }

    public String getVipSuccess() {
        return vipSuccess;
    }

    /**
     * Stores the value as given, including null or empty; no default is restored afterward.
     */
    public void setApk_type(String apk_type) {
        this.apk_type = apk_type;
    }

    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public void setIp(List<String> ip) {
        this.ip = ip;
    }

    public void setKeyTopId(String keyTopId) {
        this.keyTopId = keyTopId;
    }

    public void setKeyTopKey(String keyTopKey) {
        this.keyTopKey = keyTopKey;
    }

    public void setKeyUm(String keyUm) {
        this.keyUm = keyUm;
    }

    public void setMoreSubTitle(String moreSubTitle) {
        this.moreSubTitle = moreSubTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setNetTips(String netTips) {
        this.netTips = netTips;
    }

    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }

    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public void setTaskBtnLeft(String taskBtnLeft) {
        this.taskBtnLeft = taskBtnLeft;
    }

    public void setTaskBtnRight(String taskBtnRight) {
        this.taskBtnRight = taskBtnRight;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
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

    public void setTaskDetailSubTitle(String taskDetailSubTitle) {
        this.taskDetailSubTitle = taskDetailSubTitle;
    }

    public void setTaskDetailTitle(String taskDetailTitle) {
        this.taskDetailTitle = taskDetailTitle;
    }

    public void setTaskSuccess(String taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setUserid(List<String> userid) {
        this.userid = userid;
    }

    public void setVideoShow(List<String> videoShow) {
        this.videoShow = videoShow;
    }

    public void setVipSuccess(String vipSuccess) {
        this.vipSuccess = vipSuccess;
    }
}
