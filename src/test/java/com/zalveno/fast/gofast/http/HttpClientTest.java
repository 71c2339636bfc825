package com.zalveno.fast.gofast.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalveno.fast.gofast.base.BaseApplication;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.model.BaseRequest;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.CryptoUtil;
import com.zalveno.fast.gofast.util.SpUtil;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import java.util.Map;

import org.junit.Test;
import org.xutils.common.util.MD5;

public class HttpClientTest extends BackendTestBase {
    private ApiResponse success;
    private ApiResponse failure;

    /** The app's request hooks, as in TokenRefreshRequest (which does not compile yet). */
    private static class AppRequest extends BaseRequest {
        AppRequest(String url) {
            super(url);
        }

        @Override
        public void fillParams(Map<String, Object> map) {
            map.put("hospital", "1059");
            map.put("app_type", "patient");
            map.put("token", UserManager.getInstance().getToken(BaseApplication.getContext()));
        }

        @Override
        public boolean needRefresh() {
            long time = UserManager.getInstance().getTokenTime(BaseApplication.getContext());
            return time != 0 && System.currentTimeMillis() - time > 3000000;
        }

        @Override
        public String getUrl() {
            return "http://api.hospital-app.example:18088/v2/token/refresh.jsp";
        }

        @Override
        public CryptoUtil getStorage() {
            return SecureCrypto.getInstance();
        }

        @Override
        public void onTokenInvalid(Context context) {
            UserManager.getInstance().logout(context);
        }

        @Override
        public void onRefreshSuccess(Context context, BaseRequest request, String token) {
            UserManager.getInstance().saveToken(context, token);
            UserManager.getInstance().updateTokenTime(context);
        }
    }

    private void send(String url, String... params) {
        AppRequest request = new AppRequest(url);
        for (int i = 0; i < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        HttpClient.send(context, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                success = response;
            }

            @Override
            public void onFailure(ApiResponse response) {
                failure = response;
            }
        });
        await(() -> success != null || failure != null);
    }

    @Test
    public void replyReachesOnSuccess() {
        send("http://api.hospital-app.example:18088/v2/user/login", "phone", "13800138000", "password", MD5.md5("123456"));
        assertEquals("张伟", success.getData("user", User.class).getName());
        assertNotNull(server.data().uid(success.getData("token", String.class)));
    }

    @Test
    public void errcodeGoesToOnFailureWithTheMessage() {
        send("http://api.hospital-app.example:18088/v2/user/login", "phone", "13800138000", "password", MD5.md5("wrong"));
        assertNull(success);
        assertEquals("密码错误", failure.getMessage());
    }

    @Test
    public void oldTokenIsRefreshedFirstAndTheNewOneSent() {
        login();
        String old = UserManager.getInstance().getToken(context);
        SpUtil.put(context, "token_time", String.valueOf(System.currentTimeMillis() - 51 * 60 * 1000));
        send("http://api.vendor.example:18088/v2/token/revoke");
        String fresh = UserManager.getInstance().getToken(context);
        assertNotNull(success);
        assertNotEquals(old, fresh);
        assertNotNull(server.data().uid(old));
        assertNull(server.data().uid(fresh)); // the revoke carried the new token
        assertTrue(System.currentTimeMillis() - UserManager.getInstance().getTokenTime(context) < 60_000);
    }
}
