/*
 * Wraps android.util.Log behind one static enabled switch that every method checks before writing.
 * The single-argument overloads use a fixed default tag and forward to the tagged versions.
 * Logging is on by default until setEnabled(false) is called.
 */
package app.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "SampleAppLogger";

    /**
     * Shared by every method and by every caller in the process.
     */
    private static boolean enabled = true;

    public static void debug(String message) {
        if (enabled) {
            debug(TAG, message);
        }
    }

    public static void debug(String classTag, String message) {
        if (enabled) {
            Log.d(classTag, message);
        }
    }

    public static void error(Exception exception) {
        if (enabled) {
            error(TAG, exception);
        }
    }

    public static void error(String message) {
        if (enabled) {
            error(TAG, message);
        }
    }

    public static void error(String classTag, Exception exception) {
        if (enabled) {
            // A null exception logs nothing. Only the message is logged, without the stack trace,
            // and String.valueOf turns a null message into "null".
            if (exception != null) {
                Log.e(classTag, String.valueOf(exception.getMessage()));
            }
        }
    }

    public static void error(String classTag, String message) {
        if (enabled) {
            Log.e(classTag, message);
        }
    }

    public static void info(String message) {
        if (enabled) {
            info(TAG, message);
        }
    }

    public static void info(String classTag, String message) {
        if (enabled) {
            Log.i(classTag, message);
        }
    }

    /**
     * Enables or disables logging functions.
     *
     * @param enable - true: enable; false: disable
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void verbose(String classTag, String message) {
        if (enabled) {
            Log.v(classTag, message);
        }
    }

    public static void warn(String classTag, String message) {
        if (enabled) {
            Log.w(classTag, message);
        }
    }
}
