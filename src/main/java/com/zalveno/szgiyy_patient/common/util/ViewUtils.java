/*
 * Small view helpers: one loads the signed-in user's avatar with a fallback image based on sex,
 * and the others validate form input, showing a toast with the given tip when a check fails. The
 * return values run opposite ways: showIfEmpty returns true when the input is empty (the failing
 * case), while checkPattern returns true when the input is valid.
 */
package com.zalveno.szgiyy_patient.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ImageLoaderUtils;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Pattern;

public class ViewUtils {

    public static void loadAvatar(Context context, ImageView avatar) {
        String url = UserManager.getInstance().getAvatar(context);
        if (url == null || "".equals(url)) {
            String sex = IdCardValidator.getSex(UserManager.getInstance().getCardNumber(context));
            if ("F".equals(sex)) {
                url = "drawable://" + R.drawable.avatar_female;
            } else {
                url = "drawable://" + R.drawable.avatar_male;
            }
        }
        ImageLoader.getInstance().displayImage(url, avatar, ImageLoaderUtils.getDisplayOptions(R.drawable.avatar), ImageLoaderUtils.getLoadingListener());
    }

    /**
     * The text is trimmed first, so input of only spaces counts as empty.
     */
    public static boolean showIfEmpty(Context context, EditText editText,String tip) {
        return showIfEmpty(context, editText.getText().toString().trim(),tip);
    }

    /**
     * Pattern.matches needs the whole trimmed text to match, not just part of it.
     */
    public static boolean checkPattern(Context context, EditText editText,String pattern,String tip){
        if (!Pattern.matches(pattern, editText.getText().toString().trim())){
            ToastUtils.show(context,tip);
            return false;
        }
        return true;
    }

    public static boolean showIfEmpty(Context context, TextView textView,String tip) {
        return showIfEmpty(context, textView.getText().toString().trim(),tip);
    }

    public static boolean showIfEmpty(Context context, String string,String tip) {
        if (TextUtils.isEmpty(string)) {
            ToastUtils.show(context, tip);
            return true;
        }
        return false;
    }
}
