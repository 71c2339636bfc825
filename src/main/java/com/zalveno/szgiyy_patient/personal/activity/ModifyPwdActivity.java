/*
 * Collects the old, new and repeated passwords, checks them with InputValidator and asks for
 * confirmation. It then sends all three as MD5 hashes to the password endpoint. The right text of
 * the title bar acts as the confirm button. The trimmed values are copied into fields at click
 * time, so the dialog's confirm button submits the values that passed validation even if the
 * inputs change while the dialog is open.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.main.chat.InputValidator;

import org.xutils.common.util.MD5;

public class ModifyPwdActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText rePasswordInput;
    /**
     * Set only after validation succeeds, and read later by submitPasswordChange.
     */
    private String oldPassword;
    private String newPassword;
    private String rePassword;

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(R.string.mpass_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        this.showTitleViews(false, true, false);
        this.oldPasswordInput = (EditText)this.findViewById(R.id.cp_oldpass);
        this.newPasswordInput = (EditText)this.findViewById(R.id.cp_newpass);
        this.rePasswordInput = (EditText)this.findViewById(R.id.cp_renewpass);
        // The right title text is labelled and wired to this activity's onClick, which makes it
        // the submit control.
        this.getRightText().setText(R.string.confirm);
        this.getRightText().setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title's right text is handled. Any other view id falls through without
            // effect.
            case R.id.title_righttext:
                if (InputValidator.validatePasswords(this, this.oldPasswordInput, this.newPasswordInput, this.rePasswordInput)) {
                    this.oldPassword = this.oldPasswordInput.getText().toString().trim();
                    this.newPassword = this.newPasswordInput.getText().toString().trim();
                    this.rePassword = this.rePasswordInput.getText().toString().trim();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.note).setMessage("确认修改密码?");
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ModifyPwdActivity.this.submitPasswordChange();
                        }
                    }).show();
                }
                break;
        }

    }

    private void submitPasswordChange() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/user/password");
        // Values are trimmed before hashing, so leading or trailing spaces never reach the hash.
        // The repeated password is hashed and sent too.
        request.addParam("old_password", MD5.md5(this.oldPassword));
        request.addParam("password", MD5.md5(this.newPassword));
        request.addParam("repassword", MD5.md5(this.rePassword));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                ToastUtils.show(ModifyPwdActivity.this, "密码修改成功！");
                // Closes right after success. On failure the screen stays open with the inputs
                // intact.
                ModifyPwdActivity.this.finish();
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.show(ModifyPwdActivity.this, response.getMessage());
            }
        });
    }
}
