/*
 * Appends the common parameters to a request's URL query and returns a copy of the request
 * carrying that URL.
 */
package app.net.http;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

import app.network.RetrofitFactory;

/**
 * Adds the common parameters to the query of a GET request.
 */
public class GetRequestHandler implements RequestSigner {

    @Override
    public Request sign(Request request) {
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        for (Map.Entry<String, String> param : RetrofitFactory.buildCommonParams().entrySet()) {
            // addQueryParameter encodes the value and appends it, so a name already in the query
            // appears twice rather than being replaced.
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return request.newBuilder().url(urlBuilder.build()).build();
    }
}
