// Stand-in for the Huawei push SDK (not served; the push service is not here): asking for a token does nothing.
package com.huawei.android.pushagent.api;

import android.content.Context;

public class PushManager {

    public static void requestToken(Context context) {
    }
}
