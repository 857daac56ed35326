package v.n.bean;

/**
 * The envelope of a packed settings file: its payload sits under "data".
 */
public class ResultInfo<T> {
    /**
     * Only the "data" key is read. It stays null when the payload has none.
     */
    private T data;

    public T getData() {
        return data;
    }
}
