/*
 * Routes log calls to android.util.Log behind one global switch, debugEnabled. The switch starts
 * on and changes only through setEnabled. Each method that writes to Log checks the switch on
 * every call, so turning it off silences later calls at once.
 */
package app.support;

import android.util.Log;

public class Logger {
    private static final String TAG = "Cartoon";
    /**
     * Static and unsynchronized, so a change made by setEnabled applies to every caller in the
     * process.
     */
    private static boolean debugEnabled = true;

    public static void trace(String message) {
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void traceException(Exception e) {
        if (debugEnabled) {
        }
    }

    public static void traceMessage(String message) {
        if (debugEnabled) {
        }
    }

    public static void error(String tag, Exception e) {
        if (debugEnabled && e != null) {
            // Logs only the message text, not the stack trace; a null message is logged as "null".
            Log.e(tag, String.valueOf(e.getMessage()));
        }
    }

    public static void errorMessage(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void traceEvent(String tag) {
        if (debugEnabled) {
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void setEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }
}
