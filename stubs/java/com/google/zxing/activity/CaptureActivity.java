// Stand-in for the zxing scanner screen (not served; no camera here): shows a screen and returns no scan.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("无法扫码：没有相机");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
