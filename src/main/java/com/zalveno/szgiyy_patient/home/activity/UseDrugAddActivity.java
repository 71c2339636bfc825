/*
 * Builds a new medication reminder from a list of drugs, each needing a dose, and a list of times.
 * One UseDrugAddAdapter shows both lists, and results from other screens fill them. Saving
 * validates the input and posts the joined drug and time strings to the notification service. On
 * success, on server failure or on a non-network error, each time is then stored in the local
 * database with its drugs and gets its own alarm, and the activity finishes with result code 3.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestErrorCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.broad.DrugNoticeBroadCast;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugRecod;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.adapter.UseDrugAddAdapter;
import com.zalveno.szgiyy_patient.home.model.UseDrugSearch;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 新增用药时间页面
 *
 */

public class UseDrugAddActivity extends BaseTitleActivity {
    @BindView(R.id.ua_listview)
    ListView addListView;

    /**
     * Holds the same two list instances as this activity, so every change to them is followed by
     * notifyDataSetChanged.
     */
    private UseDrugAddAdapter adapter;
    private List<UseDrugRecod> drugRecords = new ArrayList<>();
    private List<UseDrugTime> timeRecords = new ArrayList<>();
    /**
     * Empty until the first scheduleAlarm call of a save, which sets it to that time row's id.
     * Every later time row in the same save gets the same tag, and UseDrugDetailsActivity groups
     * rows by this tag.
     */
    private String drugTag = "";

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.ud_add_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_drug_add;
    }

    @Override
    public void initView() {
       

        // Binds addListView; this must happen before initData hands the adapter to it.
        ButterKnife.bind(this);
        // Shows the right-hand title text, which acts as the save button.
        showTitleViews(false, true, false);
        getRightText().setText(R.string.save);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput())
                    uploadReminders();
            }
        });
    }

    @Override
    public void initData() {
        adapter = new UseDrugAddAdapter(this, drugRecords, timeRecords);
        addListView.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooses by result code, not request code. Code 2 appends a drug, 4 renames the drug at
        // the "key_2" index, and 3 replaces the whole time list.
        switch (resultCode) {
            case 2://新增
                if (data != null) {
                    UseDrugSearch drugSearch = (UseDrugSearch) data.getSerializableExtra("key_1");
                    if (drugSearch != null) {
                        UseDrugRecod recod = new UseDrugRecod();
                        recod.setDrugName(drugSearch.getCommon_name());
                        drugRecords.add(recod);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 4://编辑
                if (data != null) {
                    UseDrugSearch drugSearch = (UseDrugSearch) data.getSerializableExtra("key_1");
                    // Defaults to 0, so a result without an index edits the first drug.
                    int position = data.getIntExtra("key_2", 0);
                    if (drugSearch != null) {
                        UseDrugRecod recod = drugRecords.get(position);
                        recod.setDrugName(drugSearch.getCommon_name());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 3://用药时间
                if (data != null) {
                    List<UseDrugTime> useDrugTimes = (List<UseDrugTime>) data.getSerializableExtra("key_1");
                    // Clearing and refilling keeps the list instance that the adapter holds.
                    timeRecords.clear();
                    timeRecords.addAll(useDrugTimes);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Runs three checks in order: at least one drug, a non-empty getDrugNumer on every drug, and
     * at least one time. The first check that fails shows a toast and returns false.
     */
    public boolean validateInput() {
        if (drugRecords == null || drugRecords.size() == 0) {
            ToastUtils.show(UseDrugAddActivity.this, "请添加用药");
            return false;
        }
        for (int i = 0; i < drugRecords.size(); i++) {
            UseDrugRecod recod = drugRecords.get(i);
            if (TextUtils.isEmpty(recod.getDrugNumer())) {
                ToastUtils.show(UseDrugAddActivity.this, "请填写完整的用药信息");
                return false;
            }
        }
        if (timeRecords == null || timeRecords.size() == 0) {
            ToastUtils.show(UseDrugAddActivity.this, "请添加用药时间");
            return false;
        }
        return true;
    }

    private void uploadReminders() {
        // Example: drug A with dose 2 and drug B with dose 1 give "A(2),B(1)", and times 08:00 and
        // 20:30 give "08:00|20:30". The separator is left off after the last item.
        StringBuffer drug_name = new StringBuffer();
        for (int i = 0; i < drugRecords.size(); i++) {
            UseDrugRecod recod = drugRecords.get(i);
            if (i + 1 == drugRecords.size()) {
                drug_name.append(recod.getDrugName() + "(" + recod.getDrugNumer() + ")");
            } else {
                drug_name.append(recod.getDrugName() + "(" + recod.getDrugNumer() + "),");
            }
        }
        StringBuffer mission_time = new StringBuffer();
        for (int i = 0; i < timeRecords.size(); i++) {
            UseDrugTime time = timeRecords.get(i);
            if (i + 1 == timeRecords.size()) {
                mission_time.append(time.getHour() + ":" + time.getMinute());
            } else {
                mission_time.append(time.getHour() + ":" + time.getMinute() + "|");
            }

        }

        TokenRefreshRequest request = new TokenRefreshRequest("http://api.provider.example:18088/v2/notification/create");
        request.addParam("drug_name", drug_name.toString());
        request.addParam("mission_time", mission_time.toString());
        request.addParam("uid", UserManager.getInstance().getUserId(this));
        request.setShowLoading(false);
        // On a network error nothing is stored and the screen stays open; every other outcome
        // completes the save locally.
        HttpClient.send(this, request, new RequestErrorCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                finishAdding();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback, boolean isNetworkError) {
                if (!isNetworkError)
                    finishAdding();
            }

            @Override
            public void onFailure(ApiResponse response) {
                finishAdding();
            }
        });
    }

    /**
     * Schedules one alarm per time row in list order; the first call also fixes drugTag for the
     * whole save.
     */
    private void finishAdding() {
        for (int i = 0; i < timeRecords.size(); i++) {
            UseDrugTime recod = timeRecords.get(i);
            scheduleAlarm(this, recod.getDay(), recod.getHour(), recod.getMinute());
        }
        ToastUtils.show(UseDrugAddActivity.this, "添加成功");
        setResult(3);
        finish();
    }

    /**
     * Turns the chosen clock time into an elapsed-realtime trigger and stores a database row for
     * that time. It then links every drug record to that row and registers the broadcast alarm. A
     * DbException is printed, and no alarm is set for that time.
     */
    public void scheduleAlarm(Context context, String day, String hour, String minute) {
        try {
            // The alarm uses ELAPSED_REALTIME_WAKEUP, so the trigger is this boot-relative base
            // plus the wall-clock distance to the chosen time.
            long firstTime = SystemClock.elapsedRealtime();
            long systemTime = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            int iMinute = Integer.valueOf(minute);
            int iHour = Integer.valueOf(hour);

            // The time zone is set after the millis, so the hour and minute below are read as
            // GMT+8 wall time.
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            calendar.set(Calendar.MINUTE, iMinute);
            calendar.set(Calendar.HOUR_OF_DAY, iHour);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // 选择的定时时间
            long selectTime = calendar.getTimeInMillis();
            // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
            if (systemTime > selectTime) {
                // Example: at 20:30 with 08:00 chosen, today's 08:00 is already past, so the
                // target moves to tomorrow's 08:00. That is 11.5 h, or 41,400,000 ms, added to
                // firstTime.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                selectTime = calendar.getTimeInMillis();
            }

            // 计算现在时间到设定时间的时间差
            long time = selectTime - systemTime;
            firstTime += time;


            // let the action = id of time
            UseDrugTime useDrugTime = new UseDrugTime();
            useDrugTime.setAction("");
            // 86,400,000 ms is one day.
            useDrugTime.setAfterTimeVlue(86400000);
            useDrugTime.setDay(day);
            useDrugTime.setHour(hour);
            useDrugTime.setMinute(minute);
            useDrugTime.setUid(UserManager.getInstance().getUserId(this));
            UserDao.getDatabase().saveBindingId(useDrugTime);

            // Reads the row with the highest id, taken as the row just saved, and uses its id as
            // the alarm action.
            UseDrugTime action_time = UserDao.getDatabase().selector(UseDrugTime.class).orderBy("id", true).findFirst();
            String action = String.valueOf(action_time.getId());

            //save drug drug tag
            if (TextUtils.isEmpty(this.drugTag))
                this.drugTag = action;
            // Writes that id into the row's action column, together with the shared drug tag.
            UserDao.getDatabase().update(UseDrugTime.class, WhereBuilder.b("id", "=", action_time.getId()), new KeyValue("action", action_time.getId()), new KeyValue("drugtag", this.drugTag));
            for (int i = 0; i < drugRecords.size(); i++) {
                UseDrugRecod recod = drugRecords.get(i);
                // Each drug record points to this time row through parentId before it is saved.
                recod.setParentId(Integer.valueOf(action));
                UserDao.getDatabase().save(recod);
            }

            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, DrugNoticeBroadCast.class);
            i.setAction(action);
            // The row id is both the intent action and the request code, so each time row gets its
            // own PendingIntent instead of replacing another.
            PendingIntent pi = PendingIntent.getBroadcast(context, Integer
                    .valueOf(action), i, 0);
            // On KitKat and later, setWindow with a zero-length window fires once at firstTime; on
            // older versions the alarm repeats every day.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                am.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 0, pi);
            else
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, pi);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
