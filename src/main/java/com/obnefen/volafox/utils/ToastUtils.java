package com.obnefen.volafox.utils;

import android.content.Context;
import android.os.Handler;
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
        showToastText(context, context.getResources().getString(resourceId));
    }
    public static void showToastText(Context context,CharSequence charSequence)
    {
        // A null context is ignored here; showToastRes needs one to read the string.
        if (context == null) {
            return;
        }
        // A thread without a Looper hands the toast to the main thread and returns at once.
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> showToastText(context, charSequence));
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(context);
        View contentView = inflate.inflate(R.layout.toast_layout, null);
        Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
        // Horizontally centered near the top, offset 150 px down.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
        // The custom view replaces the default one, so the text is set again on TextViewInfo.
        toast.setView(contentView);
        ((TextView) contentView.findViewById(R.id.TextViewInfo)).setText(charSequence);
        toast.show();
    }

    /**
     * Plain system toast that must be shown from a thread with a Looper, unlike the two methods above.
     */
    public static void showToastMessage(Context context,String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
}
