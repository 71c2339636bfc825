/*
 * Checks login and profile form fields through ViewUtils, stopping at the first failure so only
 * that one reports.
 */
package com.zalveno.szgiyy_patient.main.chat;

import android.app.Activity;
import android.widget.EditText;

import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;

/**
 * Form checks; each failure shows a toast and returns false.
 */
public class InputValidator {

    public static boolean validateName(Activity activity, EditText nameInput) {
        return !ViewUtils.showIfEmpty(activity, nameInput, "请输入姓名");
    }

    public static boolean validatePhone(Activity activity, EditText phoneInput) {
        // The pattern is a 1 followed by ten digits, eleven characters in all, and it is checked
        // only when the field is not empty.
        return !ViewUtils.showIfEmpty(activity, phoneInput, "请输入手机号")
                && ViewUtils.checkPattern(activity, phoneInput, "1\\d{10}", "请输入正确的手机号");
    }

    public static boolean validatePasswords(Activity activity, EditText oldInput, EditText newInput, EditText reInput) {
        if (ViewUtils.showIfEmpty(activity, oldInput, "请输入原密码") || ViewUtils.showIfEmpty(activity, newInput, "请输入新密码")) {
            return false;
        }
        // Both new entries are trimmed before comparing, so "abc " and "abc" match; the old
        // password is only checked for emptiness.
        if (!newInput.getText().toString().trim().equals(reInput.getText().toString().trim())) {
            ToastUtils.show(activity, "两次输入的新密码不一致");
            return false;
        }
        return true;
    }
}
