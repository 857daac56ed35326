/*
 * Holds one app-wide AdCallback for a reward video and forwards ad events to it. Click, show and
 * close leave the callback in place. notifyReady clears it before calling onReady, so the final
 * result reaches that callback at most once, and later events go nowhere until setListener is
 * called again.
 */
package ad.loader;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

import ad.callback.AdCallback;

public class AdListenerHolder {
    private static volatile AdListenerHolder instance;

    private AdCallback listener;

    public static AdListenerHolder getInstance() {
        if (instance == null) {
            synchronized (AdListenerHolder.class) {
                if (instance == null) {
                    instance = new AdListenerHolder();
                }
            }
        }
        return instance;
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onStart();
        }
    }

    public void notifyShow(ATAdInfo atAdInfo) {
        if (listener != null) {
            listener.onShow(atAdInfo);
        }
    }

    public void notifyComplete(ATAdInfo atAdInfo, Activity activity) {
        if (listener != null) {
            listener.onClose(atAdInfo, activity);
        }
    }

    public void notifyReady(AdResult adResult) {
        if (listener != null) {
            // The field is cleared before the call, so a callback that registers a new listener
            // inside onReady keeps the new one.
            AdCallback current = listener;
            listener = null;
            current.onReady(adResult);
        }
    }

    public void setListener(AdCallback listener) {
        this.listener = listener;
    }
}
