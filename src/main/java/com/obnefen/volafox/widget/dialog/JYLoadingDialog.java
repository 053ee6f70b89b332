/*
 * Shows dialog_loading in a Normal_Alert_Dialog styled dialog; outside touches leave it open,
 * while the back key still cancels it by default.
 */
package com.obnefen.volafox.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jiaying.jxtpro.R;

/**
 * 加载中对话框：居中的进度圈，点击外部不消失
 */
public class JYLoadingDialog extends Dialog {

    public JYLoadingDialog(Context context) {
        super(context, R.style.Normal_Alert_Dialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
