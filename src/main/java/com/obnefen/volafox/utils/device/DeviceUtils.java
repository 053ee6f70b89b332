/*
 * Static device queries: SDK level, the secure-settings Android ID, and whether the default camera
 * opens right now; nothing is cached.
 */
package com.obnefen.volafox.utils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * 获取手机sdk版本
     */
    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 获取android_id
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return android_id;
    }

    /**
     * 判断相机是否可用
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean flag = true;
        try {
            camera = Camera.open();
            if (camera == null) {
                flag = false;
            }
        } catch (Exception e) {
            flag = false;
        }
        // flag stays true only when open() returned a camera without throwing, and that camera is
        // released at once so the check leaves it free for other users.
        if (flag && camera != null) {
            camera.release();
        }
        return flag;
    }

}
