/*
 * Shows the details of a chosen schedule and time slot and lets the user pick which stored patient
 * the booking is for. initView binds views, reads a Serializable Schedule from "key_1" and a
 * Parcelable NumberSource from "key_2", and fills the fields, showing a placeholder for empty
 * values. The patient field is preset to the stored user whose card number matches the current
 * user's, and tapping it opens a picker. The picker and the preset both update selectedPatient, an
 * index into patients.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.home.model.NumberSource;
import com.zalveno.szgiyy_patient.home.model.Schedule;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ReserveDetail extends BaseTitleActivity {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.tv_doctor)
    TextView tvDoctor;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_patient)
    TextView tvPatient;
    private NumberSource numberSource;
    private List<User> patients;
    private Schedule schedule;
    /**
     * Index into patients; stays 0 when no card number matches and nothing is picked.
     */
    private int selectedPatient = 0;

    /**
     * Option names follow the order of patients, so the chosen option index is also the patients
     * index; the picker always opens on the first entry, not the current selection.
     */
    private void showPatientPicker() {
        final OptionsPickerView dialog = new OptionsPickerView(this);
        final List<String> list = new ArrayList<>();
        for(int i=0;i< patients.size();i++) {
            list.add(patients.get(i).getName());
        }
        dialog.setPicker(list);
        dialog.setCyclic(false);
        dialog.setSelectOptions(0);
        dialog.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvPatient.setText(list.get(options1));
                selectedPatient = options1;
            }
        });
        dialog.show();
    }

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.reserved_title);
    }

    /**
     * Null or empty values show the dash placeholder, so no field is left blank.
     */
    public void setTextOrEmpty(TextView tv, String value) {
        if (TextUtils.isEmpty(value)) {
            tv.setText(R.string.string_empty_line);
        } else {
            tv.setText(value);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserve_detail;
    }

    @Override
    public void initView() {
        // Must run before any bound TextView is used below.
        ButterKnife.bind(this);

        schedule = (Schedule) getIntent().getSerializableExtra("key_1");

        numberSource = getIntent().getParcelableExtra("key_2");

        patients = UserDao.findAllUsers();

        setTextOrEmpty(tvDate,schedule.getDate());
        setTextOrEmpty(tvDept,schedule.getDept_name());
        setTextOrEmpty(tvDoctor,schedule.getExpert_name());
        // The joined string always contains " - ", so the placeholder never applies here; e.g.
        // "08:00" and "08:30" show "08:00 - 08:30".
        setTextOrEmpty(tvTime,numberSource.getStart_time() + " - " +numberSource.getEnd_time());


        if(patients != null) {
            for(int i = 0; i< patients.size(); i++) {
                // When several patients share the card number the last one wins; with no match the
                // text and index stay unchanged.
                if(UserManager.getInstance().getCardNumber(this).equals(patients.get(i).getCard_number())){
                    tvPatient.setText(patients.get(i).getName());
                    selectedPatient = i;
                }
            }
        }
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.tv_patient})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_patient:
                showPatientPicker();
                break;
        }
    }
}
