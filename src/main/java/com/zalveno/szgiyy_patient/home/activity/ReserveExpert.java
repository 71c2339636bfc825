package com.zalveno.szgiyy_patient.home.activity;

import android.widget.TextView;

import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.home.model.Expert;

/**
 * Expert list screen. The title view is stored for later use, and initData loads nothing.
 */
public class ReserveExpert extends ListViewActivity<Expert>{

    private TextView titleView;
    @Override
    protected void initTitle(TextView title) {
        this.titleView = title;
    }

    @Override
    public void initData() {

    }
}
