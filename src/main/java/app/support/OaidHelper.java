/*
 * Fetches the device OAID through the analytics SDK and delivers it to a single listener. After
 * five seconds it falls back to whatever DeviceInfo already holds.
 */
package app.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class OaidHelper {
    private Handler timeoutHandler;
    private OnGetOaidListener oaidListener;

    private void notifyOaid(String oaid) {
        // 移除handler
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.removeMessages(0);
            timeoutHandler = null;
        }

        if (oaidListener != null) {
            // The listener is cleared before it is called, so only the first of the timeout and
            // the SDK callback is delivered; the later one finds null and does nothing.
            OnGetOaidListener listener = this.oaidListener;
            this.oaidListener = null;
            listener.onGetOaid(oaid);
        }
    }

    public void requestOaid(Context context, OnGetOaidListener listener) {
        this.oaidListener = listener;
        // Looper.myLooper() is null on a thread without a looper, so requestOaid must run on a
        // looper thread such as the main thread.
        timeoutHandler = new Handler(Looper.myLooper());

        // 5s获取不到就返回
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyOaid(DeviceInfo.getOaid());
            }
        }, 5000);

        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // Stored even if the timeout already fired, so later fallbacks can read it.
                DeviceInfo.setOaid(oaid);
                notifyOaid(oaid);
            }
        });
    }
}
