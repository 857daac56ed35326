// Stand-in for the analytics SDK: pre-init does nothing; the OAID is answered on the main looper.
package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid("00000000-0000-0000-0000-000000000000");
            }
        });
    }
}
