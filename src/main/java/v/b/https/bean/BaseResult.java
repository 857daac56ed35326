package v.b.https.bean;

/**
 * Common part of every server answer: the code (1 is success) and its message.
 */
public class BaseResult {

    /**
     * Stays 0 when the answer carries no code, which counts as a failure, since only 1 is success.
     */
    protected int code;
    protected String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
