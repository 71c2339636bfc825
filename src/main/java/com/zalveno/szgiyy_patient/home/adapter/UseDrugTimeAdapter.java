/*
 * Lists chosen medication times, each with a cancel icon that reports the row's position to the
 * CancelListener passed in. The adapter itself neither removes the entry nor refreshes the list;
 * that work is left to the listener.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.listener.CancelListener;

import java.util.List;

/**
 * 用药时间适配器
 */
public class UseDrugTimeAdapter extends BaseItemAdapter<UseDrugTime> {

    public CancelListener cancelListener;
    public UseDrugTimeAdapter(Context context, int itemLayout, List<UseDrugTime> l ,CancelListener cl) {
        super(context, itemLayout, l);
        cancelListener=cl;
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        holder.imageView=(ImageView)convertView.findViewById(R.id.uti_cancel);
        holder.titleText=(TextView)convertView.findViewById(R.id.uti_time);
    }

    @Override
    public void bindHolder(ViewHolder holder, UseDrugTime item, final int position) {
        // The click handler is rebound on every bind so a recycled row reports its current
        // position. A null listener makes the click do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cancelListener!=null){
                    cancelListener.cancel(position);
                }
            }
        });
        // Shows day, hour and minute joined by a space and a colon, with no other formatting.
        holder.titleText.setText(item.getDay()+" "+item.getHour()+":"+item.getMinute());
    }
}
