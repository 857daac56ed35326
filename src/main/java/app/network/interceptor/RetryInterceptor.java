package app.network.interceptor;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Retries a request after socket errors or unsuccessful responses, waiting longer between each
 * attempt.
 */
public class RetryInterceptor implements Interceptor {

    /**
     * Not used in this class; without an argument the interceptor uses maxRetries of 3.
     */
    public static final int DEFAULT_RETRIES = 2;
    /**
     * The maximum number of retries.
     */
    private int maxRetries = 3;
    /**
     * The initial retry interval, the unit is: millis ms.
     */
    private long initialDelayMillis = 500;
    /**
     * Increase of the retry interval per further retry, the unit is: millis ms;
     * the retry intervals form an arithmetic progression.
     */
    private long delayStepMillis = 3000;


    /**
     * retry status.
     */
    public static class RetryState {
        /**
         * Volatile so that updates are visible across threads.
         */
        public volatile int attemptCount = 0;// execute count
        /**
         * Kept so retries resend the request from the first attempt.
         */
        public Request request;// Request body
        public Response response;// Response body
        private int maxAttempts;// Maximum execution count policy

        public RetryState(Request request, int maxAttempts) {
            this.request = request;
            this.maxAttempts = maxAttempts;
        }

        /**
         * Stops once a 2xx response arrives or the retry budget is spent.
         */
        public boolean shouldRetry() {
            return !hasSucceeded() && attemptCount < maxAttempts;
        }


        public boolean hasSucceeded() {
            return response != null && response.isSuccessful();
        }

        public Request getRequest() {
            return request;
        }

        public Response getResponse() {
            return response;
        }

        public void setMaxAttempts(int maxAttempts) {
            this.maxAttempts = maxAttempts;
        }

        public void setResponse(Response response) {
            this.response = response;
        }

        public void setAttemptCount(int attemptCount) {
            this.attemptCount = attemptCount;
        }
    }


    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public RetryInterceptor(int maxRetries, long initialDelayMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
    }

    public RetryInterceptor(int maxRetries, long initialDelayMillis, long delayStepMillis) {
        this.maxRetries = maxRetries;
        this.initialDelayMillis = initialDelayMillis;
        this.delayStepMillis = delayStepMillis;
    }

    public RetryInterceptor() {

    }

    private RetryState newRetryState(Chain chain) throws IOException {
        Request request = chain.request();
        RetryState state = new RetryState(request, this.maxRetries);
        // The first attempt runs here and is not counted in attemptCount.
        executeAttempt(chain, request, state);
        return state;
    }

    private void executeAttempt(Chain chain, Request request, RetryState state) throws IOException {
        if (state.response != null) {
            // The previous unsuccessful response is closed before the request is sent again.
            state.response.close();
            state.setResponse(null);
        }
        try {
            Response response = chain.proceed(request);
            state.setResponse(response);
        } catch (SocketException | SocketTimeoutException e) {
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RetryState state = newRetryState(chain);
        while (state.shouldRetry()) {
            // Count this retry
            state.setAttemptCount(state.attemptCount + 1);
            try {
                // Delay is initial + (n-1)*step; with the defaults 500, 3500 and 6500 ms before
                // retries 1 to 3.
                Thread.sleep(this.initialDelayMillis + (state.attemptCount - 1) * this.delayStepMillis);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            executeAttempt(chain, state.request, state);
        }
        Response response = state.getResponse();
        // If the last attempt failed with a socket error, one more attempt runs without catching, so
        // its exception reaches the caller.
        if (response == null) {
            response = chain.proceed(chain.request());
        }
        return response;
    }

}
