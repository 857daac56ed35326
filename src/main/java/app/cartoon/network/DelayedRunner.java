/*
 * Holds one lazily created Handler on the main looper and posts delayed runnables to it, so every
 * posted runnable runs on the main thread.
 */
package app.cartoon.network;

import android.os.Handler;
import android.os.Looper;

public class DelayedRunner {

    private static Handler mainHandler;

    public static Handler getMainHandler() {
        // Lazy creation is not synchronized; concurrent first calls may each build a handler, and
        // every one of them targets the main looper.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }
}
