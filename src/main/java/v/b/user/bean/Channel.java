/*
 * Carries three channel identifiers as strings that start with non-null defaults, and reports
 * whether the apk type is present.
 */
package v.b.user.bean;

import android.text.TextUtils;

public class Channel {
    private String site_id = "app_group";
    private String soft_id = "0";
    private String apk_type = "0";

    /**
     * Returns true unless apk_type is null or empty. With the default "0" it returns true, and
     * only setApk_type(null) or setApk_type("") make it false.
     */
    public boolean existType() {
        return !TextUtils.isEmpty(getApk_type());
    }

    public String getApk_type() {
        return apk_type;
    }

    public String getSite_id() {
        return site_id;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setApk_type(String apk_type) {
        this.apk_type = apk_type;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

}
