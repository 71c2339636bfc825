/*
 * Checks two paths of HttpClient.send with a token-refreshing request. A token past its refresh
 * age is replaced before the call goes out. A token the server rejects ends the session and opens
 * the login screen. The send helper idles the main looper until one of the callbacks has run, and
 * leaves the response in success or failure for the assertions.
 */
package com.zalveno.fast.gofast.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.SpUtil;
import com.zalveno.szgiyy_patient.BackendTestBase;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import org.junit.Test;

/** The request paths every job rests on (login's own success and failure are LoginActivityTest's). */
public class HttpClientTest extends BackendTestBase {
    private ApiResponse success;
    private ApiResponse failure;

    private void send(String url) {
        HttpClient.send(context, new TokenRefreshRequest(url), new RequestCallback() {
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
    public void oldTokenIsRefreshedFirstAndTheNewOneSent() {
        login();
        String old = UserManager.getInstance().getToken(context);
        // Backdates the saved token time by 51 minutes, so the request treats the token as due for
        // refresh before it sends.
        SpUtil.put(context, "token_time", String.valueOf(System.currentTimeMillis() - 51 * 60 * 1000));
        send("http://api.vendor.example:18088/v2/token/revoke");
        String fresh = UserManager.getInstance().getToken(context);
        assertNotNull(success);
        assertNotEquals(old, fresh);
        // The server still knows the old token but not the fresh one, which shows that the revoke
        // call went out carrying the new token.
        assertNotNull(server.data().uid(old));
        assertNull(server.data().uid(fresh)); // the revoke carried the new token
        // The refresh also restamped the token time within the last minute.
        assertTrue(System.currentTimeMillis() - UserManager.getInstance().getTokenTime(context) < 60_000);
    }

    @Test
    public void unknownTokenLogsOutAndOpensLogin() {
        login();
        // The server never issued this token, so the reply comes back with the invalid-token
        // errcode.
        UserManager.getInstance().saveToken(context, "expired");
        send("http://api.clinic.example:18088/v2/user/query");
        assertEquals(HttpClient.TOKEN_INVALID, (int) failure.getData("errcode", Integer.class));
        assertFalse(UserManager.getInstance().isLoggedIn(context));
        // Robolectric records the activity that the logout started, which lets the test check it.
        Intent login = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
