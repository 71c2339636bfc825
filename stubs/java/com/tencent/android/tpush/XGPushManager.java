// Stand-in for the Tencent XG push SDK (not served by any registry): registers nothing remotely.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Registration only keeps the account, a made-up local device token and the notification
 * builder in memory. Every registration succeeds, and its result also reaches the app's push
 * receiver as an XGPushBaseReceiver.ACTION broadcast.
 */
public class XGPushManager {

    private static final String token = "local-" + UUID.randomUUID();
    private static String account;
    private static XGCustomPushNotificationBuilder notificationBuilder;

    public static void registerPush(Context context) {
        account = null;
        sendRegisterResult(context);
    }

    /** Binds the account and calls back onSuccess with the local token, on the calling thread. */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        XGPushManager.account = account;
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
        sendRegisterResult(context);
    }

    private static void sendRegisterResult(Context context) {
        context.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_REGISTER)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, XGPushBaseReceiver.SUCCESS)
                .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token)
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account));
    }

    public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
        notificationBuilder = builder;
    }
}
