// Stand-in for the Hyphenate chat demo helper (not served by any registry): no chat server, the chat lives in ChatStore.
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.ChatStore;

/**
 * Keeps the chat settings the app hands over. Nothing here logs the account in elsewhere, so the
 * logout listener is only kept.
 */
public class DemoHelper {

    /** Told when the same account logs in on another device. */
    public interface Logout {
        void isLoginInOther();
    }

    private static final DemoHelper instance = new DemoHelper();

    private Context appContext;
    private Class<?> notificationTarget;
    private int icon;
    private Logout logoutListener;

    public static DemoHelper getInstance() {
        return instance;
    }

    /** notificationTarget is the activity a chat notification would open. */
    public void init(Context context, Class<?> notificationTarget) {
        this.appContext = context.getApplicationContext();
        this.notificationTarget = notificationTarget;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLogoutListener(Logout logoutListener) {
        this.logoutListener = logoutListener;
    }

    /** Drops the local conversations, then calls back onSuccess (callback may be null). */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        ChatStore.getInstance().clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
