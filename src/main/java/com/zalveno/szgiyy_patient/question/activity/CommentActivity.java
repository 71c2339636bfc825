/*
 * Screen for writing a reply with up to three pictures. The send button calls submit, which
 * validates the text. With pictures it uploads them through the base class, whose onUploaded hook
 * then calls submitReply. Without pictures it calls submitReply directly. submitReply posts the
 * question id, the text and the encrypted list of uploaded paths. On success it returns the
 * server's reply list with result code 15 and closes.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.question.adapter.PictureGridAdapter;
import com.zalveno.szgiyy_patient.question.model.Reply;
import com.zalveno.szgiyy_patient.question.view.MyGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BasePhotoActivity implements View.OnClickListener {
    private EditText contentEdit;
    /**
     * The same list instance is handed to the grid adapter, so adding to it and notifying
     * refreshes the grid.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Server-side paths from the last upload. The list stays empty when no pictures were attached.
     */
    private List<String> uploadedPaths = new ArrayList<>();
    private PictureGridAdapter imageAdapter;

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText(R.string.publish_comment);
    }

    @Override
    protected void onUploaded(List<String> uploadedPaths) {
        // Replaces any earlier upload result. A null list leaves it empty.
        this.uploadedPaths.clear();
        if (uploadedPaths != null) {
            this.uploadedPaths.addAll(uploadedPaths);
        }
        submitReply();
    }

    @Override
    protected void onImagePicked(String imagePath) {
        // There is no cap here. The three-picture limit is enforced before the picker or camera is
        // launched.
        selectedPaths.add(imagePath);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(R.string.send);
        contentEdit = (EditText) findViewById(R.id.et_content);
        MyGridView myGridView = (MyGridView) findViewById(R.id.gv_picture);
        imageAdapter = new PictureGridAdapter(this, selectedPaths);
        myGridView.setAdapter(imageAdapter);
        getRightText().setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_righttext:
                submit();
                break;
        }
    }

    public void openAlbum(View view) {
        // With three pictures already chosen, the picker is not opened.
        if (selectedPaths.size() >= 3) {
            ToastUtils.show(this, "最多可上传三张图片");
        } else {
            pickPhoto();
        }
    }

    public void openCamera(View view) {
        if (selectedPaths.size() >= 3) {
            ToastUtils.show(this, "最多可上传三张图片");
        } else {
            takePhoto();
        }
    }

    protected void submit() {
        String content = contentEdit.getText().toString().trim();
        if (content.equals("")) {
            ToastUtils.show(this, "请输入内容！");
        } else if (content.length() < 3) {
            ToastUtils.show(this, "内容不少于3字符");
        } else if (!uploading) {
            hideKeyboard();
            if (selectedPaths.size() > 0) {
                // Set before uploading. The base class's upload callbacks clear it again.
                uploading = true;
                uploadImages(selectedPaths);
            } else {
                submitReply();
            }
        }
    }

    private void submitReply() {
        // The text is read again because this is also reached asynchronously from onUploaded,
        // after the upload finishes.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入内容");
        } else if (content.length() < 3) {
            ToastUtils.show(this, "内容不少于3字符");
        } else {
            TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/quest/reply");
            // The question id comes from extra "key_1" and defaults to 0 if missing.
            request.addParam("quest_id", getIntent().getLongExtra("key_1", 0));
            request.addParam("content", content);
            // The path list is serialised to JSON and then encrypted before sending.
            request.addParam("imgs", SecureCrypto.getInstance().encrypt(JsonUtils.toJson(uploadedPaths)));
            HttpClient.send(CommentActivity.this, request, new RequestCallback() {
                @Override
                public void onSuccess(ApiResponse response) {
                    ToastUtils.show(CommentActivity.this, "评论成功");
                    ArrayList<Reply> replies = response.getData("replies", new TypeToken<ArrayList<Reply>>() {
                    });
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("key_1", replies);
                    // Hands the new replies back to the caller under "key_1" with result code 15.
                    setResult(15, intent);
                    finish();
                }

                @Override
                public void onFailure(ApiResponse response) {
                    ToastUtils.show(CommentActivity.this, response.getMessage());
                }
            });
        }
    }
}
