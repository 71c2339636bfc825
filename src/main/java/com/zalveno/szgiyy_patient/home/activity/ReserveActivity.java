/*
 * Lists the departments available for registration and opens a department's expert list on tap.
 * initData requests departments with register type 6 and shows them through a plain ArrayAdapter;
 * an empty list, a null list or a failed request shows the inherited empty view. A tap passes the
 * department's id and name on as "key_1" and "key_2".
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.model.Dept;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ReserveActivity extends ListViewActivity<Dept> {

    /**
     * Set from the response; the list shown by the adapter.
     */
    private List<Dept> depts;

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.reserve_registration);
    }

    @Override
    public void initData() {

        final TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/register/depts");
        request.prepare();
        // Register type 6 is sent as a number, not a string.
        request.addParam("register_type", 6);


        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                depts = response.getData("depts", new TypeToken<List<Dept>>(){});
                if(depts != null && depts.size()>0){
                    // ArrayAdapter shows each Dept in the layout's TextView using the object's
                    // toString.
                    ArrayAdapter<Dept> arrayAdapter = new ArrayAdapter<Dept>(ReserveActivity.this, R.layout.simple_list_item2, depts);
                    setAdapter(arrayAdapter);
                }else {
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
        Dept dept = (Dept) parent.getItemAtPosition(position);
        // ReserveExpert reads "key_1" as the department id for its request and "key_2" as its
        // title.
        startActivity(new Intent(this,ReserveExpert.class).putExtra("key_1",dept.getId()).putExtra("key_2",dept.getDept_name()));
    }
}
