/*
 * Request base that adds session handling on top of BaseRequest. fillParams writes the fixed
 * hospital and app type and the stored token into the map it is given, and needRefresh measures
 * the age of the stored token time. A refresh either stores the new token with a new timestamp or
 * logs the user out and opens the login screen. Values passed to addParam are also copied into a
 * local map that getParams returns.
 */
package com.zalveno.szgiyy_patient.common.http;

import android.content.Context;
import android.content.Intent;

import com.zalveno.fast.gofast.base.BaseApplication;
import com.zalveno.fast.gofast.http.model.BaseRequest;
import com.zalveno.fast.gofast.util.CryptoUtil;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import java.util.HashMap;
import java.util.Map;

public class TokenRefreshRequest extends BaseRequest {
    protected Map<String, Object> params;

    public TokenRefreshRequest(String subUrl) {
        super(subUrl);
        params = new HashMap<>();
    }

    @Override
    public void onTokenInvalid(Context context) {
        UserManager.getInstance().logout(BaseApplication.getContext());
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an activity.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onRefreshSuccess(Context context, BaseRequest request, String token) {
        UserManager.getInstance().saveToken(context, token);
        // Resetting the token time restarts the age that needRefresh measures.
        UserManager.getInstance().updateTokenTime(context);
    }

    @Override
    public void addParam(String key, Object value) {
        super.addParam(key, value);
        params.put(key, value);
    }

    @Override
    public void fillParams(Map<String, Object> map) {
        map.put("hospital", "1059");
        map.put("app_type", "patient");
        map.put("token", UserManager.getInstance().getToken(BaseApplication.getContext()));
    }

    @Override
    public boolean needRefresh() {
        // Refresh once the stored token time is older than 50 minutes
        long time = UserManager.getInstance().getTokenTime(CustomApplication.getContext());
        // A stored time of 0 never asks for a refresh. Otherwise, a token saved 51 minutes ago
        // gives 3,060,000 ms, which is above 3,000,000, so the result is true.
        if (time != 0) {
            if (System.currentTimeMillis() - time > 3000000) return true;
        }

        return false;
    }

    @Override
    public String getUrl() {
        return "http://api.hospital-app.example:18088/v2/token/refresh.jsp";
    }

    @Override
    public CryptoUtil getStorage() {
        return SecureCrypto.getInstance();
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
