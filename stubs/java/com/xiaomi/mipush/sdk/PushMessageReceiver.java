// Stand-in for the Xiaomi push SDK (not served; the push service is not here): the base of the app's push receiver; a message comes only as a broadcast that a test sends.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** The service's broadcast: a register result carries "regId", a clicked notification "content" and "description". */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) {
            MiPushCommandMessage result = new MiPushCommandMessage();
            result.setResultCode(intent.getLongExtra("resultCode", 0));
            result.getCommandArguments().add(intent.getStringExtra("regId"));
            onReceiveRegisterResult(context, result);
        } else {
            MiPushMessage message = new MiPushMessage();
            message.setContent(intent.getStringExtra("content"));
            message.setDescription(intent.getStringExtra("description"));
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
