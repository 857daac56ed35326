/*
 * After the request completes, copies a response body that has a content type into memory, so it
 * is read independently of the network stream. Other responses are returned unchanged.
 */
package app.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replaces the response body with an in-memory copy of its bytes;
 * an unreadable body is replaced by an empty one.
 */
public class ResponseBodyBufferInterceptor implements Interceptor {

    /**
     * bytes() reads the whole body into memory and closes the original. Any failure, even an
     * Error, is printed and yields an empty body with the same content type.
     */
    private ResponseBody copyBody(Response response, Request request) {
        MediaType contentType = response.body().contentType();
        byte[] content;
        try {
            content = response.body().bytes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            content = new byte[0];
        }
        return ResponseBody.create(contentType, content);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Response newResponse = response;
        if (response.body() != null && response.body().contentType() != null) {
            ResponseBody responseBody = copyBody(response, request);
            newResponse = response.newBuilder()
                    .body(responseBody)
                    .build();
        }
        return newResponse;
    }
}
