/*
 * A thread that tests candidate API hosts one after another with a blocking GET. Each probe URL
 * comes from a template with the host filled in. The first host that answers successfully without
 * echoing itself in the body is saved to HostConfig and reported as true. If every host fails,
 * false is reported; progress is reported before each probe. All listener calls run on this
 * checker thread.
 */
package app.cartoon.network;

import android.util.Pair;

import app.util.AppUtils;
import app.util.Logger;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HostChecker extends Thread {
    private OkHttpClient client;
    /**
     * Starts at -1 so the first increment in checkNextHost points at index 0.
     */
    private int index = -1;
    private List<String> hosts;
    private HostCheckListener listener;
    /**
     * Read once when the checker is built; String.format fills in the host, so the template needs
     * a format placeholder for it.
     */
    private String urlTemplate = AppUtils.getUserData().getHost();

    public interface HostCheckListener {

        void onProgress(int size, int index);

        void onResult(boolean result);
    }

    public HostChecker(HostCheckListener listener) {
        this.listener = listener;
    }

    private OkHttpClient getClient() {
        if (client == null) {
            // Built on first use with 3-second connect, read and write timeouts and no proxy, so a
            // dead host costs only a few seconds.
            client = new OkHttpClient.Builder()
                    .writeTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        }
        return client;
    }

    private Pair<Boolean, String> checkHost(String host) {
        String url = String.format(urlTemplate, host);
        try {
            Request request = new Request.Builder().url(url).get().build();
            Response response = getClient().newCall(request).execute();
            if (response == null) {
                return new Pair<>(false, "");
            }
            // Reading the whole body as a string also consumes the response.
            String body = response.body().string();
            int code = response.code();
            boolean successful = response.isSuccessful();
            Logger.debug(
                    "checked-->url：" + url +
                            ",code:" + code +
                            ",successful:" + successful +
                            ",body:" + body +
                            ",thread:" + Thread.currentThread().getName());
            // a body that echoes the host back counts as a failed check
            if (body.contains(host)) {
                return new Pair<>(false, body);
            } else {
                // Success needs both a 2xx status and a body that does not contain the host.
                if (successful) {
                    return new Pair<>(true, "success");
                }
            }
            return new Pair<>(false, body);
        } catch (Throwable e) {
            Logger.error("checked-->url：" + url + ",error:" + e.getMessage() + ",thread:" + Thread.currentThread().getName());
            return new Pair<>(false, e.getMessage());
        }
    }

    @Override
    public void run() {
        // The host list is read here on the checker thread, so the blocking probes stay off the
        // caller's thread when started with start().
        super.run();
        hosts = AppUtils.getUserData().getHosts();
        checkNextHost();
    }

    private void checkNextHost() {
        index++;
        // An empty host list reports false at once without any progress call.
        if (index >= hosts.size()) {
            notifyResult(false);
            return;
        }
        String host = hosts.get(index);
        Logger.debug("start-->index:" + index + ",host:" + host + ",thread:" + Thread.currentThread().getName());
        if (listener != null) {
            listener.onProgress(hosts.size(), index);
        }
        Pair<Boolean, String> result = checkHost(host);
        if (result.first) {
            HostConfig.getInstance().setHost(host);
            notifyResult(true);
        } else {
            // Each failed host adds one recursive call, so stack depth grows with the number of
            // hosts tried.
            checkNextHost();
        }
    }

    /**
     * The listener is cleared before the call, so a result is reported at most once per checker.
     */
    private void notifyResult(boolean result) {
        if (listener != null) {
            HostCheckListener current = listener;
            listener = null;
            current.onResult(result);
        }
    }
}
