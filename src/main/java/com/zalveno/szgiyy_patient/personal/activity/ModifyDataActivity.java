/*
 * Lets the user edit name, phone and health-insurance type, and separately bind clinic and
 * inpatient numbers, with each action sent as its own request. initView fills the form from
 * UserManager's current user, and that same User object is changed after a successful response. On
 * success both paths write the changed columns to the xUtils database for rows where myself equals
 * 0. They then store the whole user as JSON in shared preferences under LoginActivity's class
 * name, show a toast and finish after 700 ms. Only the profile path also posts 101 on RxBus.
 * Failures show the server message and leave the form open.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.os.Handler;
import android.text.TextUtils;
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
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.SpUtil;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.fast.gofast.viewutils.CleanableEditText;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.common.util.RxBus;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.chat.InputValidator;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.x;

public class ModifyDataActivity extends BaseTitleActivity {

    /**
     * Loaded in initView and shared by validation and both submit paths. Its stored clinic and
     * inpatient numbers decide which binding fields are required.
     */
    private User user;
    /**
     * A TextView whose text comes only from the stored user or the picker. Its text is sent as
     * medical_type.
     */
    @BindView(R.id.rg_health_insurance)
    TextView rgHealthInsurance;

    /**
     * Read-only display, but its text is still sent as user_name in the profile request.
     */
    @BindView(R.id.et_username)
    TextView etUsername;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.et_clinic_number)
    CleanableEditText etClinicNumber;
    @BindView(R.id.et_in_number)
    CleanableEditText etInNumber;

    @BindView(R.id.tv_change_data)
    TextView tvChangeData;

    @BindView(R.id.tv_binding_data)
    TextView tvBindingData;

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(R.string.modify_data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_data;
    }

    @OnClick(R.id.rg_health_insurance)
    public void healthInsurance() {
        hideKeyboard();
        final OptionsPickerView<String> pickerView = new OptionsPickerView<String>(this);
        // Copied into an ArrayList that the select callback indexes by options1.
        final List<String> insuranceTypes = Arrays.asList(getResources().getStringArray(R.array.healthinsurance));
        final ArrayList<String> healthInsurances = new ArrayList<>();
        healthInsurances.addAll(insuranceTypes);
        pickerView.setPicker(healthInsurances);
        pickerView.setTitle("医保类型");
        pickerView.setCyclic(false);
        // The picker always opens at the first entry, not at the currently shown insurance type.
        pickerView.setSelectOptions(0);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // options1 indexes the same list, so choosing the third entry gives options1 = 2
                // and that string.
                rgHealthInsurance.setText(healthInsurances.get(options1));
            }
        });
        pickerView.show();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The current user must be non-null here, because its getters are called directly to fill
        // every field.
        user = UserManager.getInstance().getCurrentUser(this);
        etUsername.setText(user.getUser_name());
        etRealName.setText(user.getName());
        rgHealthInsurance.setText(user.getMedical_type());
        etPhoneNum.setText(user.getPhone());
        etClinicNumber.setText(user.getClinic_number());
        etInNumber.setText(user.getIn_number());

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_change_data, R.id.tv_binding_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_data:
                // The checks short-circuit from left to right. Phone is validated only if the name
                // passes, and the insurance check must return false before the request is sent.
                if (InputValidator.validateName(this, etRealName) &&
                    InputValidator.validatePhone(this, etPhoneNum) &&
                    !ViewUtils.showIfEmpty(this, rgHealthInsurance, "请选择医保类型")) {
                    submitProfileChanges();
                }
                break;
            case R.id.tv_binding_data:
                if (validateBindingInput()) {
                    submitBindingChanges();
                }
                break;
            default:
                break;
        }
    }

    private void submitProfileChanges() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/user/modify");
        // Name, phone and username are trimmed, but the insurance text is sent as displayed.
        request.addParam("user_name", this.etUsername.getText().toString().trim());
        request.addParam("name", this.etRealName.getText().toString().trim());
        request.addParam("phone", this.etPhoneNum.getText().toString().trim());
        request.addParam("medical_type", this.rgHealthInsurance.getText().toString());
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Log.e("***", result.getBody() + "");
                //保存user信息
                user.setName(etRealName.getText().toString().trim());
                user.setPhone(etPhoneNum.getText().toString().trim());
                user.setMedical_type(rgHealthInsurance.getText().toString().trim());
                //更新数据库
                try {
                    // A database failure is only printed. Preferences, the toast and closing the
                    // screen still happen.
                    DbManager db = x.getDb(CustomApplication.getInstance().getDaoConfig());
                    db.update(User.class, WhereBuilder.b("myself", "=", "0"), new KeyValue("name", user.getName()),
                        new KeyValue("phone", user.getPhone()), new KeyValue("medical_type", user.getMedical_type()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //更新sp里的user信息
                SpUtil.put(ModifyDataActivity.this, LoginActivity.class.getName(), JsonUtils.toJson(user));
                ToastUtils.show(ModifyDataActivity.this, "资料修改成功");
                RxBus.getInstance().post(Integer.valueOf(101));
                // The screen closes 700 ms after the toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 700L);
            }

            @Override
            public void onFailure(ApiResponse result) {
                ToastUtils.show(ModifyDataActivity.this, result.getMessage());
            }
        });
    }

    private void submitBindingChanges() {
        // Sends only the two numbers plus the user's uid as pid. The profile fields are untouched.
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/user/fill");
        request.addParam("in_number", this.etInNumber.getText().toString().trim());
        request.addParam("clinic_number", this.etClinicNumber.getText().toString().trim());
        request.addParam("pid", user.getUid());
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Log.e("***", result.getBody() + "");

                //保存user信息
                user.setIn_number(etInNumber.getText().toString().trim());
                user.setClinic_number(etClinicNumber.getText().toString().trim());

                //更新数据库
                try {
                    DbManager db = x.getDb(CustomApplication.getInstance().getDaoConfig());
                    // Only in_number and clinic_number are written, for the same myself = 0 rows
                    // as the profile update.
                    db.update(User.class, WhereBuilder.b("myself", "=", "0"),
                        new KeyValue("in_number", user.getIn_number()),
                        new KeyValue("clinic_number", user.getClinic_number()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                //更新sp里的user信息
                SpUtil.put(ModifyDataActivity.this, LoginActivity.class.getName(), JsonUtils.toJson(user));
                ToastUtils.show(ModifyDataActivity.this, "资料修改成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 700L);
            }

            @Override
            public void onFailure(ApiResponse result) {
                ToastUtils.show(ModifyDataActivity.this, result.getMessage());
            }
        });
    }

    /**
     * Returns false and shows a toast when a required field is empty. With no stored numbers, at
     * least one of the two fields must be filled. With only an inpatient number stored, the
     * inpatient field is required. With a clinic number stored, the clinic field is required, and
     * the inpatient field is also required if one is stored. For example, a stored clinic "A" with
     * no stored inpatient number needs a clinic entry and lets the inpatient field stay empty.
     */
    private boolean validateBindingInput() {
        if (TextUtils.isEmpty(user.getClinic_number())) {
            if (TextUtils.isEmpty(user.getIn_number())) {
                if (TextUtils.isEmpty(etInNumber.getText().toString().trim()) && TextUtils.isEmpty(etClinicNumber.getText().toString().trim())) {
                    ToastUtils.show(this, "门诊号或者住院号不能为空");
                    return false;
                }
            } else if (TextUtils.isEmpty(etInNumber.getText().toString().trim())) {
                ToastUtils.show(this, "住院号不能为空");
                return false;
            }
        }else {
            if (TextUtils.isEmpty(etClinicNumber.getText().toString().trim())) {
                ToastUtils.show(this, "门诊号不能为空");
                return false;
            }
            // Emptiness is checked on trimmed text, so a field holding only spaces counts as
            // empty.
            if (!TextUtils.isEmpty(user.getIn_number())&&TextUtils.isEmpty(etInNumber.getText().toString().trim())) {
                ToastUtils.show(this, "住院号不能为空");
                return false;
            }
        }

        return true;
    }
}
