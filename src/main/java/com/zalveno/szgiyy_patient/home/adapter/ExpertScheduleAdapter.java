/*
 * Lists an expert's schedule entries, each showing its date with a half-day label and its
 * department, plus a reserve button that opens ReserveNumberSource for that entry. When the
 * schedule list is empty, the adapter reports a single row of a second view type that shows a
 * no-schedule notice instead. getCount, getItemViewType and getView all branch on the same
 * emptiness test, so they stay consistent. Rows reuse recycled views through holder objects kept
 * in each view's tag.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.home.activity.ExpertDetailActivity;
import com.zalveno.szgiyy_patient.home.activity.ReserveNumberSource;
import com.zalveno.szgiyy_patient.home.model.Schedule;

import java.io.Serializable;
import java.util.List;

/**
 * 专家排班适配器
 */
public class ExpertScheduleAdapter extends BaseAdapter {
    /**
     * Serves as the context for inflating rows and as the activity that starts the reservation
     * screen.
     */
    private ExpertDetailActivity expertActivity;
    private List<Schedule> schedules;

    public ExpertScheduleAdapter(ExpertDetailActivity expertActivity, List<Schedule> schedules) {
        this.expertActivity = expertActivity;
        this.schedules = schedules;
    }

    @Override
    public int getCount() {
        // Reports one row when the list is empty, so the placeholder notice has a slot to draw in.
        return schedules.size() == 0 ? 1 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the placeholder and type 1 is a schedule row. The type depends only on whether
        // the list is empty, so every position in a given state has the same type.
        return schedules.size() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            final ScheduleHolder scheduleHolder;
            if (convertView == null) {
                scheduleHolder = new ScheduleHolder();
                convertView = LayoutInflater.from(expertActivity).inflate(R.layout.expert_schedule_item, null);
                scheduleHolder.workDateText = (TextView) convertView.findViewById(R.id.work_date);
                scheduleHolder.sectionText = (TextView) convertView.findViewById(R.id.expert_section);
                scheduleHolder.reserveText = (TextView) convertView.findViewById(R.id.tv_reserve);
                convertView.setTag(scheduleHolder);
            } else {
                scheduleHolder = (ScheduleHolder) convertView.getTag();
            }
            String subTime = "";
            // Half codes 1, 2 and 3 map to morning, afternoon and whole day. Any other code leaves
            // the label empty, so the text becomes the date followed by a single space.
            int time = schedules.get(position).getHalf();
            if (time == 1) {
                subTime = "上午";
            } else if (time == 2) {
                subTime = "下午";
            } else if (time == 3) {
                subTime = "全天";
            }
            scheduleHolder.workDateText.setText(schedules.get(position).getDate() + " " + subTime);
            scheduleHolder.sectionText.setText(schedules.get(position).getDept_name());
            // The listener is reattached on every bind, so a recycled row launches the reservation
            // for its current position and not the one it was first built for.
            scheduleHolder.reserveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(expertActivity, ReserveNumberSource.class);
                    // Hands the tapped schedule to the reservation screen as a Serializable extra
                    // under key_1.
                    intent.putExtra("key_1", (Serializable) schedules.get(position));
                    expertActivity.startActivity(intent);
                }
            });
        } else {
            IntroHolder introHolder;
            if (convertView == null) {
                introHolder = new IntroHolder();
                convertView = LayoutInflater.from(expertActivity).inflate(R.layout.expert_intro_item, null);
                introHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(introHolder);
            } else {
                introHolder = (IntroHolder) convertView.getTag();
            }
            introHolder.contentText.setText("暂无排班信息");
        }
        return convertView;
    }

    /**
     * Caches the three text views of a schedule row so rebinding skips findViewById.
     */
    public class ScheduleHolder {
        TextView workDateText;
        TextView sectionText;
        TextView reserveText;
    }

    public class IntroHolder {
        TextView contentText;
    }
}
