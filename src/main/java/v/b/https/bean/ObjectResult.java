/*
 * Holds three independent boolean flags, result, status and danger, with getters and setters; each
 * one is false until it is set.
 */
package v.b.https.bean;

public class ObjectResult {
    private boolean result;
    private boolean status;
    private boolean danger;

    public boolean isDanger() {
        return danger;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDanger(boolean danger) {
        this.danger = danger;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
