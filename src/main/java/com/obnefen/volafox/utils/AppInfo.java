/*
 * Reads this app's version name and version code from the package manager. Both getters share one
 * lookup of the app's own package with no extra flags, and a NameNotFoundException is rethrown as
 * an IllegalStateException.
 */
package com.obnefen.volafox.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 当前应用的版本信息
 */
public class AppInfo {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 查询的是自身的包名，不会找不到
            throw new IllegalStateException(e);
        }
    }
}
