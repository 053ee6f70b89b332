/*
 * Drives a resend-code button. While counting down, each tick disables the TextView and shows the
 * whole seconds left; when the timer finishes, the label is restored and the view is enabled
 * again.
 */
package com.obnefen.volafox.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

    TextView textView=null;
    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.textView=tv;
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division truncates, so 59999 ms shows 59.
        textView.setText(millisUntilFinished/1000+"秒后可重新获取");
    }

}
