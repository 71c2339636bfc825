/*
 * Screen that shows two choice areas, ec_radio and ec_multiple, with this activity as the click
 * listener for both. It reads the dept_id extra on each click and logs it.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class ExaminationChooseActivity extends BaseTitleActivity implements View.OnClickListener {
    private LinearLayout radioLayout, multipleLayout;

    @Override
    protected void initTitle(TextView titleTV) {
        titleTV.setText(getString(R.string.expertchoose_title));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_examination_choose;
    }

    @Override
    public void initView() {
        // Both layouts are looked up after the layout is set and given this activity as their
        // listener, so every tap on either one goes to onClick.
        radioLayout = (LinearLayout) findViewById(R.id.ec_radio);
        multipleLayout = (LinearLayout) findViewById(R.id.ec_multiple);
        radioLayout.setOnClickListener(this);
        multipleLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Logs the dept_id passed in the intent on every click.
        Log.e("***", "dept_id" + getIntent().getStringExtra("dept_id"));
        switch (view.getId()) {
        }
    }
}
