/*
 * Holds one process-wide application Context and an optional observer broadcaster, and forwards
 * lifecycle and build-flag queries to AppLifecycleTracker and Cartoon. init should run before the
 * other methods: it stores the application context and initializes CacheStore, whose MMKV storage
 * must be initialized before any read or write. Until init runs, getContext looks up the
 * Application through reflection. The broadcaster is created by the first addObserver call, so
 * notify, remove and clear do nothing before that.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.events.EventBroadcaster;
import app.cartoon.lifecycle.AppLifecycleTracker;
import app.support.ToastUtil;

import java.lang.reflect.Method;
import java.util.Observer;

import v.b.Cartoon;

public class AppContext {
    private Context context;

    public void applyActivity(Activity activity) {
        // Delegates to ToastUtil.removeToast for the given activity; nothing on this object
        // changes.
        ToastUtil.removeToast(activity);
    }

    private EventBroadcaster observable;

    private static volatile AppContext INSTANCE;

    /**
     * Creates the single instance on the first call. INSTANCE is volatile, so other threads see a
     * fully built object.
     */
    public synchronized static AppContext getInstance() {
        if (INSTANCE == null) {
            synchronized (AppContext.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppContext();
                }
            }
        }
        return INSTANCE;
    }

    public void addObserver(Observer observer) {
        // The broadcaster is created here and nowhere else, so observers can only be registered
        // through this method.
        if (observable == null) {
            observable = new EventBroadcaster();
        }
        observable.addObserver(observer);
    }

    public int getStatus() {
        // The value is the background duration in seconds from AppLifecycleTracker, not a status
        // code.
        return AppLifecycleTracker.getInstance().getBackgroundSeconds();
    }

    public void init(Application context) {
        this.context = context.getApplicationContext();
        // Must come before any CacheStore access, because CacheStore fetches MMKV.defaultMMKV
        // lazily and MMKV needs initialize to run first.
        CacheStore.getInstance().initialize(context.getApplicationContext());
    }

    public boolean isDevelop() {
        return Cartoon.getInstance().isDevelop();
    }

    public boolean isDebug() {
        return Cartoon.getInstance().isDebug();
    }

    public void notifyObservers(Object object) {
        if (observable != null) {
            observable.publish(object);
        }
    }

    public Context getContext() {
        if (context != null) {
            return context;
        }
        // Used only when init has not set context: it calls the static
        // ActivityThread.currentActivityThread(), whose invoke receiver is ignored, and then
        // getApplication(). On any exception the stack trace is printed and null is returned. A
        // successful lookup is cached in context.
        try { // 获取 ActivityThread 类
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // 获取 currentActivityThread 方法
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            // 调用 currentActivityThread 方法获取当前 ActivityThread 对象
            Object activityThread = currentActivityThreadMethod.invoke(activityThreadClass);
            // 获取 Application 上下文
            Method getApplicationMethod = activityThread.getClass().getMethod("getApplication");
            context = (Context) getApplicationMethod.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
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

    public void release() {
        // Only records the enter time in AppLifecycleTracker; observers and the stored context are
        // left as they are.
        AppLifecycleTracker.getInstance().recordEnterTime();
    }
}
