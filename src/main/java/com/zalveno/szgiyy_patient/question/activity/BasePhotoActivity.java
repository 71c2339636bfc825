/*
 * Lets subclasses get a picture from the camera or the gallery and upload a batch of pictures as
 * one multipart POST. takePhoto and pickPhoto launch other activities with request codes 0x65 and
 * 0x66. onActivityResult turns the returned image into a file path and passes it to onImagePicked.
 * uploadImages compresses each path, posts them all, and on an errcode of 0 passes the server's
 * list of paths to the onUploaded hook. photoUri is written by takePhoto and read when the camera
 * returns. The uploading flag is set by subclasses and cleared by the upload callbacks.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.common.util.FileUtil;
import com.zalveno.szgiyy_patient.question.data.ImageUtils;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public abstract class BasePhotoActivity extends BaseTitleActivity {
    /**
     * Target of the camera capture, so onActivityResult can read the image back for request code
     * 0x65.
     */
    private Uri photoUri;
    /**
     * Subclasses set this before uploading to block repeated submits. The error, cancel and finish
     * callbacks clear it.
     */
    protected boolean uploading = false;

    /**
     * Called only after RESULT_OK, and only when a non-null path could be resolved.
     */
    protected abstract void onImagePicked(String path);

    protected void uploadImages(List<String> imagePaths) {
        // Not indeterminate but cancelable. Whatever the outcome, it stays up until onFinished
        // dismisses it.
        final ProgressDialog pd = ProgressDialog.show(this, null, "加载中...", false, true);
        RequestParams params = new RequestParams("http://files.upload.example/pu/upload.php");
        for (int i = 0; i < imagePaths.size(); i++) {
            // Null or empty paths are skipped, so the request can carry fewer files than the list
            // holds.
            if (imagePaths.get(i) != null && imagePaths.get(i).length() > 0) {
                // Every file goes under the same "file[]" field so the server receives them as one
                // array. The compressed copy is sent, not the original.
                params.addBodyParameter("file[]", ImageUtils.compressToFile(this, imagePaths.get(i)));
            }
        }
        params.setMultipart(true);
        params.addBodyParameter("act", "multi");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt gives 0 when "errcode" is absent, so a response without that key
                    // counts as success.
                    if (object.optInt("errcode") == 0) {
                        List<String> uploadedPaths = JsonUtils.fromJson(object.optString("result"), new TypeToken<List<String>>() {
                        });
                        // Subclasses chain their next request here. uploading is cleared
                        // afterwards by onFinished.
                        onUploaded(uploadedPaths);
                    } else {
                        ToastUtils.show(BasePhotoActivity.this, object.optString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(BasePhotoActivity.this, "图片上传失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only this exact host-lookup message gets the "network not connected" toast.
                // Every other error gets the generic upload-failure toast.
                if ("Unable to resolve host \"files.upload.example\": No address associated with hostname".equals(ex.getLocalizedMessage())) {
                    ToastUtils.show(BasePhotoActivity.this, "网络未连接，请检查网络设置");
                } else {
                    ToastUtils.show(BasePhotoActivity.this, "图片上传失败");
                }
                uploading = false;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                uploading = false;
            }

            @Override
            public void onFinished() {
                pd.dismiss();
                // Runs after success, error or cancel alike, so the cache is cleared in every
                // case.
                ImageUtils.clearCache(BasePhotoActivity.this);
                uploading = false;
            }
        });
    }

    /**
     * No-op by default. Subclasses override it to continue once the pictures are on the server.
     */
    protected void onUploaded(List<String> uploadedPaths) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String imagePath = null;
        // Cancelled or failed picks deliver nothing.
        if (Activity.RESULT_OK == resultCode) {
            // 0x66: picked from the album, 0x65: taken with the camera
            if (requestCode == 0x66) {
                if (data != null) {
                    Uri originUri = data.getData();
                    // If the URI's path is already a real file it is used as is. Otherwise the
                    // MediaStore DATA column is queried to find the file path.
                    File file = new File(originUri.getPath());
                    if (file.exists()) {
                        imagePath = originUri.getPath();
                    } else {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(originUri, proj,
                                null, null, null);
                        if (cursor != null) {
                            int columnIndex = cursor
                                    .getColumnIndex(MediaStore.Images.Media.DATA);
                            // With no DATA column or an empty cursor, imagePath stays null and
                            // onImagePicked is not called.
                            if (columnIndex >= 0 && cursor.moveToFirst()) {
                                imagePath = cursor.getString(columnIndex);
                            }
                            cursor.close();
                        }
                    }
                }
            } else if (requestCode == 0x65) {
                // Depends on photoUri having been set by takePhoto before the camera was launched.
                imagePath = FileUtil.getPathFromUri(this, photoUri);

            }
            if (imagePath != null) {
                onImagePicked(imagePath);
            }
        }
    }

    protected void takePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI is assigned before launch because the result arrives in a later callback.
        photoUri = FileUtil.getUriForFile(this, ImageUtils.createImageFile(this));
        // From Android 7.0 on, the camera app needs explicit permission to use the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // With EXTRA_OUTPUT the full image is written to photoUri rather than returned in the
        // result intent.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(takePhotoIntent, 0x65);
    }

    protected void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Accepts any image MIME type.
        intent.setType("image/*");
        startActivityForResult(intent, 0x66);
    }
}
