/*
 * Handles Xiaomi push callbacks. A successful registration stores the returned regId as the push
 * id. A clicked notification launches MainActivity with PUSH_SERVICE_ACTION set, the message
 * content as msgData and the description as PUSH_TEXT_CONTENT. The text key differs from the
 * msgContent key used by the Huawei receiver.
 */
package com.obnefen.volafox.ui.home;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;

/**
 * 小米推送接收：注册成功后保存推送ID（首页请求时上报）；点击通知时打开 MainActivity，
 * 由它的 handlePushData 处理消息内容（content 为消息数据 JSON，description 为通知文字）
 */
public class XiaoMiMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // 结果码 0 为成功，第一个参数为 regId
        if (message.getResultCode() == 0 && message.getCommandArguments().size() > 0) {
            // A failure or an empty argument list leaves the stored push id unchanged.
            String regId = message.getCommandArguments().get(0);
            AppLogger.logMessage("XiaoMiMessageReceiver onReceiveRegisterResult regId = " + regId);
            SettingsPrefs.setPushId(regId);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent(context, MainActivity.class);
        // A new task is needed because the receiver's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PUSH_SERVICE_ACTION", true);
        intent.putExtra("msgData", message.getContent());
        intent.putExtra("PUSH_TEXT_CONTENT", message.getDescription());
        context.startActivity(intent);
    }
}
