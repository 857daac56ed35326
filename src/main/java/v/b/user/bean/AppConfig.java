/*
 * Holds one app-wide configuration record as plain properties: several string lists, a
 * download-info group, a URL string, one object per SuperConfig variant and a video tips object.
 * Each property has its own getter and setter, and no method reads or combines another field, so
 * the properties can be set in any order. Nothing is defaulted or validated. Every field stays
 * null until its setter runs, and each setter keeps the exact reference it is given.
 */
package v.b.user.bean;

import java.util.List;

public class AppConfig {


    /**
     * category, startStyle, startTag and unlockStyle hold the caller's list itself rather than a
     * copy. A later change to that list shows through the getter, and a getter returns null if its
     * setter was never called.
     */
    private List<String> category;


    /**
     * Typed as the nested DownInfoBean declared at the end of this class. The underscore in the
     * name is kept in both accessors, getDown_info and setDown_info.
     */
    private DownInfoBean down_info;
    /**
     * Stored and returned as a raw string; nothing here checks its format or whether it is empty.
     */
    private String game_url;
    private List<String> startStyle;
    private List<String> startTag;
    /**
     * One field per SuperConfig variant, each with its own type. The variants shown declare
     * separate fields with no shared base class, so changing one variant's fields does not affect
     * the others.
     */
    private SuperConfig1 superConfig1;
    private SuperConfig2 superConfig2;
    private SuperConfig3 superConfig3;
    private SuperConfig4 superConfig4;
    private SuperConfigBk superConfigBk;
    private SuperConfigEH superConfigEh;
    private SuperConfigGH superConfigGH;
    private SuperConfigJM superConfigJm;
    private SuperConfigWa superConfigWa;
    private List<String> unlockStyle;
    /**
     * Null until setVideoTips is called, like every other field here.
     */
    private Tips videoTips;

    public List<String> getCategory() {
        return category;
    }

    public DownInfoBean getDown_info() {
        return down_info;
    }

    public String getGame_url() {
        return game_url;
    }

    public List<String> getStartStyle() {
        return startStyle;
    }

    public List<String> getStartTag() {
        return startTag;
    }

    public SuperConfig1 getSuperConfig1() {
        return superConfig1;
    }

    public SuperConfig2 getSuperConfig2() {
        return superConfig2;
    }

    public SuperConfig3 getSuperConfig3() {
        return superConfig3;
    }

    public SuperConfig4 getSuperConfig4() {
        return superConfig4;
    }

    public SuperConfigBk getSuperConfigBk() {
        return superConfigBk;
    }

    /**
     * The accessor spells the suffix Eh while the field type is SuperConfigEH, so the property
     * name follows the accessor's casing.
     */
    public SuperConfigEH getSuperConfigEh() {
        return superConfigEh;
    }

    public SuperConfigGH getSuperConfigGH() {
        return superConfigGH;
    }

    /**
     * Same casing split as the Eh accessor: the accessor says Jm while the type is SuperConfigJM.
     */
    public SuperConfigJM getSuperConfigJm() {
        return superConfigJm;
    }

    public SuperConfigWa getSuperConfigWa() {
        return superConfigWa;
    }

    public List<String> getUnlockStyle() {
        return unlockStyle;
    }

    public Tips getVideoTips() {
        return videoTips;
    }

    public void setCategory(List<String> category) {
        this.category = category;
    }

    public void setDown_info(DownInfoBean down_info) {
        this.down_info = down_info;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setStartStyle(List<String> startStyle) {
        this.startStyle = startStyle;
    }

    public void setStartTag(List<String> startTag) {
        this.startTag = startTag;
    }

    public void setSuperConfig1(SuperConfig1 superConfig1) {
        this.superConfig1 = superConfig1;
    }

    public void setSuperConfig2(SuperConfig2 superConfig2) {
        this.superConfig2 = superConfig2;
    }

    public void setSuperConfig3(SuperConfig3 superConfig3) {
        this.superConfig3 = superConfig3;
    }

    public void setSuperConfig4(SuperConfig4 superConfig4) {
        this.superConfig4 = superConfig4;
    }

    public void setSuperConfigBk(SuperConfigBk superConfigBk) {
        this.superConfigBk = superConfigBk;
    }

    public void setSuperConfigEh(SuperConfigEH superConfigEh) {
        this.superConfigEh = superConfigEh;
    }

    public void setSuperConfigGH(SuperConfigGH superConfigGH) {
        this.superConfigGH = superConfigGH;
    }

    public void setSuperConfigJm(SuperConfigJM superConfigJm) {
        this.superConfigJm = superConfigJm;
    }

    public void setSuperConfigWa(SuperConfigWa superConfigWa) {
        this.superConfigWa = superConfigWa;
    }

    public void setUnlockStyle(List<String> unlockStyle) {
        this.unlockStyle = unlockStyle;
    }

    public void setVideoTips(Tips videoTips) {
        this.videoTips = videoTips;
    }

    /**
     * A static nested class, so it can be created and filled without any AppConfig instance. Its
     * four strings start null, and its accessors store and return them unchanged.
     */
    public static class DownInfoBean {


        private String apk_name;
        private String apk_path;
        private String h5_url;
        private String package_name;

        public String getApk_name() {
            return apk_name;
        }

        public String getApk_path() {
            return apk_path;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setApk_name(String apk_name) {
            this.apk_name = apk_name;
        }

        public void setApk_path(String apk_path) {
            this.apk_path = apk_path;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }
    }
}
