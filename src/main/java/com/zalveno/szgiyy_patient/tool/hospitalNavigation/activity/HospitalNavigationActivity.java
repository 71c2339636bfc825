package com.zalveno.szgiyy_patient.tool.hospitalNavigation.activity;

import android.view.View;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.tool.hospitalNavigation.map.MapNavigator;

/**
 * 医院导航: the nearby services map (ArountServiceFragment, in the layout) and a button that offers
 * the map apps to navigate to the hospital.
 */
public class HospitalNavigationActivity extends BaseTitleActivity {

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.hospital_navigation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hospital_navigation;
    }

    @Override
    public void initView() {
        findViewById(R.id.bt_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MapNavigator(HospitalNavigationActivity.this).showPopup(view);
            }
        });
    }
}
