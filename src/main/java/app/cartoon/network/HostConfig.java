/*
 * A singleton that holds the chosen API host in memory, saves it to CacheStore under "host", and
 * builds the base URL from it.
 */
package app.cartoon.network;

import android.text.TextUtils;

import app.util.CacheStore;

public class HostConfig {

    private static HostConfig instance;
    private String host = "";

    public static HostConfig getInstance() {
        synchronized (HostConfig.class) {
            synchronized (HostConfig.class) {
                if (instance == null) {
                    instance = new HostConfig();
                }
            }
            return instance;
        }
    }

    public String getHost() {
        // While the memory copy is empty, each call reads the store again, so a host saved by
        // another path is picked up.
        if (TextUtils.isEmpty(host)) {
            host = CacheStore.getInstance().getString("host");
        }
        return host;
    }

    public String getBaseUrl() {
        return "http://" + getHost() + "/api/";
    }

    public boolean hasHost() {
        return !TextUtils.isEmpty(getHost());
    }

    public void setHost(String host) {
        // Updates memory and the store together, so the host survives a restart.
        this.host = host;
        CacheStore.getInstance().putString("host", host);
    }
}
