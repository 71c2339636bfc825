/*
 * Form screen for adding a 就诊人: the user types a name, phone and ID number and picks the insurance
 * type and relation from single-list option pickers. Tapping the 添加 text on the right of the title
 * bar runs validateForm, and only a fully valid form is sent by submitProfile through
 * TokenRefreshRequest and HttpClient. On success the local user table is wiped and refilled from
 * the server's returned family list, result code 1 is set for the caller, and the page toasts and
 * closes after a short delay. ButterKnife binds the view fields in initView, and every later
 * method reads them.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.IdCardValidator;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.personal.util.KeyboardUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddUserActivity extends BaseTitleActivity {

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText("添加就诊人");
    }

    @BindView(R.id.add_username)
    EditText add_username;
    @BindView(R.id.add_phone)
    EditText add_phone;
    @BindView(R.id.add_type)
    TextView add_type;
    @BindView(R.id.add_id_num)
    EditText add_id_num;
    @BindView(R.id.add_relation)
    TextView add_relation;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    public void initView() {
        // Binding must happen before any listener below can fire, because validation, the pickers
        // and submission all read the @BindView fields.
        ButterKnife.bind(this);
        // The title bar's right-hand text doubles as the submit button, and it is made visible
        // here.
        TextView tvAdd = getRightText();
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("添加");
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    submitProfile();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Trimming drops leading and trailing spaces, so "  张三 " is submitted as "张三".
     */
    private String getTrimmedText(EditText view) {
        return view.getText().toString().trim();
    }

    @OnClick({R.id.add_type, R.id.add_relation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_type:
                healthInsurance();
                break;
            case R.id.add_relation:
                showRelationPicker();
                break;
        }
    }


    /**
     * @description 选择医保类型
     */
    public void healthInsurance() {
        // Closes the soft keyboard of the currently focused view before the picker appears.
        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
        final OptionsPickerView<String> option = new OptionsPickerView<String>(AddUserActivity.this);
        // Options come from the healthinsurance string array. They are copied into an ArrayList
        // because setPicker is given that type, while Arrays.asList returns a fixed-size list.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.healthinsurance));
        final ArrayList<String> items = new ArrayList<>();
        items.addAll(list);
        option.setPicker(items);
        option.setTitle("医保类型");
        option.setCyclic(false);
        // Preselects the first entry, and since the wheel is not cyclic, scrolling stops at both
        // ends.
        option.setSelectOptions(0);
        option.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                //返回的分别是三个级别的选中位置
                String healthinsurance = items.get(options1);
                // Only the first-level index matters because a single list was supplied. The
                // chosen label is written straight into add_type, which validateForm later checks
                // for emptiness.
                add_type.setText(healthinsurance);
            }
        });
        option.show();
    }

    /**
     * @description 选择关系
     */
    public void showRelationPicker() {
        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
        final OptionsPickerView<String> option = new OptionsPickerView<String>(AddUserActivity.this);
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.relation_type));
        final ArrayList<String> items = new ArrayList<>();
        items.addAll(list);
        option.setPicker(items);
        option.setTitle("关系");
        option.setCyclic(false);
        option.setSelectOptions(0);
        option.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                //返回的分别是三个级别的选中位置
                String relation = items.get(options1);
                // The relation is kept only as the label text shown in add_relation. It is not
                // among the checks in validateForm, so submitProfile sends whatever text this view
                // holds.
                add_relation.setText(relation);
            }
        });
        option.show();
    }

    /**
     * Checks run top to bottom and stop at the first failure, each showing its own message. An
     * empty else-if body means the condition has already reported the problem. For example, the
     * name "李" fails the length check (1 < 2) and toasts 请输入真实姓名！ without the phone ever being
     * examined.
     */
    private boolean validateForm() {
        // This length check uses the untrimmed text, so leading or trailing spaces count toward
        // the two-character minimum.
        if (add_username.getText().toString().length() < 2) {
            ToastUtils.show(this, "请输入真实姓名！");
        } else if (ViewUtils.showIfEmpty(this, add_username, "请输入真实姓名！")) {
        } else if (!ViewUtils.checkPattern(this, add_username, "^[\\u4e00-\\u9fa5]+$", "姓名格式不正确！")) {
        } else if (ViewUtils.showIfEmpty(this, add_phone, "请输入手机号码")) {
        } else if (!ViewUtils.checkPattern(this, add_phone, "^1[3-9][0-9]{9}$", "手机号码格式不正确！")) {
        } else if (ViewUtils.showIfEmpty(this, add_type, "请选择医保类型")) {
        } else if (ViewUtils.showIfEmpty(this, add_id_num, getString(R.string.idcard_empty))) {
        } else if (!IdCardValidator.validate(add_id_num.getText().toString().trim())) {
            ToastUtils.show(this, R.string.idcard_err);
        } else {
            return true;
        }
        return false;
    }


    private void submitProfile() {
        // The fields added below come from the form that validateForm has just accepted.
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital.example:18088/v2/user/profile");
        request.addParam("name", getTrimmedText(add_username));
        request.addParam("phone", getTrimmedText(add_phone));
        // Card type is always sent as the fixed value 身份证, which matches the single ID-card
        // validator used in validateForm.
        request.addParam("card_type", "身份证");
        request.addParam("card_number", getTrimmedText(add_id_num));
        request.addParam("medical_type", add_type.getText().toString());
        request.addParam("relation", add_relation.getText().toString().trim());

        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("***", response.getBody());
                // 用返回的就诊人列表更新本地数据库
                UserDao.deleteAllUsers();
                List<User> list = response.getData("family", new TypeToken<List<User>>() {
                });
                UserDao.saveNewUsers(list);
                // Result code 1 tells the launching screen that a patient was added.
                setResult(1);
                // 延时提示并关闭页面
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(AddUserActivity.this, "添加成功");
                        finish();
                    }
                }, 700);
            }

            @Override
            public void onFailure(ApiResponse response) {
                // A failure only shows the server message, and the form stays open for correction.
                ToastUtils.show(AddUserActivity.this, response.getMessage());
            }
        });
    }
}
