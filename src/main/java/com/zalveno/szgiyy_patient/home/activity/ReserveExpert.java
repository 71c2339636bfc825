/*
 * Lists the experts of one department and opens an expert's detail screen on tap. initData sets
 * the title from "key_2", requests experts for the department id in "key_1", appends them to the
 * inherited items list and shows them with ExpertCardAdapter. A null or empty result, or a failed
 * request, shows the inherited empty view instead.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.ExpertCardAdapter;
import com.zalveno.szgiyy_patient.home.model.Expert;

import java.util.List;

/**
 * Expert list screen of the department passed in "key_1" (id) and "key_2" (name, the title).
 */
public class ReserveExpert extends ListViewActivity<Expert>{

    /**
     * Stored by initTitle so initData can set the department name once the intent is read.
     */
    private TextView titleView;
    @Override
    protected void initTitle(TextView title) {
        this.titleView = title;
    }

    @Override
    public void initData() {
        // Depends on initTitle having run before initData so titleView is set.
        titleView.setText(getIntent().getStringExtra("key_2"));
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/expert/experts");
        request.addParam("dept_id", getIntent().getStringExtra("key_1"));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                List<Expert> experts = response.getData("experts", new TypeToken<List<Expert>>() {
                });
                if (experts != null && experts.size() > 0) {
                    // Results are appended to the inherited items list, which the new adapter then
                    // shows.
                    items.addAll(experts);
                    setAdapter(new ExpertCardAdapter(ReserveExpert.this, R.layout.expert_item, items));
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Expert expert = (Expert) parent.getItemAtPosition(position);
        // ExpertDetailActivity uses "key_1" as the expert id in its request and "key_2" as its
        // title.
        startActivity(new Intent(this, ExpertDetailActivity.class).putExtra("key_1", expert.getId()).putExtra("key_2", expert.getName()));
    }
}
