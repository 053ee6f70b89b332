// Stand-in for the iFlytek speech SDK (not served; no speech cloud or microphone here): told whether the recognizer started.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
