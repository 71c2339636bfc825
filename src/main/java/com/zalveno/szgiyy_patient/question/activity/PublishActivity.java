/*
 * Screen for asking a question with a title, content, a category, up to three pictures and an
 * expert grid. Categories arrive in extra "key_1" and are shown in a wheel inside a dialog. One
 * onItemClick(Object, int) serves both the category dialog and the add-picture sheet. Sending
 * validates the input and sets uploading. It then uploads the pictures, whose onUploaded calls
 * postQuestion, or calls postQuestion directly. A successful post returns the chosen category
 * index with result code 13. Both post callbacks and the offline check clear uploading.
 */
package com.zalveno.szgiyy_patient.question.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aihook.alertview.library.AlertView;
import com.aihook.alertview.library.OnItemClickListener;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.NetworkUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.SecureCrypto;
import com.zalveno.szgiyy_patient.question.adapter.AskExpertAdapter;
import com.zalveno.szgiyy_patient.question.adapter.PictureGridAdapter;
import com.zalveno.szgiyy_patient.question.model.AskExpert;
import com.zalveno.szgiyy_patient.question.model.Category;
import com.zalveno.szgiyy_patient.question.view.MyGridView;
import com.zalveno.szgiyy_patient.question.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends BasePhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnItemClickListener {
    private TextView categoryText;
    private EditText titleEdit, contentEdit;
    private List<String> imagePaths = new ArrayList<>();
    private List<String> uploadedPaths = new ArrayList<>();
    private PictureGridAdapter imageAdapter;
    private MyGridView expertGrid;
    private ArrayList<Category> categories;
    /**
     * Position in categories. It defaults to 0 to match the first name shown in the label, and the
     * wheel updates it.
     */
    private int selectedCategoryIndex;
    /**
     * Captured in submitQuestion so postQuestion can use them after an asynchronous upload.
     */
    private String title, content;
    private AskExpertAdapter expertAdapter;
    private List<AskExpert> experts;
    private AlertView alertView;
    private AskExpert selectedExpert;
    /**
     * Start index of the next page of three experts. It starts at 3 on the assumption that items
     * 0–2 are already shown.
     */
    private int expertPage = 3;

    @Override
    protected void initTitle(TextView titleView) {
        titleView.setText(R.string.ask_question);
    }

    /**
     * Builds the category dialog once. The wheel lists the category names, and the label starts on
     * the first name.
     */
    private void showCategoryPicker() {
        // Passing this as the item listener routes the dialog's button presses to
        // onItemClick(Object, int).
        alertView = new AlertView("选择分类", null, "取消", null, new String[]{"确定"}, this, AlertView.Style.AlertDialog, this);
        ViewGroup group = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alert_wheelview, null);
        WheelView wheelView = (WheelView) group.findViewById(R.id.wheelView);
        Log.e("title.size", getIntent().getParcelableArrayListExtra("key_1").size() + "");

        categories = getIntent().getParcelableArrayListExtra("key_1");
        List<String> items = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            items.add(categories.get(i).getName());
        }
        wheelView.setItems(items);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // Subtracting WheelView.OFFSET turns the wheel's reported index into a position in
                // categories.
                selectedCategoryIndex = selectedIndex - WheelView.OFFSET;
            }
        });
        alertView.addExtView(group);
        // Requires at least one category, or get(0) throws.
        categoryText.setText(items.get(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_question;
    }

    @Override
    public void initView() {
        getRightText().setVisibility(View.VISIBLE);
        getRightText().setText(R.string.publish);
        titleEdit = (EditText) findViewById(R.id.et_title);
        contentEdit = (EditText) findViewById(R.id.et_content);
        MyGridView pictureGrid = (MyGridView) findViewById(R.id.gv_picture);
        ImageView addPic = (ImageView) findViewById(R.id.iv_add_pic);
        expertGrid = (MyGridView) findViewById(R.id.gv_expert);
        LinearLayout chooseCategory = (LinearLayout) findViewById(R.id.ll_choose_category);
        TextView refreshExpert = (TextView) findViewById(R.id.tv_refresh_expert);
        categoryText = (TextView) findViewById(R.id.tv_category);
        getRightText().setOnClickListener(this);
        addPic.setOnClickListener(this);
        chooseCategory.setOnClickListener(this);
        refreshExpert.setOnClickListener(this);
        expertGrid.setOnItemClickListener(this);
        imageAdapter = new PictureGridAdapter(this, imagePaths);
        pictureGrid.setAdapter(imageAdapter);
    }

    @Override
    public void initData() {
        // Needs categoryText to be bound already, because showCategoryPicker writes to it.
        showCategoryPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_righttext:
                submitQuestion();
                break;
            case R.id.ll_choose_category:
                // Shows the dialog built in showCategoryPicker. The label changes only on confirm.
                alertView.show();
                break;
            case R.id.iv_add_pic:
                hideKeyboard();
                // The action sheet is not shown once three pictures are chosen.
                if (imagePaths.size() == 3) {
                    ToastUtils.show(PublishActivity.this, "最多只能上传3张图片");
                } else {
                    // Sheet position 0 is the camera and position 1 is the album, matching
                    // onItemClick.
                    new AlertView("添加图片", null, "取消", null,
                            new String[]{"拍照", "从相册中选择"}, this, AlertView.Style.ActionSheet, PublishActivity.this).show();
                }
                break;
            case R.id.tv_refresh_expert:
                if (experts != null) {
                    // Traced with 10 experts and page 3: shows 3–5 and page becomes 6, then 6–8
                    // and page 9, then 9 alone and page 0, then 0–2 and page 3. With six or fewer
                    // experts and page 3, neither branch runs, so the grid never changes.
                    if (experts.size() > expertPage + 3) {
                        expertAdapter.setItems(experts.subList(expertPage, expertPage + 3));
                        expertPage += 3;
                    } else {
                        if (expertPage > 3) {
                            expertAdapter.setItems(experts.subList(expertPage, experts.size()));
                            expertPage = 0;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any event not from the category dialog, or a cancel (-1), goes to the photo branch.
        // There -1 matches neither 0 nor 1 and so does nothing.
        if (o != alertView || position == -1) {
            if (position == 0) {
                takePhoto();
            } else if (position == 1) {
                pickPhoto();
            }
        } else {
            // Confirming the category dialog copies the wheel's last selection into the label.
            categoryText.setText(categories.get(selectedCategoryIndex).getName());
        }
    }

    @Override
    protected void onImagePicked(String imagePath) {
        // Checked again because a picture may arrive from the picker or camera after the cap was
        // reached.
        if (imagePaths.size() < 3) {
            imagePaths.add(imagePath);
            imageAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(this, "最多只能上传3张图片");
        }
    }

    @Override
    protected void onUploaded(List<String> uploadedPaths) {
        // Replaces any earlier upload result. A null list leaves it empty.
        this.uploadedPaths.clear();
        if (uploadedPaths != null) {
            this.uploadedPaths.addAll(uploadedPaths);
        }
        postQuestion();
    }

    private void submitQuestion() {
        // Taps during an upload or post are ignored.
        if (!uploading) {
            title = titleEdit.getText().toString().trim();
            content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                ToastUtils.show(this, "请输入标题");
            } else if (title.length() < 3) {
                ToastUtils.show(this, "标题不少于3字符");
            } else if (TextUtils.isEmpty(content)) {
                ToastUtils.show(this, "请输入内容");
            } else if (content.length() < 3) {
                ToastUtils.show(this, "内容不少于3字符");
            } else {
                hideKeyboard();
                // Also set when there are no pictures, so postQuestion's callbacks are what clear
                // it.
                uploading = true;
                if (imagePaths.size() > 0) {
                    uploadImages(imagePaths);
                } else {
                    postQuestion();
                }
            }
        }
    }

    private void postQuestion() {
        // Offline, the flag is cleared and nothing is sent, so the user can press send again.
        if (!NetworkUtils.isConnected(this)) {
            uploading = false;
            return;
        }
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/quest/create");
        request.addParam("title", title);
        request.addParam("content", content);
        // Sends the id of the category at selectedCategoryIndex.
        request.addParam("category", categories.get(selectedCategoryIndex).getId());
        request.addParam("imgs", SecureCrypto.getInstance().encrypt(JsonUtils.toJson(uploadedPaths)));
        HttpClient.send(PublishActivity.this, request, new RequestCallback() {

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.show(PublishActivity.this, response.getMessage());
                uploading = false;
            }

            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtils.show(PublishActivity.this, "发表成功");
                Intent intent = new Intent();
                // Returns the chosen category's index to the caller with result code 13.
                intent.putExtra("key_1", selectedCategoryIndex);
                setResult(13, intent);
                finish();
                uploading = false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected expert again deselects it. Tapping another expert moves the
        // selection.
        AskExpert expert = (AskExpert) parent.getItemAtPosition(position);
        if (expert.getUid().equals(expertAdapter.getSelectedUid())) {
            expertAdapter.setSelectedUid(null);
            selectedExpert = null;
        } else {
            expertAdapter.setSelectedUid(expert.getUid());
            selectedExpert = expert;
        }
    }
}
