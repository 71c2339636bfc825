/*
 * Static screen titled 技术支持 whose content comes entirely from the activity_about_us layout, with
 * empty view and data setup hooks.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

public class AboutUsActivity extends BaseTitleActivity {
    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText("技术支持");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }


}
