/*
 * Shows the signed-in user's avatar, username and phone, and draws a QR code whose content is a
 * JSON object built from that user's fields. UserManager supplies the user. If it returns null,
 * the views stay empty and no code is drawn, because qrContent is only set inside the null check.
 * Encoding errors are caught and printed, leaving the image blank.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.DensityUtil;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.image.GlideImageLoader;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.util.QrCodeEncoder;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 二维码
 */

public class ZxingActivity extends BaseTitleActivity {
    private ImageView qrImageView;
    /**
     * Null until initData finds a current user; the empty check below relies on that.
     */
    private String qrContent;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView phoneView;

    @Override
    protected void initTitle(TextView tv_title) {
        tv_title.setText("二维码");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        qrImageView = (ImageView) findViewById(R.id.qr_image);
        avatarView = (ImageView) findViewById(R.id.qr_head);
        userNameView = (TextView) findViewById(R.id.qr_username);
        phoneView = (TextView) findViewById(R.id.qr_phone);
    }

    @Override
    public void initData() {
        User user = UserManager.getInstance().getCurrentUser(this);
        if (user != null) {
            GlideImageLoader.getInstance().display(this,avatarView,user.getAvatar());
            // The header shows getUser_name, while the QR JSON uses getName.
            userNameView.setText(user.getUser_name());
            phoneView.setText(user.getPhone());

            // Keys are Chinese labels, and a HashMap keeps no insertion order, so the key order in
            // the JSON text may differ from the order of the puts. Gender is always an empty
            // string.
            Map<String, Object> param = new HashMap<>();
            param.put("姓名", user.getName());
            param.put("手机号", user.getPhone());
            param.put("年龄", user.getAge());
            param.put("性别", "");
            param.put("付费方式", user.getMedical_type());
            JSONObject json = new JSONObject(param);
            qrContent = json.toString();
        }

        if (!TextUtils.isEmpty(qrContent)) {
            try {
                // The code is 252 dp wide, converted to pixels for this device's density.
                Bitmap qrCodeBitmap = QrCodeEncoder.encode(qrContent, DensityUtil.dp2px(this, 252));
                qrImageView.setImageBitmap(qrCodeBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

    }
}
