/*
 * Lists the user's doctors. initData fetches them, caches each doctor's uid, avatar and name in
 * ChatUserInfo, and shows them through DoctorAdapter. A null, empty or failed result shows the
 * empty view instead. Tapping an item opens ChatActivity with that doctor's uid and name.
 */
package com.zalveno.szgiyy_patient.personal.activity;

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
import com.zalveno.szgiyy_patient.personal.adapter.DoctorAdapter;
import com.zalveno.szgiyy_patient.personal.model.MyDoctor;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ChatUserInfo;

import java.util.List;

public class MyDoctorActivity extends ListViewActivity<MyDoctor> {

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(R.string.mydoctor_title);
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/user/query");
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Log.e("***", result.getBody() + "");
                // The doctor list is read from the "all" key of the response.
                List<MyDoctor>  list = result.getData("all", new TypeToken<List<MyDoctor>>() {
                });
                if(list != null && list.size() > 0) {
                    // Chat info is cached before the list is shown, so the chat screen opened from
                    // an item can look up the doctor.
                    saveDoctorsToChat(list);
                    // Appended to the inherited items list, which the adapter displays and
                    // onItemClick indexes.
                    items.addAll(list);
                    DoctorAdapter adapter = new DoctorAdapter(MyDoctorActivity.this, R.layout.expert_item, items);
                    MyDoctorActivity.this.setAdapter(adapter);
                }else {
                    MyDoctorActivity.this.initEmptyView();
                }

            }

            @Override
            public void onFailure(ApiResponse response) {
                MyDoctorActivity.this.initEmptyView();
            }
        });
    }

    private void saveDoctorsToChat(List<MyDoctor> doctorList) {
        for (MyDoctor myDoctor : doctorList) {
            // The uid is turned into a string by concatenation, the same form used for the userId
            // extra below.
            ChatUserInfo.getInstance(this).savaData("" + myDoctor.getUid(), myDoctor.getAvatar(), myDoctor.getName());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes items, which holds the same entries the adapter shows.
        this.startActivity((new Intent(this, ChatActivity.class)).putExtra("userId", "" + this.items.get(position).getUid()).putExtra("key_1", "" + this.items.get(position).getName()));
    }
}
