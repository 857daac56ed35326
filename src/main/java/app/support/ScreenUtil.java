/*
 * Converts between dp and px using the display density, reports screen size and status bar height,
 * and switches status bar icons between light and dark. setStatusBarDark picks one of four
 * strategies from the DeviceInfo checks. One works by reflection on vendor window fields, one
 * falls back to reflection below API 23, and the rest set system UI visibility flags. Two of the
 * strategies also apply bottomPadding to the content view, so it must hold the wanted value before
 * they run.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import v.b.Cartoon;

public class ScreenUtil {
    private static final int baseMargin = 16;
    /**
     * Pixel padding put on the bottom of the content view by setStatusBarLightMode on API 23+ and
     * by applyStatusBarStyle; it is 0 until assigned.
     */
    public static int bottomPadding;

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 16dp is 44.0 and
     * gives 44, while 10dp is 27.5 + 0.5 and gives 28.
     */
    public static int dpToPx(float dp) {
        return (int) (0.5F + dp * Cartoon.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (0.5F + dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Uses the current display metrics, so the result is the same in portrait and landscape.
     */
    public static int getScreenLongSide() {
        DisplayMetrics displayMetrics = Cartoon.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width > height) {
            return width;
        }
        return height;
    }

    public static int getScreenLongSideDp() {
        return pxToDp(getScreenLongSide());
    }

    public static int getScreenShortSide() {
        DisplayMetrics displayMetrics = Cartoon.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if (width > height) {
            return height;
        }
        return width;
    }

    public static int getScreenShortSideDp() {
        return pxToDp(getScreenShortSide());
    }

    /**
     * Looks up the framework status_bar_height dimension. It returns 0 when the resource id is not
     * found, and 25dp in px if the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {
        int result;
        try {
            result = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (result > 0) {
                result = context.getApplicationContext().getResources().getDimensionPixelSize(result);
            } else {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = dpToPx(25.0f);
        }
        return result;
    }

    /**
     * Sets or clears one bit in a vendor field of the window's layout params via reflection. Where
     * those fields do not exist, the lookup throws and the catch leaves the window unchanged.
     */
    private static void setMeizuStatusBarDark(boolean isDark, Activity activity) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        try {
            Class<?> paramsClass = Class.forName("android.view.WindowManager$LayoutParams");
            int darkFlag = paramsClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(layoutParams);
            Field meizuFlagsField = paramsClass.getDeclaredField("meizuFlags");
            meizuFlagsField.setAccessible(true);
            int meizuFlags = meizuFlagsField.getInt(layoutParams);
            if (isDark) {
                meizuFlagsField.set(layoutParams, meizuFlags | darkFlag);
            } else {
                meizuFlagsField.set(layoutParams, ~darkFlag & meizuFlags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the window's setExtraFlags(value, mask) with the dark-mode bit as the mask, so only
     * that bit changes: it is set when isDark and cleared otherwise.
     */
    private static void setMiuiStatusBarDark(boolean isDark, Activity activity) {
        Class windowClass = activity.getWindow().getClass();
        try {
            Class miuiParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = miuiParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuiParamsClass);
            Class[] parameterTypes = new Class[2];
            parameterTypes[0] = int.class;
            parameterTypes[1] = int.class;
            Method setExtraFlags = windowClass.getMethod("setExtraFlags", parameterTypes);
            Window window = activity.getWindow();
            setExtraFlags.invoke(window, isDark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverse of dpToPx with the same rounding: 1080px at density 2.75 is about 392.7, which gives
     * 393.
     */
    public static int pxToDp(float px) {
        return (int) (0.5F + px / Cartoon.getInstance().getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (0.5F + px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * On API 23+ this replaces the whole visibility value rather than one bit, so flags set
     * earlier are dropped; LIGHT_STATUS_BAR gives dark icons. Below 23 it falls back to the
     * reflective setter.
     */
    private static void setStatusBarLightMode(Activity activity, boolean isDark) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (isDark) {
                if (sdkInt >= Build.VERSION_CODES.M) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, bottomPadding);
        } else {
            setMiuiStatusBarDark(isDark, activity);
        }
    }

    /**
     * Reads the current visibility and changes only one bit, so other flags survive. On API 21 and
     * 22 it sets the bit value 16, or clears it with -17, which is ~16. The window flag lets the
     * system draw the bar background.
     */
    private static void setStatusBarLightModeView(boolean isDark, Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = window.getDecorView().getSystemUiVisibility();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (isDark) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            if (isDark) {
                visibility |= 16;
            } else {
                visibility &= -17;
            }
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Chooses flags the same way as the API 23+ branch of setStatusBarLightMode. Below 23, a dark
     * request changes no flags, but the padding is still applied.
     */
    private static void applyStatusBarStyle(Activity activity, boolean isDark) {
        if (isDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, bottomPadding);

    }

    /**
     * The DeviceInfo checks run in order and the first match picks the strategy. Devices that
     * match none use applyStatusBarStyle.
     */
    public static void setStatusBarDark(Activity activity, boolean isDark) {
        if (DeviceInfo.isMeizu()) {
            setMeizuStatusBarDark(isDark, activity);
        } else if (DeviceInfo.isMiui()) {
            setStatusBarLightMode(activity, isDark);
        } else if (DeviceInfo.isOppo()) {
            setStatusBarLightModeView(isDark, activity);
        } else {
            applyStatusBarStyle(activity, isDark);
        }
    }
}
