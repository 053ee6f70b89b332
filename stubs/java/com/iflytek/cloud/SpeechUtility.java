// Stand-in for the iFlytek speech SDK (not served; no speech cloud or microphone here): the SDK start-up, with nothing to start.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
