package v.b.https.bean;

/**
 * Server answer carrying one object in data.
 */
public class DataResult<T> extends BaseResult {

    /**
     * Stays null when the answer carries no data, whatever the code.
     */
    private T data;

    public T getData() {
        return data;
    }
}
