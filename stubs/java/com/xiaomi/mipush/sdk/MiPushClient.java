// Stand-in for the Xiaomi push SDK (not served; the push service is not here): registering does nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
