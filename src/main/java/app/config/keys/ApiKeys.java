/*
 * Holds string keys and numbered status values as constants; the one non-constant, UM_KEY, is read
 * from CommonUtil.getConfig() once, when the interface is first initialized.
 */
package app.config.keys;

import app.support.CommonUtil;

public interface ApiKeys {

    String CONFIG = "config";
    String AD_STATUS = "ad_status";

    // Status values
    String STATUS_1 = "1";
    String STATUS_2 = "2";
    String STATUS_3 = "3";
    String STATUS_4 = "4";
    String STATUS_5 = "5";
    String STATUS_6 = "6";

    String PLAY_VIDEO = "play_video";
    String RECEIVE_VIP = "receive_vip";
    String COMPLETE_CPM = "complete_cpm";
    String STARTED = "started";

    // UMeng key
    String UM_KEY = CommonUtil.getConfig().getKeyUm();
}
