/*
 * Lists the current user's past assessments and opens one in ExamHistoryDetails. The adapter wraps
 * historyItems directly, so onSuccess changes that shared list and then calls
 * notifyDataSetChanged. The request sends a fixed dept_id together with the current user's uid as
 * work_id. Empty or failed responses show the empty view.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.exam.adapter.ExamHistoryAdapter;
import com.zalveno.szgiyy_patient.exam.model.ExamHistoryItem;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ExaminationHistory extends ListViewActivity<ExamHistoryItem> {
    /**
     * The adapter and the click handler share this list, so row positions and historyItems indexes
     * stay aligned.
     */
    private ExamHistoryAdapter adapter;
    private List<ExamHistoryItem> historyItems = new ArrayList<>();

    @Override
    protected void initTitle(TextView titleTV) {
        titleTV.setText(getString(R.string.examinationhistory_title));
    }

    /**
     * super.initView runs first so the inherited listView exists before the adapter is set on it.
     */
    @Override
    public void initView() {
        super.initView();
        // Passes the list object itself, which is non-null, so later changes to historyItems
        // appear after a notify.
        adapter = new ExamHistoryAdapter(this, historyItems);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // uid has no database column, so the current user must carry it in memory for work_id to
        // be filled.
        User user = UserManager.getInstance().getCurrentUser(this);
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.example:18088/v2/exam/query");
        request.addParam("dept_id", "1052");
        request.addParam("work_id", user.getUid());
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("histroy", response.getBody());
                // Reads the "list" key. The old rows are replaced only when the new list is
                // non-empty, so an empty reply leaves any earlier rows in place.
                List<ExamHistoryItem> list = response.getData("list", new TypeToken<ArrayList<ExamHistoryItem>>(){});
                if (list != null && list.size() > 0) {
                    historyItems.clear();
                    historyItems.addAll(list);
                    adapter.notifyDataSetChanged();
                } else {
                    initEmptyView();
                }
                if (historyItems.size() == 0) {
                    initEmptyView();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                initEmptyView();
            }
        });
    }

    /**
     * The record id goes out as a string, which ExamHistoryDetails appends to its URL.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ExamHistoryDetails.class);
        intent.putExtra("id", historyItems.get(position).getId() + "");
        startActivity(intent);
        // Calls the inherited click handler after starting the details screen.
        super.onItemClick(parent, view, position, id);

    }
}
