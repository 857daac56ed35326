/*
 * Builds Retrofit instances that share the RxJava2 call adapter and the Gson converter, and
 * assembles the common request parameters. Two families of factory methods differ only in where
 * the client comes from: the default family uses HttpClientProvider.buildClient, and the fallback
 * family uses getClientWithTimeout. Overloads without a URL use the HostConfig base URL. Overloads
 * without a timeout read defaultTimeout at call time.
 */
package app.network;

import android.os.Build;
import android.text.TextUtils;

import retrofit2.Retrofit;

import app.cartoon.network.HostConfig;
import app.network.converter.GsonConverterFactory;
import app.net.http.HttpClientProvider;
import app.support.DeviceInfo;
import service.UserManager;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.HashMap;

public class RetrofitFactory {
    public static final int FIRST_PAGE = 1;

    /**
     * The timeout, in seconds, of the overloads that take no timeout argument.
     */
    public static int defaultTimeout = 20;


    /**
     * Collects device, app and user fields into a new map on each call. soft_id, oaid, login_token
     * and userid are left out entirely when empty or null, while the other keys are always
     * present.
     */
    public static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_name", DeviceInfo.getPackageName());
        params.put("app_name", DeviceInfo.getAppName());
        params.put("device_id", DeviceInfo.getDeviceId());
        params.put("equipment", DeviceInfo.getAndroidId());
        params.put("app_version", String.valueOf(DeviceInfo.getVersionCode()));
        String model = Build.MODEL;
        String brand = Build.BRAND;
        // The brand is prefixed only if the model does not already contain it, and the check is
        // case-sensitive. So brand B with model M1 on release 11 gives "B M1 11", and model "B M1"
        // gives the same.
        params.put("sys_version", model.contains(brand) ? model + " " + Build.VERSION.RELEASE : brand + " " + model + " " + Build.VERSION.RELEASE);
        params.put("site_id", DeviceInfo.getSiteId());
        if (!TextUtils.isEmpty(DeviceInfo.getSoftId())) {
            params.put("soft_id", DeviceInfo.getSoftId());
        }
        String oaid = DeviceInfo.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.put("oaid", oaid);
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            params.put("login_token", UserManager.getInstance().getToken());
        }
        if (!TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            params.put("userid", UserManager.getInstance().getUserId());
        }
        return params;
    }

    public static Retrofit createDefaultService() {
        return createServiceForUrl(HostConfig.getInstance().getBaseUrl());
    }

    public static Retrofit createServiceWithTimeout(int timeoutSec) {
        return createServiceForUrlWithTimeout(HostConfig.getInstance().getBaseUrl(), timeoutSec);
    }

    public static Retrofit createServiceForUrl(String baseUrl) {
        return createServiceForUrlWithTimeout(baseUrl, defaultTimeout);
    }

    /**
     * Each call builds a new Retrofit; whether the client underneath is shared depends on
     * HttpClientProvider.
     */
    public static Retrofit createServiceForUrlWithTimeout(String baseUrl, int timeout) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientProvider.getInstance().buildClient(timeout))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
    }

    public static Retrofit createFallbackService() {
        return createFallbackServiceForUrl(HostConfig.getInstance().getBaseUrl());
    }

    public static Retrofit createFallbackServiceWithTimeout(int timeoutSec) {
        return createFallbackServiceForUrlWithTimeout(HostConfig.getInstance().getBaseUrl(), timeoutSec);
    }

    public static Retrofit createFallbackServiceForUrl(String baseUrl) {
        return createFallbackServiceForUrlWithTimeout(baseUrl, defaultTimeout);
    }

    public static Retrofit createFallbackServiceForUrlWithTimeout(String baseUrl, int timeout) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientProvider.getInstance().getClientWithTimeout(timeout))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build();
    }

    /**
     * Only affects instances created after this call, because the timeout is read when a client is
     * built.
     */
    public static void setDefaultTimeout(int defaultTimeout) {
        RetrofitFactory.defaultTimeout = defaultTimeout;
    }
}
