/*
 * Static helpers that register this device with the XG push service, either bound to a user
 * account or by device alone. The account variant skips registration for a null or empty account
 * and logs success or failure through an inline callback. The device variant passes no callback.
 */
package com.zalveno.szgiyy_patient.notify.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送注册
 */
public class PushRegistrar {

    // 通过账号注册
    public static void registerWithAccount(Context context, String account) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither value triggers a
        // registration call.
        if (TextUtils.isEmpty(account)) {
            return;
        } else {
            XGPushManager.registerPush(context, account,
                    new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object data, int flag) {
                            // The success data object is logged as the device token, and nothing
                            // else is done with it.
                            Log.e("TPush", "注册成功，设备token为：" + data);
                        }
                        @Override
                        public void onFail(Object data, int errCode, String msg) {
                            Log.e("TPush", "注册失败，错误码：" + errCode + ",错误信息：" + msg);
                        }
                    });
        }
    }


    // 通过设备注册
    public static void register(Context context) {
        XGPushManager.registerPush(context);
    }

}
