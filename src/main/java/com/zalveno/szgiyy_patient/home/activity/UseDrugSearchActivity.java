/*
 * Reuses the drug list screen to pick one drug and hand it back to the caller as an activity
 * result.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.home.model.DrugHelper;
import com.zalveno.szgiyy_patient.home.model.UseDrugSearch;

/**
 * 选择药品：药品助手的列表与搜索，点选一项返回。"key_1" 为 2 时新增（结果 2），为 3 时修改第 "key_2" 项（结果 4）。
 */
public class UseDrugSearchActivity extends DrugListActivity {

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.usedrug_search_title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked item's common name, specification and trade name are copied into a new
        // UseDrugSearch.
        DrugHelper drug = (DrugHelper) parent.getItemAtPosition(position);
        UseDrugSearch search = new UseDrugSearch();
        search.setCommon_name(drug.getCommon_name());
        search.setSpec(drug.getSpecifications());
        search.setTrade_name(drug.getTrade_name());
        Intent data = new Intent().putExtra("key_1", search).putExtra("key_2", getIntent().getIntExtra("key_2", 0));
        // Any "key_1" other than 3, or none at all, gives result 2; for example key_1 = 3 with
        // key_2 = 5 returns result 4 and echoes key_2 = 5.
        setResult(getIntent().getIntExtra("key_1", 2) == 3 ? 4 : 2, data);
        finish();
    }
}
