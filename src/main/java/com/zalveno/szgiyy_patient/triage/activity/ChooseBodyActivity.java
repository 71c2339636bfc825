/*
 * Lists the symptoms for one body part and gender, and opens the disease list for the tapped
 * symptom. The part label arrives as extra "key_1" and the gender code as "key_2". initTitle
 * stores the part, then initData posts both values as "part" and "sex" to the symptom endpoint.
 * The reply's "symptom" array fills the list through SymptomAdapter, and a tap passes that row's
 * symptom id to SickActivity as "key_1".
 */
package com.zalveno.szgiyy_patient.triage.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.triage.adapter.SymptomAdapter;
import com.zalveno.szgiyy_patient.triage.model.Body;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ChooseBodyActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    /**
     * These are the rows held by the adapter; onItemClick indexes this list by the tapped
     * position.
     */
    private List<Body> bodies;

    /**
     * Set in initTitle and read by initData, so it must be set before the request is built or the
     * request carries null.
     */
    private String part;

    /**
     * An empty reply and a failed request both end here; the image is shown only while the list
     * has no items.
     */
    private void showEmptyView() {
        ImageView emptyView = (ImageView) findViewById(R.id.empty);
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void initTitle(TextView tv_title) {
        part = getIntent().getStringExtra("key_1");
        tv_title.setText(part + "症状");
    }

    @Override
    public int getLayoutId() {
        return R.layout.triage_public_listview;
    }

    @Override
    public void initView() {
        listView= (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/smart_triage/symptom");
        request.prepare();
        request.addParam("part", part);
        // A missing extra defaults to 0, the same code IntelligentTriageActivity uses with its
        // female figure.
        request.addParam("sex", getIntent().getIntExtra("key_2", 0));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
              bodies = response.getData("symptom", new TypeToken<List<Body>>() {
                });

                // A null list is treated like an empty one, so the placeholder shows instead of an
                // adapter with no rows.
                if (bodies == null || bodies.size() == 0) {
                    showEmptyView();
                } else {
                    SymptomAdapter adapter = new SymptomAdapter(ChooseBodyActivity.this, bodies);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                showEmptyView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when a reply produced a list.
        if(bodies!=null){
            bodies.clear();
            bodies=null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SickActivity.class);
        // The symptom id becomes SickActivity's "key_1", which it sends as "symptom_id".
        intent.putExtra("key_1", bodies.get(position).getSymptom_id());
        startActivity(intent);
    }
}
