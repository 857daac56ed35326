/*
 * Holds seven user profile values, all stored as strings, with plain getters and setters. The
 * toString override prints every field. The code keeps flags and counts as text, so callers must
 * parse or compare them themselves.
 */
package v.b.user.bean;

public class UserInfo {

    private String userid; //用户id
    private String avatar; //头像
    /**
     * is_book_vip and book_vip are separate strings; nothing here keeps them consistent with each
     * other.
     */
    private String is_book_vip;
    private String nickname; //昵称
    private String book_vip;
    /**
     * config_book_num is a string even though the name suggests a number, so parsing it can fail
     * on an empty or non-numeric value.
     */
    private String config_book_num;
    private String position; //岗位


    public String getAvatar() {
        return avatar;
    }

    public String getBook_vip() {
        return book_vip;
    }

    public String getConfig_book_num() {
        return config_book_num;
    }

    public String getIs_book_vip() {
        return is_book_vip;
    }

    public String getNickname() {
        return nickname;
    }


    public String getPosition() {
        return position;
    }

    public String getUserid() {
        return userid;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBook_vip(String book_vip) {
        this.book_vip = book_vip;
    }

    public void setConfig_book_num(String config_book_num) {
        this.config_book_num = config_book_num;
    }

    public void setIs_book_vip(String is_book_vip) {
        this.is_book_vip = is_book_vip;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // The output includes userid and nickname, so logging this object writes those values
        // along with the others. Null fields print as 'null'.
        return "UserInfo{" +
                "userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", position='" + position + '\'' +
                ", config_book_num='" + config_book_num + '\'' +
                ", is_book_vip='" + is_book_vip + '\'' +
                ", book_vip='" + book_vip + '\'' +
                '}';
    }
}
