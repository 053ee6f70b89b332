/*
 * Registers the device with one push service, chosen by the OS value stored in SettingsPrefs: 1
 * selects MiPush and 2 selects Huawei push. For the unset value -1 or any other value, it picks by
 * manufacturer and stores the choice, so later calls take the same numbered branch directly.
 */
package com.obnefen.volafox.utils;

import android.os.Build;

import com.huawei.android.pushagent.api.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.utils.account.SettingsPrefs;

public class PushUtils {
    public static void registerPush() {
        SettingsPrefs.getPushId();
        int os = SettingsPrefs.getOs();
        switch(os){
            case 1:
                MiPushClient.registerPush(JYApplication.getInstance(),
                        "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                break;
            case 2:
                PushManager.requestToken(JYApplication.getInstance());
                break;
            default:
                if(isHuaweiDevice()) {
                    AppLogger.logMessage("HuaWeiPushReceiver requestToken  ");
                    PushManager.requestToken(JYApplication.getInstance());
                    SettingsPrefs.setOs(2);
                }else {
                    AppLogger.logMessage("XiaoMiMessageReceiver registerPush  ");
                    MiPushClient.registerPush(JYApplication.getInstance(),
                            "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    SettingsPrefs.setOs(1);
                }
        }
    }
    public static boolean isHuaweiDevice(){
        // Upper-casing makes the match case-insensitive anywhere in the name, so "Huawei" becomes
        // "HUAWEI" and matches.
        return Build.MANUFACTURER.toUpperCase().contains("HUAWEI");
    }
}
