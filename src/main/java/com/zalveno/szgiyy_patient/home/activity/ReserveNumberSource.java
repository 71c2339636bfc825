/*
 * Lists the bookable time slots for one doctor schedule, which arrives in the launching intent
 * under "key_1". The slots are fetched from the registration service by department, expert, date
 * and half-day. The response's "schedule" array fills a NumberSourceAdapter whose reserve clicks
 * go to NumberSourceClickListener. That listener opens ReserveDetail for a logged-in user and the
 * login screen otherwise. When ReserveDetail returns result code 2, the list is fetched again.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.NumberSourceAdapter;
import com.zalveno.szgiyy_patient.home.model.NumberSource;
import com.zalveno.szgiyy_patient.home.model.Schedule;
import com.zalveno.szgiyy_patient.main.activity.LoginActivity;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 预约的时间段list
 * 选择预约的时间段,再进入预约详情
 */

public class ReserveNumberSource extends ListViewActivity {

    /**
     * Set once in initView and reused for every reload and for every ReserveDetail launch.
     */
    private Schedule schedule;
    private TextView titleView;


    /**
     * Replaced on each successful load; click positions index into this list, so it must match
     * what the adapter shows.
     */
    private List<NumberSource> numberSources;

    @Override
    protected void initTitle(TextView title) {
        // Kept so that initView can put the schedule date in the title after reading the schedule.
        titleView = title;

    }

    @Override
    public void initView() {
        super.initView();
        // The launching intent must carry a Schedule under "key_1"; its date becomes the title and
        // its fields become the query.
        schedule = (Schedule) getIntent().getSerializableExtra("key_1");
        titleView.setText(schedule.getDate());
        loadNumberSources(schedule);
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the four schedule fields as request parameters; prepare is called only after every
     * parameter has been added.
     */
    private void loadNumberSources(Schedule _schedule) {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.provider.example:18088/v2/register/schedule");
        request.addParam("dept_name", _schedule.getDept_name());
        request.addParam("expert_name", _schedule.getExpert_name());
        request.addParam("date", _schedule.getDate());
        request.addParam("half", _schedule.getHalf());
        request.prepare();


        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                numberSources = response.getData("schedule", new TypeToken<List<NumberSource>>() {
                });
                // A null or empty list and a failed request (onFailure) both end in the empty
                // view.
                if (numberSources != null && numberSources.size() > 0) {
                    NumberSourceAdapter adapter = new NumberSourceAdapter(ReserveNumberSource.this, R.layout.number_source_item, numberSources);
                    adapter.setOnReserveClickListener(new NumberSourceClickListener());
                    setAdapter(adapter);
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
     * Receives the adapter's reserve clicks; the position is an index into numberSources.
     */
    public class NumberSourceClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            if (UserManager.getInstance().isLoggedIn(ReserveNumberSource.this)) {
                Intent intent = new Intent(ReserveNumberSource.this, ReserveDetail.class);
                intent.putExtra("key_1", schedule);
                // The cast picks the Parcelable overload of putExtra, so ReserveDetail receives
                // the slot under "key_2" next to the schedule under "key_1".
                intent.putExtra("key_2", (Parcelable) numberSources.get(position));
                startActivityForResult(intent, 0X02);
            } else
                startActivity(new Intent(ReserveNumberSource.this, LoginActivity.class));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

    }


    /**
     * Checks only the result code, not the request code: result 2 reloads the slots for the same
     * schedule.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 2:
                loadNumberSources(schedule);
                break;
        }
    }
}
