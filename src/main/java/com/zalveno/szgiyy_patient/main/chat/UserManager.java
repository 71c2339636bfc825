package com.zalveno.szgiyy_patient.main.chat;

import android.content.Context;
import android.text.TextUtils;

import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.SpUtil;
import com.zalveno.szgiyy_patient.db.model.User;

/**
 * The logged-in user, kept in SpUtil: the user as JSON under LoginActivity's class name (as
 * ModifyDataActivity writes it), the token and the time it was saved. Logged in = a user and a token.
 */
public class UserManager {
    private static final String KEY_USER = "com.zalveno.szgiyy_patient.main.activity.LoginActivity";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOKEN_TIME = "token_time";
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLoggedIn(Context context) {
        return getCurrentUser(context) != null && !TextUtils.isEmpty(getToken(context));
    }

    /** The stored user, or null. */
    public User getCurrentUser(Context context) {
        return JsonUtils.fromJson((String) SpUtil.get(context, KEY_USER, ""), User.class);
    }

    public void saveUser(Context context, User user) {
        SpUtil.put(context, KEY_USER, JsonUtils.toJson(user));
    }

    /** Forgets the user and the token. */
    public void logout(Context context) {
        SpUtil.put(context, KEY_USER, "");
        SpUtil.put(context, KEY_TOKEN, "");
        SpUtil.put(context, KEY_TOKEN_TIME, "0");
    }

    public String getUserId(Context context) {
        User user = getCurrentUser(context);
        return user == null ? null : user.getUid();
    }

    public String getUserName(Context context) {
        User user = getCurrentUser(context);
        return user == null ? null : user.getUser_name();
    }

    public String getCardNumber(Context context) {
        User user = getCurrentUser(context);
        return user == null ? null : user.getCard_number();
    }

    public String getAvatar(Context context) {
        User user = getCurrentUser(context);
        return user == null ? null : user.getAvatar();
    }

    public void saveAvatar(Context context, String avatar) {
        User user = getCurrentUser(context);
        if (user != null) {
            user.setAvatar(avatar);
            saveUser(context, user);
        }
    }

    public String getToken(Context context) {
        return (String) SpUtil.get(context, KEY_TOKEN, "");
    }

    public void saveToken(Context context, String token) {
        SpUtil.put(context, KEY_TOKEN, token);
    }

    /** When the token was last saved by updateTokenTime, in ms; 0 if never. */
    public long getTokenTime(Context context) {
        return Long.parseLong((String) SpUtil.get(context, KEY_TOKEN_TIME, "0"));
    }

    public void updateTokenTime(Context context) {
        SpUtil.put(context, KEY_TOKEN_TIME, String.valueOf(System.currentTimeMillis()));
    }
}
