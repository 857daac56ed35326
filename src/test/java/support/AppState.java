/*
 * Clears what the app's singletons hold in memory between tests, using reflection. A fixed list of
 * classes has its static "instance" field set to null, and UserProfile has its "INSTANCE" field
 * set to null. The lifecycle tracker keeps its object, but its started count, last pause time and
 * background time are written back to zero.
 */
package support;

import java.lang.reflect.Field;

import ad.loader.AdListenerHolder;
import ad.loader.InterstitialAdManager;
import ad.loader.NativeAdLoader;
import ad.loader.RewardVideoCacheManager;
import ad.loader.SplashAdManager;
import app.cartoon.lifecycle.AppLifecycleTracker;
import app.cartoon.lifecycle.UnlockGuard;
import app.cartoon.network.HostConfig;
import app.task.TaskManager;
import app.util.UserProfile;
import downloader.DownloadManager;
import service.UserManager;

/**
 * Robolectric gives each test a new application and empty storage, but the app's singletons
 * live on in the test JVM: this drops what they hold in memory, as a new process would.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        try {
            for (Class<?> type : new Class<?>[]{UserManager.class, UnlockGuard.class, HostConfig.class,
                    TaskManager.class, AdListenerHolder.class, RewardVideoCacheManager.class,
                    InterstitialAdManager.class, SplashAdManager.class, NativeAdLoader.class,
                    DownloadManager.class}) {
                set(type, "instance", null, null);
            }
            set(UserProfile.class, "INSTANCE", null, null);
            // The tracker is reset in place rather than nulled, so the object that getInstance
            // returns here is the one whose counters are zeroed.
            AppLifecycleTracker tracker = AppLifecycleTracker.getInstance();
            set(AppLifecycleTracker.class, "startedCount", tracker, 0);
            set(AppLifecycleTracker.class, "lastPausedAt", tracker, 0L);
            set(AppLifecycleTracker.class, "backgroundMillis", tracker, 0L);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field makes the calling test fail at once, and callers need not
            // declare a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * For static fields Field.set ignores owner, which is why reset passes null there;
     * setAccessible lets private fields be written.
     */
    private static void set(Class<?> type, String name, Object owner, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
