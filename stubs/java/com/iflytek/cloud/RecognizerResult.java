// Stand-in for the iFlytek speech SDK (not served; no speech cloud or microphone here): recognized text; the stand-in hears nothing, so it makes none.
package com.iflytek.cloud;

public class RecognizerResult {
    private String resultString;

    public String getResultString() {
        return resultString;
    }
}
