/*
 * Shows stored medication reminder times grouped by drugtag, one row per group. initData reads
 * every UseDrugTime row from the local database, builds the groups and installs a new adapter.
 * onActivityResult runs initData again on result 3. Tapping a row opens the details screen for
 * that group's drugtag.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.adapter.UseDrugGroupTimeAdapter;
import com.zalveno.szgiyy_patient.home.model.UseDrugGroupTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xutils.ex.DbException;

/**
 * 用药提醒列表：每组为一次添加的全部时间（同一 drugtag），点开看详情，右上角新增。
 */
public class UseDrugTimeListActivity extends ListViewActivity<UseDrugGroupTime> {

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.ud_list_title);
    }

    @Override
    public void initView() {
        super.initView();
        initEmptyView();
        showTitleViews(true, true, false);
        getRightText().setText(R.string.ud_add);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 3, but the reload in onActivityResult checks only the result
                // code.
                startActivityForResult(new Intent(UseDrugTimeListActivity.this, UseDrugAddActivity.class), 3);
            }
        });
    }

    @Override
    public void initData() {
        // LinkedHashMap keeps groups in the order their first row appears: rows id 1 (tag A), 2
        // (B), 3 (A) give group A[1,3], then B[2].
        Map<String, List<UseDrugTime>> groups = new LinkedHashMap<>();
        try {
            List<UseDrugTime> times = UserDao.getDatabase().selector(UseDrugTime.class).orderBy("id").findAll();
            // The null check covers findAll returning no list; the map then stays empty.
            if (times != null) {
                for (UseDrugTime time : times) {
                    if (!groups.containsKey(time.getDrugtag())) {
                        groups.put(time.getDrugtag(), new ArrayList<UseDrugTime>());
                    }
                    groups.get(time.getDrugtag()).add(time);
                }
            }
        } catch (DbException e) {
            // A database error is only logged; it comes from the query, before the loop, so the
            // map stays empty and the screen shows no groups.
            e.printStackTrace();
        }
        items.clear();
        for (List<UseDrugTime> group : groups.values()) {
            items.add(new UseDrugGroupTime(group));
        }
        setAdapter(new UseDrugGroupTimeAdapter(this, R.layout.usedrug_time_item, items));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 3) {
            initData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UseDrugGroupTime group = (UseDrugGroupTime) parent.getItemAtPosition(position);
        // Every group holds at least one time, because a list is created only just before its
        // first add, so get(0) exists.
        startActivity(new Intent(this, UseDrugDetailsActivity.class).putExtra("key_1", group.getUseDrugTime().get(0).getDrugtag()));
    }
}
