/*
 * Reads display sizes in pixels. Width and height come from the default display's metrics, fetched
 * through the window service. The status bar height comes from reflecting on the platform's
 * internal dimension resource class. Each call reads fresh values and nothing is cached.
 */
package com.obnefen.volafox.utils.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class DisplayUtils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> cls = null;
        Object object = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        try {
            // Looks up the internal status_bar_height resource id by reflection and resolves it
            // against this context's resources. Any failure along the way, such as a missing class
            // or field, is printed and leaves -1, so callers must treat a negative height as
            // unknown.
            cls = Class.forName("com.android.internal.R$dimen");
            object = cls.newInstance();
            field = cls.getField("status_bar_height");
            x = Integer.parseInt(field.get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
