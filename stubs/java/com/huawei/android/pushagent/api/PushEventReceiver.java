// Stand-in for the Huawei push SDK (not served; the push service is not here): the base of the app's push receiver; an event comes only as a broadcast that a test sends.
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushEventReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED
    }

    /** The service's broadcast: a token carries "token"; anything else is an opened notification with its extras. */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (extras.containsKey("token")) {
            onToken(context, extras.getString("token"), extras);
        } else {
            onEvent(context, Event.NOTIFICATION_OPENED, extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}
