/*
 * Stores and reads display names and avatar strings for chat users in a private SharedPreferences
 * file named "Chat_EASEUI", plus one pair of values for the local user. getInstance hands out a
 * single shared instance and remembers the Context used to open the file. Every other method opens
 * the file lazily on first use, so getInstance must have been called with a non-null Context
 * before any read or write. Other users' values live under keys "avatar_" or "nick_" followed by
 * the user id, and the local user's values live under "avatar_my" and "nick_my".
 */
package com.hyphenate.easeui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class ChatUserInfo {

    /**
     * Static and set only while still null, so the first non-null Context passed to getInstance is
     * kept for the life of the process and later ones are ignored.
     */
    private static Context mContext;
    private static ChatUserInfo chatUserInfo;
    private SharedPreferences sharedPreferences;

    public static ChatUserInfo getInstance(Context context) {
        if (mContext == null)
            mContext = context;
        if (chatUserInfo == null) {
            chatUserInfo = new ChatUserInfo();
        }
        return chatUserInfo;
    }

    public String getAvatar(String userId) {
        return getAvatar(userId, "");
    }

    /**
     * A null or empty userId skips the lookup and returns "" rather than defaultAvatar; otherwise
     * defaultAvatar comes back only when nothing is stored under "avatar_" plus the id.
     */
    public String getAvatar(String userId, String defaultAvatar) {
        String avatar = "";
        if (!TextUtils.isEmpty(userId)) {
            if (sharedPreferences == null)
                sharedPreferences = mContext.getSharedPreferences("Chat_EASEUI", Context.MODE_PRIVATE);
            avatar = sharedPreferences.getString("avatar_" + userId, defaultAvatar);
        }
        return avatar;
    }

    public String getMyAvatar() {
        return getMyAvatar("");
    }

    public String getMyAvatar(String defaultAvatar) {
        if (sharedPreferences == null)
            sharedPreferences = mContext.getSharedPreferences("Chat_EASEUI", Context.MODE_PRIVATE);
        return sharedPreferences.getString("avatar_my", defaultAvatar);
    }

    public String getMyNick() {
        return getMyNick("");
    }

    public String getMyNick(String defaultNick) {
        if (sharedPreferences == null)
            sharedPreferences = mContext.getSharedPreferences("Chat_EASEUI", Context.MODE_PRIVATE);
        return sharedPreferences.getString("nick_my", defaultNick);
    }

    public String getNick(String userId) {
        return getNick(userId, "");
    }

    /**
     * Same rule as getAvatar: a missing userId yields "", a missing stored nick yields
     * defaultNick.
     */
    public String getNick(String userId, String defaultNick) {
        String nick = "";
        if (!TextUtils.isEmpty(userId)) {
            if (sharedPreferences == null)
                sharedPreferences = mContext.getSharedPreferences("Chat_EASEUI", Context.MODE_PRIVATE);
            nick = sharedPreferences.getString("nick_" + userId, defaultNick);
        }
        return nick;
    }

    /**
     * Empty avatar or nick arguments are left out of the edit, so saving ("42", "", "Li") writes
     * only nick_42 and keeps the stored avatar_42; commit writes synchronously on the calling
     * thread.
     */
    public void savaData(String userId, String avatar, String nick) {
        if (!TextUtils.isEmpty(userId)) {
            if (sharedPreferences == null)
                sharedPreferences = mContext.getSharedPreferences("Chat_EASEUI", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            if (!TextUtils.isEmpty(avatar))
                edit.putString("avatar_" + userId, avatar);
            if (!TextUtils.isEmpty(nick))
                edit.putString("nick_" + userId, nick);
            edit.commit();
        }
    }

    /**
     * Uses the same skip-if-empty rule as savaData, so an empty argument never clears a stored own
     * avatar or nick.
     */
    public void savaMyData(String avatar, String nick) {
        if (sharedPreferences == null)
            sharedPreferences = mContext.getSharedPreferences("Chat_EASEUI", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if (!TextUtils.isEmpty(avatar))
            edit.putString("avatar_my", avatar);
        if (!TextUtils.isEmpty(nick))
            edit.putString("nick_my", nick);
        edit.commit();
    }


}
