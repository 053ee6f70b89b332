/*
 * Dialog click listener that holds a Context and, on any button press, opens the system developer
 * settings screen through DeviceUtils.openDevSettings.
 */
package com.obnefen.volafox.utils;

import android.content.Context;
import android.content.DialogInterface;

final class DevSettingsClickListener implements DialogInterface.OnClickListener {

    private final Context context;

    private DevSettingsClickListener(Context context) {
        this.context = context;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; DeviceUtils passes
     * it to the mock-location dialog.
     */
    public static DialogInterface.OnClickListener create(Context context) {
        return new DevSettingsClickListener(context);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DeviceUtils.openDevSettings(context,dialogInterface,i);
    }
}
