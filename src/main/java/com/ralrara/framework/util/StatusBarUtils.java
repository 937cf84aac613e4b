/*
 * Changes status bar colour, transparency and icon shade for an Activity's window. Two methods
 * reach vendor fields or methods through reflection and report success as a boolean; the rest use
 * standard Window flags and system UI visibility bits. Several public names are aliases:
 * setTransparent, setTranslucent and setStatusBar(Activity) call setTransparentStatusBar, while
 * setStatusBarColor and the three-argument setStatusBar call setColor.
 */
package com.ralrara.framework.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p>更改状态栏图标、文字颜色的工具类</p>
 */
public class StatusBarUtils {

    /**
     * 设置状态栏深色浅色切换（魅族）
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // Reads the dark-icon bit from a static field, then sets or clears it in the window's
        // vendor flags and writes the attributes back. On a window without these fields the
        // reflection throws, the exception is swallowed and false is returned.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏深色浅色切换（小米）
     */
    @SuppressLint("PrivateApi")
    public static boolean setMiuiDarkMode(Activity context, boolean darkmode) {
        boolean result = false;
        Window window = context.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // setExtraFlags takes a value and a mask. Passing the flag as both sets it, and
                // passing 0 with the flag as the mask clears it. Any missing class, field or
                // method leaves result false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏黑色字体，布局延伸到状态栏下
     *
     * @param activity -
     */
    public static void setLightStatusBarIcons(Activity activity) {
        // This replaces every existing visibility flag instead of adding to them;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons on a light bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 布局延伸到状态栏下
     *
     * @param activity -
     */
    public static void setFullscreenStableLayout(Activity activity) {
        // Also overwrites other visibility flags; LAYOUT_STABLE keeps the content insets steady
        // when system bars show or hide.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 状态栏设置颜色为黑色
     *
     * @param activity -
     */
    public static void setStatusBarColorBlack(Activity activity) {
        // 0xff000000 is fully opaque black in ARGB.
        activity.getWindow().setStatusBarColor(0xff000000);
    }


    /**
     * 设置透明状态栏
     *
     * @param activity -
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, because
        // the window paints the colour from setStatusBarColor only with that flag on. Here that
        // colour is fully transparent over content laid out beneath it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //内容延伸到状态栏下
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);//设置透明
    }

    /**
     * 设置透明状态栏（同 setTransparentStatusBar）
     */
    public static void setTransparent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
    }

    /**
     * 状态栏深色图标、文字
     */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Adds only the light-bar bit to the current flags, so layout flags set by other methods
        // here are kept; setLightMode clears the same bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏浅色图标、文字
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置状态栏颜色；lightIcons 为 true 时图标、文字为浅色，否则为深色
     */
    public static void setColor(Context context, int color, boolean lightIcons) {
        // context must be an Activity or the cast throws. The flags follow the same order as in
        // setTransparentStatusBar so the colour shows. lightIcons true then clears the light-bar
        // bit, giving light icons, and false sets it.
        Activity activity = (Activity) context;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        if (lightIcons) {
            setLightMode(activity);
        } else {
            setDarkMode(activity);
        }
    }

    public static void setStatusBarColor(Activity activity, int color, boolean lightIcons) {
        setColor(activity, color, lightIcons);
    }

    public static void setStatusBar(Activity activity, int color, boolean lightIcons) {
        setColor(activity, color, lightIcons);
    }
}
