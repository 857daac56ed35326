package app.net.http;

import okhttp3.Request;

/**
 * Adds the common parameters to a request.
 */
public interface RequestSigner {

    /**
     * Returns the request to send in place of the given one.
     */
    Request sign(Request request);
}
