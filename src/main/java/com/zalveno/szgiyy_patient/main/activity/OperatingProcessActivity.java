package com.zalveno.szgiyy_patient.main.activity;

import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

/**
 * 操作流程: a static page on how to use the app.
 */
public class OperatingProcessActivity extends BaseTitleActivity {

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.operating_process_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_operating_process;
    }
}
