/*
 * Activity that only forwards onCreate to JYActivity, setting no layout or state of its own.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.os.Bundle;

import com.obnefen.volafox.app.JYActivity;

/**
 * 添加记录
 */

public class AddRecordActivity extends JYActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
