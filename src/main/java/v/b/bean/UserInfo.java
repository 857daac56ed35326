/*
 * Groups a user's id, token, avatar and nickname strings with a nested OnlineConfig in app_config,
 * all exposed through plain getters and setters.
 */
package v.b.bean;

public class UserInfo {
    private String userid;
    private String usertoken;
    private String avatar;
    private String nickname;
    /**
     * Stays null until setApp_config is called, so callers that read settings through
     * getApp_config need a null check.
     */
    private OnlineConfig app_config;

    public OnlineConfig getApp_config() {
        return app_config;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setApp_config(OnlineConfig app_config) {
        this.app_config = app_config;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
