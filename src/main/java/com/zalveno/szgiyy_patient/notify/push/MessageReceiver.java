/*
 * Receives XG push SDK callbacks for notification clicks, registration, unregistration, tag
 * changes and pass-through text messages. Each handler builds a status string from the SDK result
 * object and error code, logs it under the TPushReceiver tag and passes it to show. The click and
 * text-message handlers also parse the message's custom content as a JSON object and log its "key"
 * field when it is present. A click with action type 0 also sends a broadcast that carries one
 * string extra.
 */
package com.zalveno.szgiyy_patient.notify.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息接收器
 */
public class MessageReceiver extends XGPushBaseReceiver {
    private Intent dialogIntent = new Intent("com.qq.xgdemo.activity.SHOW_DIALOG");

    private void show(Context context, String text) {

    }

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        // The SDK may pass null for either argument, and then the handler does nothing: no log, no
        // broadcast and no show call.
        if (context == null || message == null) {
            return;
        }
        // Stays empty for any action type other than 0 or 2, so in that case an empty string is
        // logged and shown.
        String text = "";
        if (message.getActionType() == 0L) {
            text = "通知被打开 :" + message;
            // Only an opened notification (action type 0) sends this broadcast. Its action string
            // and the "yaner" extra are plain literals, so a receiver must register for exactly
            // this action text.
            Intent intent = new Intent("发送广播");
            intent.putExtra("yaner", "发送广播，相当于在这里传送数据");
            context.sendBroadcast(intent);
        } else if (message.getActionType() == 2L) {
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is parsed only when it is non-empty. Malformed JSON is caught and
        // printed, and the handler still goes on to log and show the text.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true both when "key" is absent and when it holds JSON null, so the
                // getString below is reached only for a real value.
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
        show(context, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The text embeds the result object's toString. For example, a failure with error code 2
        // logs that string followed by 注册失败，错误码：2.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = message + "注册成功";
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        show(context, text);

    }

    // 反注册
    @Override
    public void onUnregisterResult(Context context, int errorCode) {

        // Only the context is checked here because this callback receives no result object.
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d("TPushReceiver", text);
        show(context, text);

    }

    // 设置标签
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is wrapped in double quotes in both outcomes, so a null tagName shows up as
        // "null" in the log.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        show(context, text);

    }

    // 删除标签
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d("TPushReceiver", text);
        show(context, text);

    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The message's toString is prefixed before the custom content is examined. Parsing
        // mirrors the click handler, and a parse failure only prints the stack trace before
        // logging continues.
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d("TPushReceiver", "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("TPushReceiver", text);
        show(context, text);
    }
}
