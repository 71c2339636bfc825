/*
 * Lists experts fetched from the server as cards in the inherited list view and opens an expert's
 * detail screen on tap. Fetched experts are appended to the base class's items list, then a card
 * adapter over that list is installed. A missing or empty result, or a failed request, shows the
 * empty page instead.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.ExpertCardAdapter;
import com.zalveno.szgiyy_patient.home.model.Expert;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** 医生列表 */
public class ExpertActivity extends ListViewActivity<Expert> {

    @Override
    protected void initTitle(TextView mTitle) {
        mTitle.setText(R.string.expertlist_title);
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/expert/experts");
        request.prepare();
        HttpClient.send(ExpertActivity.this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // Logs the raw response body at error level under the tag "**".
                Log.e("**",apiResponse.getBody());

                List<Expert> experts = apiResponse.getData("experts", new TypeToken<List<Expert>>() {
                });

                // A null or zero-length "experts" payload is treated the same as a failure and
                // shows the empty view.
                if(experts!=null&&experts.size()>0) {
                    // The experts are appended to the base class's items, and the adapter is built
                    // over that same list.
                    items.addAll(experts);
                    ExpertCardAdapter adapter = new ExpertCardAdapter(ExpertActivity.this, R.layout.expert_item, items);
                    setAdapter(adapter);
                }else{
                    initEmptyView();
                }

            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                initEmptyView();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Expert expert = (Expert) parent.getItemAtPosition(position);
        // Uses the same extras as the scheduling screen: the expert id as "key_1" and the name as
        // "key_2".
        startActivity(new Intent(ExpertActivity.this, ExpertDetailActivity.class).putExtra("key_1", expert.getId()).putExtra("key_2", expert.getName()));

    }
}
