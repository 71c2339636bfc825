/*
 * Lets the user pick one medication time from hour, minute and half-day pickers and returns it to
 * the caller. Times passed in under "key_1" are listed, and each row can be removed. Pressing add
 * replaces the list with the picked time and finishes at once with result code 3 and the list
 * under "key_1". UseDrugAddActivity reads that result to replace its own time list.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.view.NumberPickerView;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.adapter.UseDrugTimeAdapter;
import com.zalveno.szgiyy_patient.home.listener.CancelListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择用药时间页面
 *
 */

public class UseDrugChooseTimeActivity extends BaseTitleActivity {

    @BindView(R.id.ud_choosetime_list)
    ListView timeListView;

    @BindView(R.id.picker_hour)
    NumberPickerView mPickerViewH;
    @BindView(R.id.picker_minute)
    NumberPickerView mPickerViewM;
    @BindView(R.id.picker_half_day)
    NumberPickerView mPickerViewD;

    private UseDrugTimeAdapter adapter;
    /**
     * Shared with the adapter, so every change calls notifyDataSetChanged; it is serialized back
     * as the result.
     */
    private List<UseDrugTime> selectedTimes = new ArrayList<>();

    @Override
    protected void initTitle(TextView title) {
        title.setText(R.string.usedrug_choosetime_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_drug_choose_time;
    }

    @Override
    public void initView() {
     

        ButterKnife.bind(this);
        showTitleViews(false, true, false);
        getRightText().setText(R.string.comfirm);
        // Hidden, so the add button is the usual exit; its listener would return the current list
        // in the same way.
        getRightText().setVisibility(View.GONE);
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("key_1", (Serializable) selectedTimes);
                setResult(3, intent);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // Starts from any times the caller already had; without them the list starts empty.
        List<UseDrugTime> useDrugTimes = (List<UseDrugTime>) getIntent().getSerializableExtra("key_1");
        if (useDrugTimes != null) {
            selectedTimes.addAll(useDrugTimes);
        }
        adapter = new UseDrugTimeAdapter(this, R.layout.usedrug_timeadd_item, selectedTimes, new TimeCancelHandler());
        timeListView.setAdapter(adapter);
        initPickers();
    }

    @OnClick({R.id.ud_choosetime_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ud_choosetime_add:
                // Takes the day as shown and pads hour and minute to two digits: picks of 8 and 5
                // become "08" and "05".
                String day = mPickerViewD.getContentByCurrValue();
                String hour = padTwoDigits(mPickerViewH.getContentByCurrValue());
                String minute = padTwoDigits(mPickerViewM.getContentByCurrValue());
                if (!hasConflict(day, hour, minute)) {
                    addTime(day, hour, minute);
                    Intent intent = new Intent();
                    intent.putExtra("key_1", (Serializable) selectedTimes);
                    setResult(3, intent);
                    finish();
                } else {
                    ToastUtils.show(UseDrugChooseTimeActivity.this, "请选择合适的时间!");
                }
                break;
        }
    }

    private void initPickers() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Log.w("www", "++++" + hour);
        Log.w("www", "++++" + minute);
        // Hour runs 0–23 and starts at 12; minute runs 0–59 and starts at 0.
        setPickerRange(mPickerViewH, 0, 23, 12);
        setPickerRange(mPickerViewM, 0, 59, 0);
    }

    private void setPickerRange(NumberPickerView pickerView, int minValue, int maxValue, int value) {
        pickerView.setMinValue(minValue);
        pickerView.setMaxValue(maxValue);
        pickerView.setValue(value);
    }

    /**
     * null becomes "", while an empty or one-character string gets a leading "0" ("7" gives "07",
     * "" gives "0"). Longer strings are returned unchanged.
     */
    public static String padTwoDigits(String str) {
        if (str == null)
            str = "";
        else if (str.length() <= 1)
            str = "0" + str;
        return str;
    }

    public void addTime(String day, String hour, String minute) {
        // Clearing first means only the newly picked time is returned.
        selectedTimes.clear();
        UseDrugTime time = new UseDrugTime();
        time.setDay(day);
        time.setHour(hour);
        time.setMinute(minute);
        selectedTimes.add(time);
        adapter.notifyDataSetChanged();
    }

    public class TimeCancelHandler implements CancelListener {
        @Override
        public void cancel(int position) {
            // The position comes from the adapter row, so it indexes selectedTimes directly.
            selectedTimes.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasConflict(String day, String hour, String minute) {
        return false;
    }
}
