/*
 * Rebuilds a request's form body with the request's own form fields first and the common
 * parameters after them, keeping the method.
 */
package app.net.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import app.network.RetrofitFactory;

/**
 * Sends the request's form fields together with the common parameters as its form body.
 */
public class FormRequestSigner implements RequestSigner {

    @Override
    public Request sign(Request request) {
        FormBody.Builder form = new FormBody.Builder();
        // Only a FormBody's fields are carried over; any other body, or no body, leaves the new
        // form with just the common parameters.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                // addEncoded keeps pairs that are already encoded, so they are not encoded a
                // second time.
                form.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
        }
        for (Map.Entry<String, String> param : RetrofitFactory.buildCommonParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        return request.newBuilder().method(request.method(), form.build()).build();
    }
}
