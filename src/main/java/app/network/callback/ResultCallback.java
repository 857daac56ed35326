package app.network.callback;

/**
 * Callback for the result of an API call.
 */
public interface ResultCallback<T> {

    /**
     * Called when the call succeeds.
     *
     * @param result the deserialized response body
     */
    void onSuccess(T result);

    /**
     * Called when the call fails.
     *
     * @param errCode   error code
     * @param errString error message
     */
    void onFailed(int errCode, String errString);

    /**
     * Called with progress values.
     *
     * @param params progress values
     */
    void onProgress(Object... params);
}
