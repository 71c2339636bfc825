/*
 * Shows one saved medication reminder group read from the local database. It lists every time row
 * whose drugtag matches the tag passed under "key_1", plus the drug records linked to the first of
 * those rows. The title-bar back action and the system back key both open UseDrugTimeListActivity
 * and close this screen.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugRecod;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.adapter.UseDrugDetailAdapter;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;

/**
 * 用药提醒详情页面
 *
 */
public class UseDrugDetailsActivity extends BaseTitleActivity {
    @BindView(R.id.udd_listview)
    ListView listView;

    private String drugTag;

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.ud_details_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_drug_details;
    }

    @Override
    public void initView() {
     

        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        drugTag = getIntent().getStringExtra("key_1");
        // Without a tag nothing is queried, and the list gets no adapter.
        if (TextUtils.isEmpty(drugTag)) {
            ToastUtils.show(UseDrugDetailsActivity.this, "获取数据失败!");
            return;
        }
        try {
            List<UseDrugTime> drugTimes = UserDao.getDatabase().selector(UseDrugTime.class).where(WhereBuilder.b("drugtag", "=", drugTag)).findAll();
            List<UseDrugRecod> useDrugRecods = null;
            if (drugTimes != null && drugTimes.size() > 0) {
                // Only the first matching time row's children are read; with no match,
                // useDrugRecods stays null when passed to the adapter.
                UseDrugTime useDrugTime = drugTimes.get(0);
                useDrugRecods = useDrugTime.getChildren(UserDao.getDatabase());
            }
            UseDrugDetailAdapter adapter = new UseDrugDetailAdapter(UseDrugDetailsActivity.this, useDrugRecods, drugTimes);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBackClick() {
        startActivity(new Intent(this, UseDrugTimeListActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, UseDrugTimeListActivity.class));
        finish();
    }

}
