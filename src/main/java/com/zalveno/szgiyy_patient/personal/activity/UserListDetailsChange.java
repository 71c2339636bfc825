/*
 * Edits one patient, passed in as the "user" extra, through two separate forms: the profile fields
 * (name, phone, insurance type, ID number) and the outpatient/inpatient number binding. Each
 * submit button runs its own validation and posts its form with the patient's pid only if that
 * passes. Both success paths replace the whole local user table with the "family" list the server
 * returns. They then set result code 1 so UserListActivity reloads from that table, and close the
 * screen 700 ms later. currentUser is loaded in initTitle and read by initView and both submit
 * methods.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.fast.gofast.viewutils.CleanableEditText;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.IdCardValidator;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.personal.util.KeyboardUtil;
import com.google.gson.reflect.TypeToken;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class UserListDetailsChange extends BaseTitleActivity {
    @BindView(R.id.uld_id_num)
    TextView uld_id_num;
    @BindView(R.id.uld_phone)
    EditText uld_phone;
    @BindView(R.id.uld_relation)
    TextView uld_relation;
    @BindView(R.id.uld_type)
    TextView uld_type;
    @BindView(R.id.uld_username)
    TextView uld_username;
    @BindView(R.id.et_in_number)
    CleanableEditText etInNumber;
    @BindView(R.id.et_clinic_number)
    CleanableEditText etClinicNumber;
    @BindView(R.id.tv_binding_data)
    TextView tvBindingData;
    @BindView(R.id.tv_change_data)
    TextView tvChangeData;
    @BindView(R.id.root_layout)
    ScrollView rootLayout;
    /**
     * Set from the intent in initTitle; the later methods assume it is non-null.
     */
    private User currentUser;

    @Override
    protected void initTitle(TextView tvTitle) {
        // Expects a User stored as a serializable extra under "user", as UserListActivity sends
        // it.
        currentUser = (User) getIntent().getSerializableExtra("user");
        tvTitle.setText(currentUser.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_list_details_change;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        uld_username.setText(currentUser.getName());
        uld_phone.setText(currentUser.getPhone());
        uld_type.setText(currentUser.getMedical_type());
        uld_id_num.setText(currentUser.getCard_number());
        uld_relation.setText(TextUtils.isEmpty(currentUser.getRelation()) ? "" : currentUser.getRelation());
        etClinicNumber.setText(currentUser.getClinic_number());
        etInNumber.setText(currentUser.getIn_number());

        // The window starts with the soft keyboard hidden; initData then requests it for the phone
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void initData() {
        KeyboardUtil.showKeyboard(this, uld_phone);
    }

    @OnClick({R.id.tv_change_data, R.id.tv_binding_data})
    public void onClick(View v) {
        // Each branch validates first; a failed check has already shown its own toast, so nothing
        // is sent.
        switch (v.getId()) {
            case R.id.tv_change_data:
                if (validateProfile()) {
                    submitProfile();
                }
                break;
            case R.id.tv_binding_data:
                if (validateBinding()) {
                    submitBinding();
                }
                break;
        }
    }

    public void submitProfile() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/user/profile_mod");
        request.addParam("name", uld_username.getText().toString().trim());
        request.addParam("phone", uld_phone.getText().toString().trim());
        // Card type is always sent as ID card, matching the ID-card check in validateProfile.
        request.addParam("card_type", "身份证");
        request.addParam("card_number", uld_id_num.getText().toString().trim());
        request.addParam("medical_type", uld_type.getText().toString().trim());
        request.addParam("pid", currentUser.getPid());

        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("***", "" + response.getBody());
                ToastUtils.show(UserListDetailsChange.this, R.string.modify_success);

                // The reply carries the full family list, which becomes the new local copy.
                List<User> families = response.getData("family", new TypeToken<List<User>>() {
                });
                // Delete-then-save replaces every local user, not just the edited one, so the list
                // screen sees all server-side changes.
                UserDao.deleteAllUsers();
                UserDao.saveNewUsers(families);

                // Result code 1 is the value UserListActivity checks before reloading.
                setResult(1);
                // The screen closes 700 ms after the success toast is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 700);
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.show(UserListDetailsChange.this, response.getMessage());
            }
        });
    }

    public boolean validateProfile() {
        // Checks run in order and stop at the first failure. The name must be one or more
        // characters in U+4E00 to U+9FA5, so a space or Latin letter fails. Validation reads the
        // untrimmed text while submitProfile trims it, so leading or trailing spaces fail here.
        if (!Pattern.matches("^[\\u4e00-\\u9fa5]+$", uld_username.getText().toString())) {
            ToastUtils.show(this, "姓名不正确！");
            return false;
        }

        // The phone must be exactly 11 digits, a 1 followed by 3 to 9: 13812345678 passes, while
        // 12812345678 and 1381234567 fail.
        if (!Pattern.matches("^1[3-9][0-9]{9}$", uld_phone.getText().toString())) {
            ToastUtils.show(this, "手机号码格式不正确！");
            return false;
        }

        // uld_type is set from the stored user or from the picker below; empty means neither
        // supplied a value.
        if (TextUtils.isEmpty(uld_type.getText().toString())) {
            ToastUtils.show(this, "请选择医保类型");
            return false;
        }

        if (!IdCardValidator.validate(uld_id_num.getText().toString())) {
            ToastUtils.show(this, R.string.idcard_err);
            return false;
        }
        return true;
    }

    @OnClick(R.id.uld_type)
    public void healthInsurance() {
        hideKeyboard();
        // Options come from the healthinsurance string array, copied into the ArrayList that
        // setPicker receives.
        final List<String> insuranceTypes = Arrays.asList(getResources().getStringArray(R.array.healthinsurance));
        final ArrayList<String> healthInsurances = new ArrayList<>();
        healthInsurances.addAll(insuranceTypes);
        final OptionsPickerView pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(healthInsurances);
        pvOptions.setTitle("医保类型");
        pvOptions.setCyclic(false);
        // Preselects the first entry every time, whatever the field currently shows.
        pvOptions.setSelectOptions(0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int opt1, int opt2, int opt3) {
                // opt1 indexes the single-column list; the other two indexes are not used.
                uld_type.setText(healthInsurances.get(opt1));
            }
        });

        pvOptions.show();
    }

    private void submitBinding() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/user/fill");
        // Both numbers are sent together and trimmed, even if only one changed; an empty field is
        // sent as an empty string.
        request.addParam("in_number", etInNumber.getText().toString().trim());
        request.addParam("clinic_number", etClinicNumber.getText().toString().trim());
        request.addParam("pid", currentUser.getPid());

        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("***", "" + response.getBody());
                ToastUtils.show(UserListDetailsChange.this, R.string.modify_success);

                List<User> families = response.getData("family", new TypeToken<List<User>>() {
                });
                // Same full-table replacement and result code as in submitProfile.
                UserDao.deleteAllUsers();
                UserDao.saveNewUsers(families);
                setResult(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 700);
            }

            @Override
            public void onFailure(ApiResponse response) {
                ToastUtils.show(UserListDetailsChange.this, response.getMessage());
            }
        });
    }

    // 已绑定的门诊号/住院号不能被清空；都未绑定时至少填写一个
    private boolean validateBinding() {
        // Worked cases: with only a stored clinic number, the clinic field must be filled and the
        // inpatient field may be empty. With only a stored inpatient number, the inpatient field
        // must be filled. With both stored, both fields must be filled. With neither stored, at
        // least one field must be. Input of spaces alone counts as empty because the fields are
        // trimmed.
        if (TextUtils.isEmpty(currentUser.getClinic_number())) {
            if (TextUtils.isEmpty(currentUser.getIn_number())) {
                if (TextUtils.isEmpty(etInNumber.getText().toString().trim()) && TextUtils.isEmpty(etClinicNumber.getText().toString().trim())) {
                    ToastUtils.show(this, "门诊号或者住院号不能为空");
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(etInNumber.getText().toString().trim())) {
                    ToastUtils.show(this, "住院号不能为空");
                    return false;
                }
            }
        } else {
            if (TextUtils.isEmpty(etClinicNumber.getText().toString().trim())) {
                ToastUtils.show(this, "门诊号不能为空");
                return false;
            }
            if (!TextUtils.isEmpty(currentUser.getIn_number())) {
                if (TextUtils.isEmpty(etInNumber.getText().toString().trim())) {
                    ToastUtils.show(this, "住院号不能为空");
                    return false;
                }

            }
        }
        return true;
    }
}
