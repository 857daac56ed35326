package callback;

/**
 * Result of a local content request: onComplete when the request starts, then onSuccess or
 * onError.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(int code, String msg);

    /**
     * Called first, before the result, so screens start their loading state here.
     */
    void onComplete();
}
