package app.net.callback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import v.b.https.bean.DataResult;

/**
 * Observer of one server call: a code of 1 is a success, any other code and any transport or
 * parse error a failure.
 */
public abstract class DataResultObserver<T> implements Observer<DataResult<T>> {

    /**
     * Code given to failures that carry no answer from the server.
     */
    public static final int ERROR_CODE = -1;

    public abstract void onStart();

    public abstract void onSuccess(DataResult<T> result);

    public abstract void onFailure(DataResult<T> result);

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(DataResult<T> result) {
        // Only code 1 is a success; an answer with any other code goes to onFailure with its own
        // code and message.
        if (result.getCode() == 1) {
            onSuccess(result);
        } else {
            onFailure(result);
        }
    }

    @Override
    public void onError(Throwable e) {
        // A transport or parse error becomes a result with ERROR_CODE and the exception's message,
        // so onFailure handles both kinds alike.
        DataResult<T> result = new DataResult<>();
        result.setCode(ERROR_CODE);
        result.setMessage(e.getMessage());
        onFailure(result);
    }

    @Override
    public void onComplete() {
    }
}
