/*
 * A row with a title and a switch, inflated into itself. Each checked change of the switch is
 * forwarded to the listener if one is set.
 */
package com.obnefen.volafox.widget.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;

/**
 * 表单里的一行开关：左边标题，右边开关，开关变化时回调 OnCheckedListener
 */
public class SwitchView extends LinearLayout {

    private OnCheckedListener onCheckedListener;

    public interface OnCheckedListener {
        void onCheckListener(boolean checked);
    }

    public SwitchView(Context context, String title) {
        super(context);
        // The layout must hold tv_name and sc_switch, or the lookups below return null.
        inflate(context, R.layout.view_switch_layout, this);
        ((TextView) findViewById(R.id.tv_name)).setText(title);
        SwitchCompat switchButton = (SwitchCompat) findViewById(R.id.sc_switch);
        // The listener is read at each change, so changes made before setOnCheckedListener are not
        // reported.
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onCheckedListener != null) {
                onCheckedListener.onCheckListener(isChecked);
            }
        });
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }
}
