/*
 * Receives Huawei push callbacks. onToken stores the token as the push id. onEvent reacts only
 * when a notification is opened: it launches MainActivity with the message data and text as
 * extras. All other events are ignored.
 */
package com.obnefen.volafox.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.android.pushagent.api.PushEventReceiver;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;

/**
 * 华为推送接收：拿到 token 后保存为推送ID（首页请求时上报）；点击通知时打开 MainActivity，
 * 地址的 host 为 hua_wei_push_host，消息数据和文字放在 msgData、msgContent 里
 */
public class HuaWeiPushReceiver extends PushEventReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        AppLogger.logMessage("HuaWeiPushReceiver onToken token = " + token);
        SettingsPrefs.setPushId(token);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (event == Event.NOTIFICATION_OPENED) {
            // Bundle.getString returns null for a missing key, so absent values are forwarded as
            // null.
            dealPushAction(context, extras.getString("msgData"), extras.getString("msgContent"));
        }
    }

    private void dealPushAction(Context context, String msgData, String msgContent) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(Uri.parse("push://" + context.getString(R.string.hua_wei_push_host)));
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PUSH_SERVICE_ACTION", true);
        intent.putExtra("msgData", msgData);
        intent.putExtra("msgContent", msgContent);
        context.startActivity(intent);
    }
}
