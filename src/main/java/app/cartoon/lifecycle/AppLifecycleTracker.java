/*
 * A lazily created singleton registered by init as the application's activity lifecycle callback.
 * It counts started activities to detect when the whole app moves to the foreground or background,
 * and works out how long it stayed away from the last pause time. It also keeps the AppConfig in
 * memory, mirrored as JSON in CacheStore under "config". Events sent through publish go to
 * observers held by an EventNotifier that is created on the first addObserver call.
 */
package app.cartoon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.config.keys.ApiKeys;
import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.util.Logger;
import app.util.AppContext;
import app.util.CacheStore;

import java.util.Observable;
import java.util.Observer;

import v.b.FullActivity;
import v.b.index.view.MainActivity;
import v.b.user.bean.AppConfig;
import v.b.user.bean.Tips;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static volatile AppLifecycleTracker instance = null;
    /**
     * Activities started and not yet stopped; the change from 0 to 1 marks a return to the
     * foreground and from 1 to 0 a move to the background.
     */
    private int startedCount = 0;
    private AppConfig config;
    private long lastPausedAt;  // 记录上一次 Activity.onPause 的时间
    private long backgroundMillis;  // 上次在后台停留的时间

    /**
     * The whole method is synchronized, so two threads can never create separate instances.
     */
    public static synchronized AppLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new AppLifecycleTracker();
        }
        return instance;
    }

    public long getBackgroundMillis() {
        return backgroundMillis;
    }

    private EventNotifier observable;

    /**
     * The notifier is created here only, so publish, removeObserver and clearObservers do nothing
     * until an observer has been added.
     */
    public void addObserver(Observer observer) {
        if (observable == null) {
            observable = new EventNotifier();
        }
        observable.addObserver(observer);
    }

    /**
     * Parses the stored JSON once and caches it. When nothing is stored, each call returns a new
     * empty AppConfig that is not cached, so changes made to that object are lost.
     */
    public AppConfig getConfig() {
        if (config == null) {
            String jsonString = CacheStore.getInstance().getString("config");
            if (!TextUtils.isEmpty(jsonString)) {
                config = new Gson().fromJson(jsonString, AppConfig.class);
            }
        }
        return config == null ? new AppConfig() : config;
    }

    public int getBackgroundSeconds() {
        // Integer division truncates, so 4500 ms gives 4; zero or negative gives 0.
        return backgroundMillis > 0 ? (int) (backgroundMillis / 1000) : 0;
    }

    public Tips getVideoTips() {
        return getConfig().getVideoTips();
    }

    public void init(Application application, boolean enableLog) {
        // The application context is set before the analytics pre-init and callback registration
        // that follow. The "started" counter goes up by one and is saved on each init, so a stored
        // 2 becomes 3.
        CommonUtil.getConfig();
        //set application context;
        AppContext.getInstance().init(application);
        //add umeng analytics
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);//统计页面
        UMConfigure.preInit(application.getApplicationContext(), ApiKeys.UM_KEY, DeviceInfo.getChannel().getSite_id());
        //register the listener to listen activity lifecycle;
        application.registerActivityLifecycleCallbacks(this);
        //enable or disable logging
        Logger.setEnabled(enableLog);
        //update start count;
        int startCount = CacheStore.getInstance().getInt("started", 0) + 1;
        CacheStore.getInstance().putInt("started", startCount);
    }

    public void publish(Object event) {
        if (observable != null) {
            observable.publish(event);
        }
    }

    public void clearObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public void removeObserver(Observer observer) {
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        /**
         * 初始化
         * */
        backgroundMillis = 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // 如果是"第一个" Activity（计数从 0→1）
        if (++startedCount == 1) {
            // 如果之前有 Activity 退出时打过 lastPausedAt，则算出后台停留时长
            if (lastPausedAt > 0) {
                // Example: last pause at 10000 ms and start at 25000 ms gives 15000 ms in the
                // background.
                backgroundMillis = System.currentTimeMillis() - lastPausedAt;
            }
            // Starts of FullActivity or MainActivity do not run the foreground hook.
            if (!(activity instanceof FullActivity) && !(activity instanceof MainActivity)) {
                onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 当某个 Activity 退到后台动作开始时，记录“后退时间”
        lastPausedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // --startedCount 会从 1 → 0，表示整个 App 完全退到后台
        if (--startedCount == 0) {
            // The background hook is skipped in the same way when the last stopped activity is a
            // FullActivity or MainActivity.
            if (!(activity instanceof FullActivity) && !(activity instanceof MainActivity)) {
                onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void onEnterForeground() {
    }

    private void onEnterBackground() {
    }

    /**
     * recordLeaveTime and recordEnterTime both overwrite the same pause timestamp with the current
     * time.
     */
    public void recordLeaveTime() {
        lastPausedAt = System.currentTimeMillis();
    }

    public void recordEnterTime() {
        lastPausedAt = System.currentTimeMillis();
    }

    /**
     * Passing null clears only the in-memory copy; the stored JSON stays, so the next getConfig
     * call parses it again.
     */
    public void setConfig(AppConfig config) {
        this.config = config;
        if (config != null) {
            CacheStore.getInstance().putString("config", new Gson().toJson(config));
        }
    }
}
