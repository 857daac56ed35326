/*
 * Holds remotely supplied app settings as mostly string-valued fields with plain getters and
 * setters. Three methods turn settings into booleans for callers: isCloseAd, isInterceptTask and
 * onlineImage. Numeric settings stay strings, so any arithmetic on them has to parse them first,
 * as isInterceptTask does. The setters store values without checking them.
 */
package v.b.bean;

import android.text.TextUtils;

import app.support.CommonUtil;

import java.util.List;

import v.b.user.bean.TipsData;

public class OnlineConfig {
    /**
     * String fields with initializers keep those values until a setter replaces them. online_src,
     * limit_ad, vip_cover, tips_data and limit_package have no initializer, so they start as null
     * and their getters can return null.
     */
    private String delay_unlock_vip = "3";
    private String unlock_vip_num = "5";
    private String popup_cpm_num = "3";
    private String online_src;
    private String auto_play_video = "0";
    private String limit_ad;
    private String startup_page_conf = "";
    private String unlock_vip_conf = "";
    private String product_type = "";
    private String vip_cover;
    private String close_ad = "0";//1 关闭所有广告
    private TipsData tips_data;
    private List<String> limit_package;

    public String getAuto_play_video() {
        return auto_play_video;
    }

    public String getClose_ad() {
        return close_ad;
    }

    public String getDelay_unlock_vip() {
        return delay_unlock_vip;
    }

    public String getLimit_ad() {
        return limit_ad;
    }

    public List<String> getLimit_package() {
        return limit_package;
    }

    public String getOnline_src() {
        return online_src;
    }

    public String getPopup_cpm_num() {
        return popup_cpm_num;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getStartup_page_conf() {
        return startup_page_conf;
    }

    public TipsData getTips_data() {
        return tips_data;
    }

    public String getUnlock_vip_conf() {
        return unlock_vip_conf;
    }

    public String getUnlock_vip_num() {
        return unlock_vip_num;
    }

    public String getVip_cover() {
        return vip_cover;
    }

    /**
     * Null or empty close_ad gives false. Otherwise only the exact string "1" gives true, so
     * values such as " 1" or "true" also give false.
     */
    public boolean isCloseAd() {
        if (TextUtils.isEmpty(getClose_ad())) {
            return false;
        } else {
            return TextUtils.equals("1", getClose_ad());
        }
    }

    /**
     * Reads popup_cpm_num through CommonUtil.parseIntOrZero and is true only when the parsed
     * number is above zero, so "0" or a negative value gives false.
     */
    public boolean isInterceptTask() {
        return CommonUtil.parseIntOrZero(getPopup_cpm_num()) > 0;
    }

    /**
     * True only when online_src equals "1". TextUtils.equals accepts null, so the unset default
     * gives false rather than throwing.
     */
    public boolean onlineImage() {
        return TextUtils.equals("1", getOnline_src());
    }

    public void setAuto_play_video(String auto_play_video) {
        this.auto_play_video = auto_play_video;
    }

    public void setClose_ad(String close_ad) {
        this.close_ad = close_ad;
    }

    public void setDelay_unlock_vip(String delay_unlock_vip) {
        this.delay_unlock_vip = delay_unlock_vip;
    }

    public void setLimit_ad(String limit_ad) {
        this.limit_ad = limit_ad;
    }

    public void setLimit_package(List<String> limit_package) {
        this.limit_package = limit_package;
    }

    public void setOnline_src(String online_src) {
        this.online_src = online_src;
    }

    public void setPopup_cpm_num(String popup_cpm_num) {
        this.popup_cpm_num = popup_cpm_num;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setStartup_page_conf(String startup_page_conf) {
        this.startup_page_conf = startup_page_conf;
    }

    public void setTips_data(TipsData tips_data) {
        this.tips_data = tips_data;
    }

    public void setUnlock_vip_conf(String unlock_vip_conf) {
        this.unlock_vip_conf = unlock_vip_conf;
    }

    public void setUnlock_vip_num(String unlock_vip_num) {
        this.unlock_vip_num = unlock_vip_num;
    }

    public void setVip_cover(String vip_cover) {
        this.vip_cover = vip_cover;
    }
}
