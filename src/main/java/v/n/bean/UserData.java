package v.n.bean;

import java.util.List;

/**
 * Plain data holder for user and network settings. Setters keep the given list itself, so later
 * changes to that list show through the getters.
 */
public class UserData {
    /**
     * The list fields stay null until set. Nothing keeps them the same length.
     */
    private List<String> avatar;
    private String channelPath;
    /**
     * Single-value field kept apart from the hosts list. The two are never reconciled here.
     */
    private String host;
    private String hostError;
    private List<String> hosts;
    private String imagePath;
    private String keyTopId;
    private String keyTopKey;
    private String keyUm;
    private String netTips;
    private String netTitle;
    private List<String> nickname;
    private String pathCSJ1;
    private String pathCSJ2;
    private String pathGDT1;
    private String pathGDT2;
    private String pathKS1;
    private String pathKS2;
    private List<String> userid;

    /**
     * Returns the stored list itself, so callers that modify it change this object's state.
     */
    public List<String> getAvatar() {
        return this.avatar;
    }

    public String getChannelPath() {
        return this.channelPath;
    }

    public String getHost() {
        return this.host;
    }

    public String getHostError() {
        return this.hostError;
    }

    public List<String> getHosts() {
        return this.hosts;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getKeyTopId() {
        return this.keyTopId;
    }

    public String getKeyTopKey() {
        return this.keyTopKey;
    }

    public String getKeyUm() {
        return this.keyUm;
    }

    public String getNetTips() {
        return this.netTips;
    }

    public String getNetTitle() {
        return this.netTitle;
    }

    public List<String> getNickname() {
        return this.nickname;
    }

    public String getPathCSJ1() {
        return this.pathCSJ1;
    }

    public String getPathCSJ2() {
        return this.pathCSJ2;
    }

    public String getPathGDT1() {
        return this.pathGDT1;
    }

    public String getPathGDT2() {
        return this.pathGDT2;
    }

    public String getPathKS1() {
        return this.pathKS1;
    }

    public String getPathKS2() {
        return this.pathKS2;
    }

    public List<String> getUserid() {
        return this.userid;
    }

    public void setAvatar(List<String> list) {
        this.avatar = list;
    }

    public void setChannelPath(String str) {
        this.channelPath = str;
    }

    public void setHost(String str) {
        this.host = str;
    }

    public void setHostError(String str) {
        this.hostError = str;
    }

    public void setHosts(List<String> list) {
        this.hosts = list;
    }

    public void setImagePath(String str) {
        this.imagePath = str;
    }

    public void setKeyTopId(String str) {
        this.keyTopId = str;
    }

    public void setKeyTopKey(String str) {
        this.keyTopKey = str;
    }

    public void setKeyUm(String str) {
        this.keyUm = str;
    }

    public void setNetTips(String str) {
        this.netTips = str;
    }

    public void setNetTitle(String str) {
        this.netTitle = str;
    }

    public void setNickname(List<String> list) {
        this.nickname = list;
    }

    public void setPathCSJ1(String str) {
        this.pathCSJ1 = str;
    }

    public void setPathCSJ2(String str) {
        this.pathCSJ2 = str;
    }

    public void setPathGDT1(String str) {
        this.pathGDT1 = str;
    }

    public void setPathGDT2(String str) {
        this.pathGDT2 = str;
    }

    public void setPathKS1(String str) {
        this.pathKS1 = str;
    }

    public void setPathKS2(String str) {
        this.pathKS2 = str;
    }

    public void setUserid(List<String> list) {
        this.userid = list;
    }
}
