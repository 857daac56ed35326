/*
 * Plain holder for the outcome of one ad request, handed to AdCallback.onReady. Fields keep Java
 * defaults unless set. A result built from a message alone is invalid with ecpm 0. The (ecpm,
 * success) form marks a finished ad, and the caller fills in the network id and rewarded flag
 * afterwards.
 */
package ad.loader;

public class AdResult {
    private int networkFirmId;
    private boolean rewarded;
    private int errorCode;
    private String message;
    private double ecpm;
    private boolean valid;

    public AdResult() {
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public boolean isValid() {
        return valid;
    }

    public void setNetworkFirmId(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * Leaves valid false, which lets callers tell a refusal or error apart from a shown ad.
     */
    public AdResult(String message) {
        this.message = message;
    }

    /**
     * Sets the ecpm, and success sets valid.
     */
    public AdResult(double ecpm, boolean success) {
        this.ecpm = ecpm;
        valid = success;
    }
}
