/*
 * Converts dp and sp values to whole pixels using the application's display metrics, which are
 * read once and kept in a static field.
 */
package com.obnefen.volafox.utils.number;

import android.content.Context;
import android.util.DisplayMetrics;

import com.obnefen.volafox.JYApplication;

public class DisplayUtils {

    public static int dp2px(float dpValue){
        final float scale = getDensity();
        // Adding 0.5 before the cast rounds a positive result to the nearest pixel, so 10 dp at
        // density 2.75 is 27.5 and becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        final float fontScale = getScaledDensity();
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * @deprecated please replace with {@link #dp2px(float)}
     */
    @Deprecated
    public static int dp2px(Context context, float dpValue){
        // The context argument is ignored, and the cached metrics decide the result.
        final float scale = getDensity();
        return (int) (dpValue * scale + 0.5f);
    }

    public static DisplayMetrics metrics;
    public static DisplayMetrics getDisplayMetrics2(){
        // Read on the first call from the application instance, and later calls return the same
        // object.
        if (metrics == null){
            metrics = JYApplication.getInstance().getResources().getDisplayMetrics();
        }
        return metrics;
    }

    public static float getScaledDensity(){
        return getDisplayMetrics2().scaledDensity;
    }

    public static float getDensity(){
        return getDisplayMetrics2().density;
    }
}
