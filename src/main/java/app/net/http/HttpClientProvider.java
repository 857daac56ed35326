package app.net.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import app.network.interceptor.LoggingInterceptor;
import app.network.interceptor.RequestRouterInterceptor;
import app.network.interceptor.ResponseBodyBufferInterceptor;
import app.network.interceptor.RetryInterceptor;

/**
 * Makes the OkHttp clients of the API services: each request is signed, retried, logged, and
 * its answer read into memory.
 */
public class HttpClientProvider {

    /**
     * Made on first getInstance; the synchronized getter keeps it to one instance.
     */
    private static HttpClientProvider instance;

    /**
     * Clients kept by getClientWithTimeout, one per timeout.
     */
    private final Map<Integer, OkHttpClient> clients = new HashMap<>();

    public static synchronized HttpClientProvider getInstance() {
        if (instance == null) {
            instance = new HttpClientProvider();
        }
        return instance;
    }

    /**
     * A new client whose connect, read and write timeouts are timeout seconds. The retry sits
     * inside the signer, so every attempt sends the signed request; the retry closes each
     * unsuccessful answer before the next attempt.
     */
    public OkHttpClient buildClient(int timeout) {
        // Application interceptors run in the order added: router, then retry, then logging. The
        // network interceptor runs once per network attempt, below all of them. Each call also
        // makes a new client with its own connection pool.
        return new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(new RequestRouterInterceptor())
                .addInterceptor(new RetryInterceptor(RetryInterceptor.DEFAULT_RETRIES))
                .addInterceptor(new LoggingInterceptor())
                .addNetworkInterceptor(new ResponseBodyBufferInterceptor())
                .build();
    }

    /**
     * The same client as buildClient, made once per timeout and then reused.
     */
    public synchronized OkHttpClient getClientWithTimeout(int timeout) {
        // Synchronized, so two threads asking for the same timeout get one client and not two.
        OkHttpClient client = clients.get(timeout);
        if (client == null) {
            client = buildClient(timeout);
            clients.put(timeout, client);
        }
        return client;
    }
}
