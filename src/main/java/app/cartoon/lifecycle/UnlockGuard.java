/*
 * Opens the unlock screen after an optional delay, unless the user's limit is reached or the guard
 * is blocked. Each postCheck first cancels everything pending on its handler, so only the latest
 * scheduled check can run. Both conditions are tested when the check is scheduled and again when
 * it fires, because either may change during the delay.
 */
package app.cartoon.lifecycle;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.util.UserProfile;

import v.b.Cartoon;
import v.b.user.ui.UserUnlockActivity;

public class UnlockGuard {

    private static volatile UnlockGuard instance = null;
    private Handler handler;
    private boolean blocked = false;

    /**
     * Lazy singleton, created while holding the class lock.
     */
    public static UnlockGuard getInstance() {
        synchronized (UnlockGuard.class) {
            synchronized (UnlockGuard.class) {
                if (instance == null) {
                    instance = new UnlockGuard();
                }
            }
            return instance;
        }
    }

    /**
     * Tested again at fire time because the limit or the blocked flag may have changed while the
     * check was waiting.
     */
    private void showUnlockIfNeeded() {
        if (UserProfile.getInstance().isLimitReached()) {
            return;
        }
        if (isBlocked()) {
            return;
        }
        Context context = Cartoon.getInstance().getContext();
        Intent intent = new Intent(context, UserUnlockActivity.class);
        // Android needs NEW_TASK to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 安排一次检查，在指定延迟后触发。
     * @param delayMillis 延迟毫秒数
     */
    public void postCheck(long delayMillis) {
        // Cancelling first means a later call replaces an earlier pending one, even when the later
        // call then returns early.
        cancelPending();
        if (UserProfile.getInstance().isLimitReached()) {
            return;
        }
        if (isBlocked()) {
            return;
        }
        // A delay of zero or less runs the check synchronously on the calling thread.
        if (delayMillis > 0) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUnlockIfNeeded();
                }
            }, delayMillis);
        } else {
            showUnlockIfNeeded();
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            // The handler is tied to the looper of whichever thread calls this first; later calls
            // reuse it from any thread.
            handler = new Handler(Looper.myLooper());
            handler.removeCallbacksAndMessages(null);
        }
        return handler;
    }

    public boolean isBlocked() {
        return blocked;
    }

    /**
     * 取消所有待执行的检查
     */
    public void cancelPending() {
        // With no handler created yet, nothing can be pending, so there is nothing to cancel.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
