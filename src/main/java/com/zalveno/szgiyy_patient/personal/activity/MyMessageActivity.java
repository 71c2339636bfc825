/*
 * Lists received notifications. initData fetches them with the user's token, appends them to items
 * and shows them through MessageAdapter, or shows the empty view when nothing is there or the
 * request fails. Tapping an item passes its title, send time and content to
 * MyMessageDetailActivity under key_1 to key_3. Both back and returnToMain open MainActivity and
 * finish, so leaving this list always goes to the main screen.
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
import com.zalveno.szgiyy_patient.main.activity.MainActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.personal.adapter.MessageAdapter;
import com.zalveno.szgiyy_patient.personal.model.MyMessage;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyMessageActivity extends ListViewActivity<MyMessage> {

    @Override
    protected void initTitle(TextView textView) {
        textView.setText(R.string.mymessage_title);
    }

    @Override
    public void initData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/manage/survey_push/list_receive_notification.jsp");
        // The user's token is sent as an explicit request parameter.
        request.addParam("token", UserManager.getInstance().getToken(this));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse result) {
                Log.e("msg", result.getBody());
                // Messages are read from the "data" key of the response.
                List<MyMessage> messages = result.getData("data", new TypeToken<List<MyMessage>>() {
                });
                // A null list is skipped. The emptiness check then uses items, not the new list.
                if (messages != null) MyMessageActivity.this.items.addAll(messages);
                if(MyMessageActivity.this.items != null && MyMessageActivity.this.items.size() > 0) {
                    MessageAdapter messageAdapter = new MessageAdapter(MyMessageActivity.this, R.layout.item_personal_msg, messages);
                    MyMessageActivity.this.setAdapter(messageAdapter);
                }else {
                    MyMessageActivity.this.initEmptyView();
                }
            }

            @Override
            public void onFailure(ApiResponse response) {
                MyMessageActivity.this.initEmptyView();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen. It starts MainActivity and then finishes this one.
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, MyMessageDetailActivity.class);
        // The key_1, key_2 and key_3 extras are read back by MyMessageDetailActivity in the same
        // order.
        this.startActivity(intent.putExtra("key_1", this.items.get(position).getTitle()).putExtra("key_2", this.items.get(position).getSend_time()).putExtra("key_3", this.items.get(position).getContent()));
    }

    @Override
    protected void returnToMain() {
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }
}
