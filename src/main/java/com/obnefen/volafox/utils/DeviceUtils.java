/*
 * Device checks: the model name, whether mock locations are allowed, and whether a package is
 * installed. The mock-location check also shows a confirm dialog when it returns true, and that
 * dialog's listener calls openDevSettings.
 */
package com.obnefen.volafox.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.obnefen.volafox.utils.dialog.DialogUtils;

public class DeviceUtils {
    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        return deviceModel;
    }

    public static boolean isMockLocationEnabled(Context context) {
        //是否开启了模拟位置
        boolean isMockLocation = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        // SDK_INT above 22 means API 23 or later, so on those versions the method always returns
        // false and never shows the dialog.
        if (isMockLocation && Build.VERSION.SDK_INT > 22) {
            //Android 6.0及以上不按此设置判断
            isMockLocation = false;
        }
        if (isMockLocation) {
            DialogUtils.showConfirmDialog(context, "提示", "需要关闭【允许模拟位置】功能后才能使用打卡功能", DevSettingsClickListener.create(context));
        }
        return isMockLocation;
    }

    static void openDevSettings(Context context, DialogInterface dialogInterface, int i) {
        // The dialog and the button index are ignored; any button leads here.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        ApplicationInfo applicationInfo;
        boolean installed = false;
        // A null or empty name returns false without querying the PackageManager.
        if (packageName == null || "".equals(packageName))
            return installed;
        try {
            // A missing package throws NameNotFoundException, which is caught below and leaves
            // installed false.
            applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (applicationInfo != null)
                installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            //未安装
        }

        return installed;
    }
}
