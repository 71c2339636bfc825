/*
 * Shows the signed-in user's profile hub. The title shows the user name, the avatar is loaded into
 * ivPhoto, and one click handler opens the QR, profile and password screens, starts an update
 * check, or asks to confirm logout. Avatar changes go through one AvatarPicker that is created on
 * the first photo click. Activity results with request codes 1 to 3 and permission results with
 * codes 1 and 2 are passed back into that same picker. The static listener set through
 * setDataListener is handed to the picker each time it is shown.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.AvatarPicker;
import com.zalveno.szgiyy_patient.common.util.FileUtil;
import com.zalveno.szgiyy_patient.common.util.UpdateManager;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

public class DataActivity extends BaseTitleActivity {

    /**
     * Created on the first avatar click and reused after that. onActivityResult and the permission
     * branches for codes 1 and 2 call it without a null check, so it must exist before those
     * results arrive.
     */
    private AvatarPicker photoPicker;
    /**
     * Static, so one listener is shared by every DataActivity instance and stays set after an
     * activity finishes, until setDataListener replaces it.
     */
    private static DataUpdateListener dataListener;

    @Override
    protected void initTitle(TextView textView) {
        // The title is the stored user name rather than a fixed string resource.
        textView.setText(UserManager.getInstance().getUserName(this));
    }

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data;
    }

    @Override
    public void initView() {
        // Binding must come first, because ivPhoto is a ButterKnife field and stays null until
        // bind runs.
        ButterKnife.bind(this);
        ViewUtils.loadAvatar(this, this.ivPhoto);
    }

    @Override
    public void initData() {
    }

    /**
     * Only read when the picker is shown, so a listener set later applies from the next photo
     * click.
     */
    public static void setDataListener(DataUpdateListener listener) {
        dataListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 2 takes the Uri from the result intent and sends it to cropImage. A result without
        // an intent is ignored.
        if (requestCode == 2) {
            if (data != null) {
                Uri uri = data.getData();
                this.photoPicker.cropImage(uri);
            }
        } else if (requestCode == 3) {
            if (data != null) {
                // Code 3 expects the bitmap in the "data" extra and uploads it only when one is
                // present.
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    this.photoPicker.uploadBitmap(bitmap);
                }
            }
        } else if (requestCode == 1) {
            // Code 1 ignores the intent and works from the picker's temp file instead. It crops
            // the file through a Uri from FileUtil, but only if the file exists.
            if (this.photoPicker.getTempFile().exists()) {
                Uri photoUri = FileUtil.getUriForFile(this, this.photoPicker.getTempFile());
                this.photoPicker.cropImage(photoUri);
            }
            // The temp file is cleared whether or not a crop was started, so the next capture
            // starts without a stale file.
            this.photoPicker.setTempFile(null);
        }

    }

    @OnClick({R.id.iv_photo, R.id.tv_quit, R.id.tv_my_zxing, R.id.tv_modify_data, R.id.tv_modify_pwd, R.id.tv_version_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                if (this.photoPicker == null) {
                    this.photoPicker = new AvatarPicker(this, this.ivPhoto);
                }

                // The same picker is shown again on every click, with whatever listener is set at
                // that moment.
                this.photoPicker.show(dataListener);
                break;
            case R.id.tv_my_zxing:
                this.startActivity(new Intent(this, ZxingActivity.class));
                break;
            case R.id.tv_modify_data:
                this.startActivity(new Intent(this, ModifyDataActivity.class));
                break;
            case R.id.tv_modify_pwd:
                this.startActivity(new Intent(this, ModifyPwdActivity.class));
                break;
            case R.id.tv_version_update:
                UpdateManager.checkUpdate(this, 1);
                break;
            case R.id.tv_quit:
                // Confirming logs out with logoutUser(false) and then finishes this screen.
                // Cancelling only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.logout_note).setMessage(R.string.logout_quit_note);
                builder.setPositiveButton(R.string.confirmed, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomApplication.getInstance().logoutUser(false);
                        DataActivity.this.finish();
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array counts as a denial and shows the no-permission toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.photoPicker.takePhoto();
            } else {
                ToastUtils.show(this, R.string.no_permission);
            }
        }

        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.photoPicker.pickFromAlbum();
            } else {
                ToastUtils.show(this, R.string.no_permission);
            }
        }

        // On code 15 the download starts only if UpdateManager.latestVersion was set earlier.
        // Otherwise the grant does nothing.
        if (requestCode == 15) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (UpdateManager.latestVersion != null) {
                    UpdateManager.downloadApk(this, UpdateManager.latestVersion.getVersion(), UpdateManager.latestVersion.getUrl());
                }
            } else {
                ToastUtils.show(this, R.string.no_permission);
            }
        }

    }

    /**
     * Handed to AvatarPicker.show, which receives whatever listener is currently stored in
     * dataListener.
     */
    public interface DataUpdateListener {
        void onDataUpdated();
    }
}
