/*
 * A new dispatcher is created per request, so its signer field is never shared between concurrent
 * calls.
 */
package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.net.http.FormRequestSigner;
import app.net.http.GetRequestHandler;
import app.net.http.RequestSigner;

/**
 * Passes each request through a handler chosen by its HTTP method
 * and proceeds with the request that handler returns.
 */
public class RequestRouterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request newRequest = new MethodDispatcher(originalRequest).dispatch();
        // The request returned by the handler, not the original, is sent down the chain.
        return chain.proceed(newRequest);
    }

    /**
     * Inner class, so each instance also holds a reference to the enclosing interceptor.
     */
    public class MethodDispatcher {

        private final Request request;
        private RequestSigner signer;

        public MethodDispatcher(Request request) {
            this.request = request;
        }

        /**
         * The method match is exact and case-sensitive; POST and every method other than GET, such
         * as PUT or DELETE, go to FormRequestSigner.
         */
        public Request dispatch() {
            switch (request.method()) {
                case "POST":
                    signer = new FormRequestSigner();
                    break;
                case "GET":
                    signer = new GetRequestHandler();
                    break;
                default:
                    signer = new FormRequestSigner();
            }
            return signer.sign(request);
        }

    }


}
