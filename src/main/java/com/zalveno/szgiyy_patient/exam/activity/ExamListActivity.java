/*
 * Lists the assessment forms for category "5" and opens the chosen one. initData requests the
 * surveys, copies them into the inherited items list and shows their titles through a plain
 * ArrayAdapter. Because items and the title array come from the same list in the same order, the
 * position of a clicked row indexes directly into items. Empty or failed responses show the empty
 * view.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.personal.model.ExamList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 选择评估表
 */

public class ExamListActivity extends ListViewActivity<ExamList> {

    @Override
    protected void initTitle(TextView titleTV) {
        titleTV.setText("评估表选择");
    }


    @Override
    public void initData() {
        // The response is read from its "surveys" key.
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.example:18088/v2/survey/query");
        request.addParam("category", "5");
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Logs the raw response body at error level.
                Log.e("***", "" + response.getBody());
                List<ExamList> list = response.getData("surveys", new TypeToken<List<ExamList>>() {
                });
                // Items are cleared before filling, so an old list never stays paired with new
                // titles.
                items.clear();
                if (list != null) items.addAll(list);
                if (list != null && list.size() > 0) {
                    // The adapter is built here, on success only, so the list stays without one
                    // until a non-empty response arrives.
                    listView.setAdapter(new ArrayAdapter<String>(ExamListActivity.this,
                            android.R.layout.simple_list_item_1, getTitles(list)));
                } else {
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
     * Passes dept_id and id as strings, for example id 12 becomes "12".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, ExaminationStartActivity.class)
                .putExtra("dept_id", items.get(position).getDept_id() + "")
                .putExtra("id", items.get(position).getId() + ""));
    }

    /**
     * Builds a title array the same length as the list, so list index i gives title i. An empty
     * list gives an empty array.
     */
    private String[] getTitles(List<ExamList> list) {
        String[] titles = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            titles[i] = list.get(i).getTitle();
        }
        return titles;
    }
}
