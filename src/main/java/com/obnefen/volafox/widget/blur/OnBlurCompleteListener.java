/*
 * Callback that BlurBehind.execute calls once the blurred capture is stored.
 */
package com.obnefen.volafox.widget.blur;

/**
 * BlurBehind 截屏模糊完成的回调
 */
public interface OnBlurCompleteListener {

    void onBlurComplete();
}
