/*
 * Static helpers for launching apps, opening files, converting between dp and px, reading screen
 * metrics, parsing numbers with fallback values, and building image URIs. Every helper that takes
 * no Context gets one from AppContext.getInstance().getContext(), so those helpers need init to
 * have run or the reflective lookup to succeed. Image URLs come from getUserData, which
 * Base64-decodes and parses a JSON payload once and then serves it from a static cache. Most
 * helpers catch their own exceptions, print them, and return a default value instead.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import com.androidx.core.Support;
import com.google.gson.Gson;

import java.io.File;
import java.util.Random;

import app.support.DeviceInfo;
import app.widget.RoundOutlineProvider;
import v.n.bean.UserData;

public class AppUtils {
    public static final String TAG = "BaseUtils";

    public static void launchApp(String appPackage) {
        if (TextUtils.isEmpty(appPackage)) {
            return;
        }
        Context context = AppContext.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed. The
            // catch below absorbs it, so a missing app is a silent no-op.
            PackageInfo info = context.getPackageManager().getPackageInfo(appPackage, 0);
            if (info == null) {
                return;
            }
            Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setFlags replaces any flags the launch intent already carried. NEW_TASK is then
                // added because the activity is started from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dpToPx(float dp) {
        final float scale = AppContext.getInstance().getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: for example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static String getImageDirectory() {
        // The directory sits at the external storage root. The mkdirs result is ignored, so the
        // returned path may not exist. File normalizes away the trailing separator.
        String path = Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "SampleAppImages" + File.separator;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public static String getSiteId() {
        return DeviceInfo.getChannel().getSite_id();
    }

    private static String getMimeType(File file) {
        String name = file.getName();
        // A name with no dot gives lastIndexOf -1, so the whole lowercased name is used as the
        // extension. An unknown extension gives a null MIME type.
        String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.contains("?")) {
            String path = url.substring(0, url.indexOf("?"));
            int lastSeparator = path.lastIndexOf(File.separator);
            if (lastSeparator != -1) {
                return path.substring(lastSeparator + 1);
            } else {
                return path;
            }
        } else {
            int lastSeparator = url.lastIndexOf(File.separator);
            if (lastSeparator != -1) {
                return url.substring(lastSeparator + 1);
            } else {
                return url;
            }
        }
    }

    public static int getScreenHeight() {
        Resources resources = AppContext.getInstance().getContext().getResources();
        return resources.getDisplayMetrics().heightPixels;
    }

    /**
     * Unwraps only androidx ContextThemeWrapper layers, recursively. An application context or any
     * other wrapper type gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

    public static int getScreenWidth() {
        Resources resources = AppContext.getInstance().getContext().getResources();
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            int resourceId = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A zero id means the resource was not found, and the height stays 0. Only an
            // exception falls back to 25dp.
            if (resourceId > 0) {
                statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = dpToPx(25);
        }
        return statusBarHeight;
    }

    /**
     * Filled on the first getUserData call and never reset, so later changes to the stored payload
     * are not seen.
     */
    private static UserData cachedUserData;

    public static UserData getUserData() {
        if (cachedUserData == null) {
            String json = Support.json(AppContext.getInstance().getContext());
            Gson gson = new Gson();
            // The payload is Base64 with DEFAULT flags, and it is decoded with the platform
            // default charset before Gson parses it.
            json = new String(Base64.decode(json, 0));
            cachedUserData = gson.fromJson(json, UserData.class);
        }
        return cachedUserData;
    }

    public static void noOp(Context context, Object message) {
    }

    public static Spanned fromHtml(String source) {
        try {
            if (!TextUtils.isEmpty(source)) {
                return Html.fromHtml(source);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached for empty input and when parsing throws; SpannableString rejects null, so a null
        // argument gives an empty text.
        return new SpannableString(source == null ? "" : source);
    }

    public static void openFile(File file) {
        try {
            Context context = AppContext.getInstance().getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From API 24 a content URI is needed. The authority is the package name plus this
                // suffix, and it must match a FileProvider declared in the manifest, or
                // getUriForFile throws. On this path the type is always the package-archive MIME
                // type.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".TTFileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                // Below API 24 the raw file URI is used, with the type taken from the file
                // extension.
                intent.setDataAndType(Uri.fromFile(file), getMimeType(file));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            Context context = AppContext.getInstance().getContext();
            // Any failure, including NameNotFoundException, counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Object getImageUrl(Object url, int type) {
        // Type 0 selects the "Images" path segment; any other value selects "Avatar".
        if (type == 0) {
            return buildImageUrl("Images", url);
        } else {
            return buildImageUrl("Avatar", url);
        }
    }

    public static Object buildImageUrl(String pathName, Object uri) {
        if (uri instanceof String) {
            String name = getFileName((String) uri);
            name = name.replace(".png", ".jpg");
            return Uri.parse(String.format(getUserData().getImagePath(), pathName, name));
        }
        return uri;
    }

    public static double parseDoubleOr(String numberText, double defaultValue) {
        try {
            // A null argument throws NullPointerException, which is a RuntimeException, so null
            // also gives defaultValue.
            return Double.parseDouble(numberText);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static float parseFloat(String numberText) {
        try {
            // Null or unparsable text gives 0 after the stack trace is printed.
            return Float.parseFloat(numberText);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int parseInt(String numberText) {
        return parseIntOr(numberText, 0);
    }

    /**
     * Empty, null or unparsable text and out-of-range values all give defaultValue.
     */
    public static int parseIntOr(String numberText, int defaultValue) {
        if (TextUtils.isEmpty(numberText)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(numberText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static long parseLong(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return 0;
        }
        try {
            // Values outside the long range throw NumberFormatException and give 0, like empty or
            // malformed text.
            return Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String longToString(long timestamp) {
        String time = "";
        try {
            time = String.valueOf(timestamp);
        } catch (RuntimeException e) {
            e.printStackTrace();
            time += timestamp;
        }
        return time;
    }

    public static double parseDoubleOrZero(String numberText) {
        try {
            return Double.parseDouble(numberText);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(float pxValue) {
        float density = AppContext.getInstance().getContext().getResources().getDisplayMetrics().density;
        // A non-positive density is treated as 1 to avoid dividing by zero. For example, 100px at
        // density 3 gives 33.33 + 0.5, truncated to 33.
        final float scale = density <= 0 ? 1 : density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Both bounds are inclusive. nextInt throws IllegalArgumentException if max - min + 1 is
        // not positive, so min must not exceed max.
        return random.nextInt(max - min + 1) + min;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            // Only a ViewGroup parent can detach the view; any other parent type leaves it
            // attached.
            if (view.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setRoundCorners(View view, int radius) {
        view.setOutlineProvider(new RoundOutlineProvider(radius));
    }
}
