/*
 * Activity that shows the activity_examination_choosedept layout and sets no title, views or data.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class ExaminationChooseDeptActivity extends BaseTitleActivity {
    @Override
    protected void initTitle(TextView titleTV) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_examination_choosedept;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
