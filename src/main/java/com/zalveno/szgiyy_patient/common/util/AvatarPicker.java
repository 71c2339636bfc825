/*
 * Runs the avatar change flow. show opens a bottom popup and dims the window, and the popup
 * buttons go through selectSource, which either requests camera or storage permission or starts
 * the camera (request code 1) or the gallery (request code 2). cropImage starts a square crop with
 * request code 3. The results arrive in the host activity, which calls back into cropImage and
 * uploadBitmap; tempFile carries the camera output path between those calls. uploadBitmap saves
 * the bitmap as JPEG and posts it as multipart. On success it stores the returned URL locally,
 * reloads the image view, notifies the listener and then records the URL through saveAvatar.
 */
package com.zalveno.szgiyy_patient.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.activity.DataActivity;
import com.hyphenate.easeui.ChatUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AvatarPicker implements View.OnClickListener {
    private PopupWindow popupWindow;
    private Activity activity;
    /**
     * Set on each show call and may be null; it is only notified after a successful upload.
     */
    private DataActivity.DataUpdateListener callback;
    /**
     * Set by takePhoto or setTempFile; holds the path the camera writes to.
     */
    private File tempFile;
    private ImageView avatarView;

    public AvatarPicker(Activity activity, ImageView view) {
        this.activity = activity;
        this.avatarView = view;

        initPopupWindow();
    }

    /**
     * Sends an already uploaded image URL to the user API. Only on success does it update the
     * stored user, the chat profile cache and the saved avatar URL; onFailure does nothing.
     */
    private void saveAvatar(final String avatarUrl) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/user/avatar");

        request.addParam("avatar", avatarUrl);
        HttpClient.send(activity, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                User user = UserManager.getInstance().getCurrentUser(activity);
                user.setAvatar(avatarUrl);
                UserManager.getInstance().saveUser(activity, user);

                ChatUserInfo.getInstance(activity).savaData(user.getUid(), avatarUrl, user.getName());
                UserManager.getInstance().saveAvatar(activity, avatarUrl);
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {

            }
        });
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_avatar, null);
        TextView takePhoto = (TextView) contentView.findViewById(R.id.take_photo);
        TextView chooseAlbum = (TextView) contentView.findViewById(R.id.choose_album);
        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);

        takePhoto.setOnClickListener(this);
        chooseAlbum.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // The last argument makes the popup focusable, so it receives the key and touch events.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable gives the popup a background, which PopupWindow needs on older
        // platform versions before outside touches dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        // A touch on the content that no button consumes dismisses the popup; returning false lets
        // the touch carry on.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
                return false;
            }
        });

        // Any dismissal, whether from a button, a touch or the back key, undoes the dim that show
        // applied.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    public File getTempFile() {
        return tempFile;
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Code 1 means camera and 2 means album. The same codes are used as permission request codes,
     * so once permission is granted the activity can call selectSource again with that code. Any
     * other code does nothing.
     */
    public void selectSource(Activity activity, int requestCode) {
        switch (requestCode) {
            case 1:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    takePhoto();
                }
                break;
            case 2:
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    pickFromAlbum();
                }
                break;

            default:
                break;
        }
    }

    public void uploadBitmap(Bitmap bitmap) {
        // A random UUID name gives each crop its own file in the avatar directory.
        File file = new File(FileUtil.getAvatarDir(activity), UUID.randomUUID().toString() + "_crop.jpg");

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 80 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            ToastUtils.show(activity, "头像上传失败");
            // A failed write returns before the upload, so nothing is posted.
            return;
        }

        String url = "http://cloud.hospital-app.example/pu/upload.php";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);

        params.addBodyParameter("name", file.getName());
        params.addBodyParameter("type", "file");
        params.addBodyParameter("file", file);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);

                    // Only errcode 0 counts as success; a missing errcode also reads as 0 because
                    // optInt defaults to 0.
                    if (object.optInt("errcode") == 0) {
                        final String avatarUrl = object.optString("img");
                        // The local URL and the image view are updated before saveAvatar sends the
                        // URL to the server, so the new avatar shows even if that later call
                        // fails.
                        UserManager.getInstance().saveAvatar(activity, avatarUrl);
                        ViewUtils.loadAvatar(activity, avatarView);
                        if (callback != null) callback.onDataUpdated();

                        saveAvatar(avatarUrl);
                    }
                    // The server's errmsg is shown whether or not the upload succeeded.
                    ToastUtils.show(activity, object.optString("errmsg"));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    ToastUtils.show(activity, "头像上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.show(activity, "头像上传失败");
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        // From N on, the read grant lets the crop app open the content uri from getUriForFile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with 250x250 output gives a square image, and return-data asks for the
        // bitmap in the result extras rather than a file.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);

        activity.startActivityForResult(intent, 3);
    }

    public void show(DataActivity.DataUpdateListener listener) {
        callback = listener;
        popupWindow.showAtLocation(avatarView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the window to 70% opacity; the dismiss listener sets it back to 1.0.
        setWindowAlpha(0.7f);
    }

    public void setTempFile(File temp) {
        tempFile = temp;
    }

    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }

    public void takePhoto() {
        // Without mounted external storage it only shows a toast and never starts the camera.
        if (FileUtil.isExternalMounted()) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The fixed name temp.jpg is reused, so any earlier file is deleted first and the
            // camera writes a fresh one.
            tempFile = new File(FileUtil.getAvatarDir(activity), "temp.jpg");

            if (tempFile.exists()) tempFile.delete();

            // From N on this is a FileProvider content uri; before N it is a plain file uri.
            Uri uri = FileUtil.getUriForFile(activity, tempFile);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, 1);
        } else {
            ToastUtils.show(activity, "SD卡不可用！");
        }
    }

    @Override
    public void onClick(View view) {
        // Every button dismisses the popup first, which also restores the window alpha through the
        // dismiss listener.
        switch (view.getId()) {
            case R.id.take_photo:
                popupWindow.dismiss();
                selectSource(activity, 1);
                break;
            case R.id.choose_album:
                popupWindow.dismiss();
                selectSource(activity, 2);
                break;
            case R.id.cancel:
                popupWindow.dismiss();
                break;
        }
    }
}
