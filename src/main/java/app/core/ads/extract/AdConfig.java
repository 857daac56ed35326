package app.core.ads.extract;

/**
 * The ad unit ids of each format, placeholders like AdManager's app id.
 */
public class AdConfig {
    /**
     * Built once when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AdConfig instance = new AdConfig();

    public static AdConfig getInstance() {
        return instance;
    }

    public String getInterstitialId() {
        return "YOUR_INTERSTITIAL_ID";
    }

    public String getSplashId() {
        return "YOUR_SPLASH_ID";
    }

    public String getNativeId() {
        return "YOUR_NATIVE_ID";
    }

    public String getRewardId() {
        return "YOUR_REWARD_ID";
    }
}
