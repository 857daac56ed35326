// Stand-in for the packed-settings provider: returns the text of the app's own asset files under data/.
package com.androidx.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The callers Base64-decode what these return.
 */
public class Support {

    public static String json(Context context) {
        return data(context, "json");
    }

    /**
     * Null when data/&lt;key&gt; is not packed.
     */
    public static String data(Context context, String key) {
        try (InputStream in = context.getAssets().open("data/" + key)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
