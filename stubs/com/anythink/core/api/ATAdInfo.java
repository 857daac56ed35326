// Stand-in for the ad SDK: what one loaded ad reports about itself.
package com.anythink.core.api;

import java.util.UUID;

public class ATAdInfo {
    private final String placementId;
    private final String showId = UUID.randomUUID().toString();
    /**
     * Fixed at 20.0 for every ad in this stub, unlike the ad SDK, where it is the eCPM of the ad
     * source that filled the ad.
     */
    private final double ecpm = 20.0;
    private final int networkFirmId = 15;
    private final int adSourceAdType;

    /**
     * adSourceAdType: 0 native, 1 rewarded video, 2 banner, 3 interstitial, 4 splash.
     */
    public ATAdInfo(String placementId, int adSourceAdType) {
        this.placementId = placementId;
        this.adSourceAdType = adSourceAdType;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getShowId() {
        return showId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getAdSourceAdType() {
        return adSourceAdType;
    }

    public String getAdNetworkType() {
        return "Network";
    }

    @Override
    public String toString() {
        return "{placement_id:" + placementId + ", show_id:" + showId + ", ecpm:" + ecpm
                + ", network_firm_id:" + networkFirmId + ", adsource_type:" + adSourceAdType + "}";
    }
}
