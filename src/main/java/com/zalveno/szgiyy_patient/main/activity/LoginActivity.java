/*
 * Signs a user in by phone and password. onClick checks the inputs, login sends a token request
 * with the hashed password, and onSuccess stores the session and closes the screen. On failure the
 * screen stays open and shows the server's message.
 */
package com.zalveno.szgiyy_patient.main.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ChatUserInfo;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.RxBus;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.InputValidator;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.main.model.Auth;

import java.util.List;

import org.xutils.common.util.MD5;

/**
 * Phone + password login. Extra "type" = "101" means the account was logged in elsewhere.
 * On success the user, token and family are stored, push is bound to the uid, RxBus 101 is posted
 * and RESULT_OK returned.
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText phoneInput;
    private EditText passwordInput;

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.login_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        // Only an exact "101" shows the notice; a missing extra or any other value shows nothing.
        if ("101".equals(getIntent().getStringExtra("type"))) {
            ToastUtils.show(this, R.string.login_other_device);
        }
    }

    @Override
    public void onClick(View view) {
        // The phone is checked first and the password only if the phone passes, so only the first
        // failing check reports. The phone is trimmed, but the password is sent as typed.
        if (InputValidator.validatePhone(this, phoneInput) && !ViewUtils.showIfEmpty(this, passwordInput, "请输入密码")) {
            login(phoneInput.getText().toString().trim(), passwordInput.getText().toString());
        }
    }

    private void login(String phone, String password) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/user/login");
        request.addParam("phone", phone);
        // Only the MD5 hex digest of the password goes into the request.
        request.addParam("password", MD5.md5(password));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Auth is parsed from the whole body, while the user and the family list are read
                // from the response's "user" and "users" data.
                Auth auth = JsonUtils.fromJson(response.getBody(), Auth.class);
                User user = response.getData("user", User.class);
                List<User> family = response.getData("users", new TypeToken<List<User>>() {
                });
                // The user, token and token time are written first; UserManager treats a stored
                // user plus a non-empty token as logged in.
                UserManager.getInstance().saveUser(LoginActivity.this, user);
                UserManager.getInstance().saveToken(LoginActivity.this, auth.getToken());
                UserManager.getInstance().updateTokenTime(LoginActivity.this);
                CustomApplication.getInstance().registerPush(LoginActivity.this);
                // Deleting first makes the local user table hold exactly the family just returned.
                UserDao.deleteAllUsers();
                UserDao.saveNewUsers(family);
                ChatUserInfo.getInstance(LoginActivity.this).savaMyData(user.getAvatar(), user.getName());
                // Posted after all storage, so subscribers such as MainActivity read the new user
                // when they refresh.
                RxBus.getInstance().post(101);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.show(LoginActivity.this, response.getMessage());
            }
        });
    }
}
