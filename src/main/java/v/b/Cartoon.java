package v.b;

import android.app.Application;
import android.content.Context;

import app.ads.AdManager;
import app.cartoon.lifecycle.AppLifecycleTracker;
import app.config.AppBuildInfo;
import app.util.AssetUtils;
import service.UserManager;

/**
 * The application: it starts the lifecycle tracker with the packed AppConfig and the ad SDK.
 */
public class Cartoon extends Application {

    private static Cartoon instance;

    public static Cartoon getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the tracker and SDK start, so getInstance already returns this application
        // while they do.
        instance = this;
        AppLifecycleTracker.getInstance().init(this, isDebug());
        // After init, from the packed asset.
        AppLifecycleTracker.getInstance().setConfig(AssetUtils.getAppConfig());
        AdManager.initSdk(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    public boolean isDebug() {
        return AppBuildInfo.DEBUG;
    }

    public boolean isDevelop() {
        // Compares the build type text, while isDebug reads the DEBUG flag.
        return "debug".equals(AppBuildInfo.BUILD_TYPE);
    }

    /**
     * The CPM task is offered only when the online config sets popup_cpm_num.
     */
    public boolean isCpmTask() {
        return UserManager.getInstance().getOnlineConfig().isInterceptTask();
    }
}
