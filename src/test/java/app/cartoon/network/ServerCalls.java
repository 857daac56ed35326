package app.cartoon.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.network.callback.ResultCallback;

/**
 * What the server tests share: a callback that keeps its answer, and a wait that runs the main
 * looper while the calls go on their own threads.
 */
final class ServerCalls {

    /**
     * Nothing is expected to listen on port 1 of loopback, so a host check there fails.
     */
    static final String NO_HOST = "127.0.0.1:1";

    static class Result<T> implements ResultCallback<T> {
        /**
         * This is volatile because the callback runs on another thread. Writing value before done
         * makes it visible once done is seen.
         */
        volatile boolean done;
        T value;
        /**
         * MIN_VALUE marks "no failure yet", which is different from a real code 0.
         */
        int code = Integer.MIN_VALUE;
        String message;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailed(int errCode, String errString) {
            code = errCode;
            message = errString;
            done = true;
        }

        @Override
        public void onProgress(Object... params) {
        }
    }

    /**
     * Gives the device the Android id a phone has and Robolectric's does not; the common
     * parameters carry it.
     */
    static void giveDeviceAnId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d6e7f");
    }

    static void waitFor(BooleanSupplier done) {
        // The wait gives up after 20 s. Each round runs the main looper so that posted callbacks,
        // such as refreshUser, can proceed.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep leaves time for the network threads between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private ServerCalls() {
    }
}
