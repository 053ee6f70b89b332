package com.obnefen.volafox.utils;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jiaying.jxtpro.R;

public class ToastUtils {
    public static void showToastRes(Context context,int resourceId)
    {
        int flag = 0;
        // A thread without a Looper gets one prepared so the Toast can be built. Looper.loop()
        // below then keeps this call from returning until that looper is quit.
        if (Looper.myLooper() == null) {
            flag = 1;
            Looper.prepare();
        }
        CharSequence charSequence = context.getResources().getString(resourceId);
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        // Horizontally centered near the top, offset 150 px down.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
        // The custom view replaces the default one, so the text is set again on TextViewInfo.
        toast.setView(contentView);
        ((TextView) contentView.findViewById(R.id.TextViewInfo)).setText(charSequence);
        toast.show();
        if (flag != 0) {
            Looper.loop();
        }
    }
    public static void showToastText(Context context,CharSequence charSequence)
    {
        // A null context is ignored here; showToastRes has no such check.
        if (context == null) {
            return;
        }
        int flag = 0;
        if (Looper.myLooper() == null) {
            flag = 1;
            Looper.prepare();
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
        toast.setView(contentView);
        ((TextView) contentView.findViewById(R.id.TextViewInfo)).setText(charSequence);
        toast.show();
        if (flag != 0) {
            Looper.loop();
        }
    }

    /**
     * Plain system toast with no Looper preparation, unlike the two methods above.
     */
    public static void showToastMessage(Context context,String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
}
