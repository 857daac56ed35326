/*
 * Static helpers that reach the app context through Cartoon.getInstance(): launching and checking
 * installed packages, opening a file, checking the network, parsing text to numbers with
 * fallbacks, formatting counts in units of ten thousand with a w suffix, loading a cached config
 * object and sending analytics events. The parsing helpers catch their own exceptions and return a
 * default, so callers never see a NumberFormatException. The only shared state is the config,
 * loaded on first use and then reused for the life of the process.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.androidx.core.Support;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import v.b.Cartoon;
import v.b.user.bean.StringJson;

public class CommonUtil {
    /**
     * Cached result of getConfig; null until the first call, and never null once that call
     * returns.
     */
    private static StringJson config = null;

    /**
     * An empty name returns at once. A package that is not installed makes getPackageInfo throw,
     * and the catch swallows it, so nothing starts.
     */
    public static void launchApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        Context context = Cartoon.getInstance().getContext();
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return;
            }

            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // setFlags replaces whatever flags the launch intent carried. NEW_TASK is then
                // added because the context from Cartoon need not be an Activity, and a
                // non-Activity context can only start an activity with that flag.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds by formatting and re-parsing. DecimalFormat rounds half-even by default, so 1.2345
     * gives 1.2 and the exactly representable 1.25 also gives 1.2.
     */
    public static double roundOneDecimal(Double value) {
        // The pattern ends with a space, so the formatted text has a trailing space before
        // Double.parseDouble sees it; if parsing fails, the input is returned unchanged. The
        // separator is always '.', whatever the default locale, so parsing reads it.
        DecimalFormat format = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
        try {
            value = Double.parseDouble(format.format(value));
        } catch (RuntimeException ex) {
        }
        return value;
    }

    /**
     * Widens the int to long and delegates, so both entry points format the same way.
     */
    public static String formatCount(int count, boolean plainUpToWan) {
        return formatCountWan(count, plainUpToWan);
    }

    public static String formatCountWan(long count, boolean plainUpToWan) {
        // 10000 itself still prints as a plain number; 12345 becomes 1.2w. When plainUpToWan is
        // false, even small values take the w form, so 500 becomes 0.1w.
        if (plainUpToWan && count <= 10000L) {
            return "" + count;
        } else {
            // Dividing by a double keeps the fraction, and the double's own toString supplies the
            // text. For example 123456789 gives 12345.6789, which rounds to 12345.7 and prints as
            // 12345.7w.
            double doubleCount = count / 10000D;
            doubleCount = roundOneDecimal(doubleCount);
            return doubleCount + "w";
        }
    }

    public static String formatCountString(String count, boolean plainUpToWan) {
        // Text that is not an int, including null, becomes 0. So "abc" yields "0" when
        // plainUpToWan is true and "0.0w" when it is false.
        return formatCount(parseIntOrZero(count), plainUpToWan);
    }

    private static String getMimeType(File file) {
        String filename = file.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is taken as the extension. The
        // result is null when the map knows no type for it.
        String extension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getDownloadDir() {
        Context context = Cartoon.getInstance().getContext();
        if (null != context) {
            // java.io.File drops the trailing separator, so the returned path ends in Download.
            // The result of mkdirs is not checked.
            File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Download" + File.separator);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * Decodes the Base64 text from Support.json and parses it with Gson. Any failure leaves config
     * null, and it is then replaced by an empty StringJson. That empty object is cached too, so a
     * failed load is not retried.
     */
    public static StringJson getConfig() {
        if (config == null) {
            try {
                String json = Support.json(Cartoon.getInstance().getContext());
                config = new Gson().fromJson(new String(Base64.decode(json, Base64.DEFAULT)), StringJson.class);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        if (null == config) {
            config = new StringJson();
        }
        return config;
    }

    /**
     * Follows base contexts until it reaches an Activity. It returns null for a null context, for
     * a base that is neither an Activity nor a wrapper, or if anything throws.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else {
            try {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    return getActivity(((ContextWrapper) context).getBaseContext());
                } else if (context instanceof ContextThemeWrapper) {
                    return getActivity(((ContextThemeWrapper) context).getBaseContext());
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns true on the first name that matches a non-system installed app. A null or empty list
     * returns false without querying the package manager.
     */
    public static boolean containsInstalledPackage(List<String> packages) {
        if (packages != null && packages.size() > 0) {
            List<String> installedPackages = getInstalledPackageNames();
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i);
                if (listContains(installedPackages, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * No active network gives false, as do types other than mobile and Wi-Fi. Any exception,
     * including a missing context, gives true.
     */
    public static boolean isConnectedWifiOrMobile() {
        try {
            ConnectivityManager cm = (ConnectivityManager) Cartoon.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return false;
            }

            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE || activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }

            return false;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Null or empty text, and any parse failure, yield an empty Spanned, so the result can go
     * straight to setText.
     */
    public static Spanned fromHtmlSafe(String source) {
        try {
            if (TextUtils.isEmpty(source)) {
                return new SpannableString("");
            }
            return Html.fromHtml(source);

        } catch (Throwable e) {
            return new SpannableString("");
        }
    }

    /**
     * On API 24 and up, the file is shared through a FileProvider content URI with read
     * permission, and the package-archive type is always used. The authority must match a provider
     * the app declares, and the file must lie under one of its paths, or getUriForFile throws and
     * the catch swallows it. Older versions pass a file URI with the type from getMimeType.
     */
    public static void openFile(File file) {
        try {
            Intent intent;
            Context context = Cartoon.getInstance().getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = context.getPackageName() + ".gdt.fileprovider";
                Uri contentUri = FileProvider.getUriForFile(context, authority, file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), CommonUtil.getMimeType(file));
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Linear scan with String.equals. It returns false when the iterator runs out and true on the
     * first equal name.
     */
    private static boolean listContains(List<String> packageNameList, String packageName) {
        Iterator iterator = packageNameList.iterator();
        String currentPackageName;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            currentPackageName = (String) iterator.next();
        } while (!currentPackageName.equals(packageName));
        return true;
    }

    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            // Any failure, including a name that is not found, counts as not installed.
            Cartoon.getInstance().getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
            installed = true;
        } catch (Throwable t) {
            installed = false;
        }

        return installed;
    }

    /**
     * Null, empty text, decimals and values outside the int range, such as 2147483648, all throw
     * NumberFormatException and give false.
     */
    public static boolean isInteger(String intString) {
        try {
            Integer.parseInt(intString);
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /**
     * A rejected string returns 0, which is also the value of fully transparent black, so callers
     * cannot tell the two apart.
     */
    public static int parseColorSafe(String colorString) {
        try {
            return Color.parseColor(colorString);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    public static double parseDoubleOrZero(String doubleStr) {
        return parseDoubleOrDefault(doubleStr, 0D);
    }

    /**
     * Null input makes parseDouble throw NullPointerException, which is a RuntimeException, so it
     * also yields defaultValue.
     */
    public static double parseDoubleOrDefault(String doubleStr, double defaultValue) {
        try {
            return Double.parseDouble(doubleStr);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    public static float parseFloatSafe(String floatStr) {
        try {
            return Float.parseFloat(floatStr);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return 0F;
        }
    }

    public static int parseIntOrZero(String intString) {
        return parseIntOrDefault(intString, 0);
    }

    public static int parseIntOrDefault(String intString, int defaultValue) {
        try {
            return Integer.valueOf(intString);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return defaultValue;
        }
    }

    public static long parseLongSafe(String longString) {
        try {
            return Long.parseLong(longString);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
        return 0L;
    }

    public static String intToString(int intNumber) {
        try {
            return String.valueOf(intNumber);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public static List<String> getInstalledPackageNames() {
        PackageManager pm = Cartoon.getInstance().getContext().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<String> packageNames = new ArrayList<String>();
        for (ApplicationInfo info : packages) {
            // Keeps only apps whose FLAG_SYSTEM bit is clear, so preinstalled system apps never
            // appear and containsInstalledPackage never matches them.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                packageNames.add(info.packageName);
            }
        }

        return packageNames;
    }

    /**
     * Both ends are inclusive: start 3 and end 5 give nextInt(3) + 3, which is 3, 4 or 5. end must
     * not be less than start, or nextInt throws IllegalArgumentException.
     */
    public static int randomInRangeInclusive(int start, int end) {
        if (start == end) {
            return end;
        } else {
            Random random = new Random();
            return random.nextInt(end - start + 1) + start;
        }
    }

    public static int randomIntInRange(int start, int end) {
        Random random = new Random();
        return random.nextInt(end - start + 1) + start;
    }

    /**
     * Every call uses the fixed event id "event" and differs only by the name stored under the
     * "scene" key.
     */
    public static void reportEvent(String eventName) {
        Map<String, Object> map = new HashMap<>();
        map.put("scene", eventName);
        MobclickAgent.onEventObject(Cartoon.getInstance().getApplicationContext(), "event", map);
    }
}
