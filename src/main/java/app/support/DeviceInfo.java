package app.support;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.Gson;

import app.config.AppBuildInfo;
import app.util.AppContext;
import app.util.AppUtils;
import app.util.AssetUtils;
import app.util.CacheStore;

import v.b.user.bean.Channel;

/**
 * What the app tells about itself and the device: version and name, ids, channel and OAID.
 */
public class DeviceInfo {
    private static Channel channel;

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static String getAppName() {
        Context context = context();
        // loadLabel gives the application's label, or the package name when it has none.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static int getVersionCode() {
        return AppBuildInfo.VERSION_CODE;
    }

    public static String getVersionName() {
        return AppBuildInfo.VERSION_NAME;
    }

    /**
     * Empty on a device that has no id (an emulated one), so a request can still carry it.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceId() {
        // Stable per app and device: the same application id and Android id always give the same
        // 32 hex digits.
        return HashUtils.hash(AppBuildInfo.APPLICATION_ID + getAndroidId());
    }

    /**
     * Read once from the packed asset that UserData.channelPath names; Channel's defaults when it
     * is not packed.
     */
    public static Channel getChannel() {
        if (channel == null) {
            String json = AssetUtils.readAsset(AppUtils.getUserData().getChannelPath());
            // A missing asset and a JSON null both leave channel null. The default Channel then
            // replaces it, so getChannel never returns null.
            channel = json == null ? null : new Gson().fromJson(json, Channel.class);
            if (channel == null) {
                channel = new Channel();
            }
        }
        return channel;
    }

    public static String getSiteId() {
        return getChannel().getSite_id();
    }

    public static String getSoftId() {
        return getChannel().getSoft_id();
    }

    /**
     * Kept in CacheStore, so a later run starts with the last OAID the SDK gave.
     */
    public static String getOaid() {
        // Empty until setOaid is first called.
        return CacheStore.getInstance().getString("oaid", "");
    }

    public static void setOaid(String oaid) {
        CacheStore.getInstance().putString("oaid", oaid);
    }

    public static boolean isMeizu() {
        // equalsIgnoreCase matches any casing of the manufacturer, e.g. "Meizu" or "MEIZU".
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        // Checks the manufacturer only, not the system build.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
