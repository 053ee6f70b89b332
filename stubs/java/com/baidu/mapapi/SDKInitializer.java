// Stand-in for the Baidu map SDK (not served; a map renderer cannot run here): the SDK start-up, with nothing to start.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
