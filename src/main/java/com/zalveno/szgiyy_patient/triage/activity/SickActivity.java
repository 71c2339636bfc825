/*
 * Shows the diseases linked to one symptom. The symptom id arrives as extra "key_1" from
 * ChooseBodyActivity, and initData posts it as "symptom_id" to the disease endpoint. The reply's
 * "disease" array is shown through DiseaseAdapter, and an empty, null or failed result shows the
 * empty image. No click handler is set, so the rows are display only.
 */
package com.zalveno.szgiyy_patient.triage.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.triage.adapter.DiseaseAdapter;
import com.zalveno.szgiyy_patient.triage.model.Disease;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SickActivity extends BaseTitleActivity {

    private ListView listView;

    /**
     * Shared by the empty-result and failure paths; the image shows only while the list has no
     * items.
     */
    private void showEmptyView() {
        ImageView emptyView = (ImageView) findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void initTitle(TextView tv_title) {
        tv_title.setText(R.string.sick);
    }

    @Override
    public int getLayoutId() {
        return R.layout.triage_public_listview;
    }

    @Override
    public void initView() {
        listView= (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/smart_triage/disease");
        request.prepare();
        request.addParam("symptom_id", getIntent().getStringExtra("key_1"));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                List<Disease> diseases = response.getData("disease", new TypeToken<List<Disease>>() {
                });

                // A null list is treated like an empty one, so the adapter is only built when
                // there are rows.
                if (diseases == null || diseases.size() == 0) {
                    showEmptyView();
                } else {
                    listView.setAdapter(new DiseaseAdapter(SickActivity.this, diseases));
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                showEmptyView();
            }
        });
    }
}
