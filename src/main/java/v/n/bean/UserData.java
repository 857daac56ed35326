/*
 * Plain mutable holder for user and network settings: single strings such as the host and key
 * fields, plus several lists of strings. It has no logic, each field is read and written only
 * through its getter and setter, and any field left unset stays null.
 */
package v.n.bean;

import java.util.List;

public class UserData {
    /**
     * List fields are stored by reference. The setter keeps the exact list passed in and the
     * getter returns that same list, so a caller that mutates a returned list changes the state
     * held here.
     */
    private List<String> avatar;
    private String channelPath;
    private String host;
    private String hostError;
    /**
     * hosts is kept apart from the single host string, and nothing here ties the two together, so
     * one may be set while the other is null.
     */
    private List<String> hosts;
    private String imagePath;
    private String keyTopId;
    private String keyTopKey;
    private String keyUm;
    private String netTips;
    private String netTitle;
    private List<String> nickname;
    /**
     * Each path field is set on its own, and none is checked for emptiness or format.
     */
    private String pathCSJ1;
    private String pathCSJ2;
    private String pathGDT1;
    private String pathGDT2;
    private String pathKS1;
    private String pathKS2;
    private List<String> userid;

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

    /**
     * A null passed here is returned unchanged by getAvatar, so readers must null-check before
     * iterating.
     */
    public void setAvatar(List<String> avatar) {
        this.avatar = avatar;
    }

    public void setChannelPath(String channelPath) {
        this.channelPath = channelPath;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHostError(String hostError) {
        this.hostError = hostError;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public void setNetTips(String netTips) {
        this.netTips = netTips;
    }

    public void setNetTitle(String netTitle) {
        this.netTitle = netTitle;
    }

    public void setNickname(List<String> nickname) {
        this.nickname = nickname;
    }

    public void setPathCSJ1(String pathCSJ1) {
        this.pathCSJ1 = pathCSJ1;
    }

    public void setPathCSJ2(String pathCSJ2) {
        this.pathCSJ2 = pathCSJ2;
    }

    public void setPathGDT1(String pathGDT1) {
        this.pathGDT1 = pathGDT1;
    }

    public void setPathGDT2(String pathGDT2) {
        this.pathGDT2 = pathGDT2;
    }

    public void setPathKS1(String pathKS1) {
        this.pathKS1 = pathKS1;
    }

    public void setPathKS2(String pathKS2) {
        this.pathKS2 = pathKS2;
    }

    /**
     * nickname, avatar and userid are separate lists, and nothing here keeps their lengths equal.
     * A reader that pairs them by index must check each size.
     */
    public void setUserid(List<String> userid) {
        this.userid = userid;
    }
}
