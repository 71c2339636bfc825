/*
 * Binds appointment time slots: time range, total count and remaining count, plus a reserve
 * button. A tap on the button is reported by row position to a
 * ReserveNumberSource.OnItemClickListener.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.activity.ReserveNumberSource;
import com.zalveno.szgiyy_patient.home.model.NumberSource;

import java.util.List;

public class NumberSourceAdapter extends BaseItemAdapter<NumberSource> {

    private ReserveNumberSource.OnItemClickListener reserveListener;

    public NumberSourceAdapter(Context context, int layoutId, List<NumberSource> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_time);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_total);
        holder.detailView = (TextView) convertView.findViewById(R.id.tv_rest);
        holder.actionView = (TextView) convertView.findViewById(R.id.tv_reserve);
    }

    @Override
    public void bindHolder(ViewHolder holder, NumberSource item, final int position) {
        // For a slot from 08:00 to 08:30 this shows "时间：08:00 - 08:30". Counts are shown as
        // returned by the model, unchecked.
        holder.titleView.setText("时间：" + item.getStart_time() + " - " + item.getEnd_time());
        holder.subtitleView.setText("总号：" + item.getTotal_num());
        holder.detailView.setText("余号：" + item.getLeft_num());
        // A new listener is set on each bind, capturing that bind's final position. A reused row
        // therefore reports its current position.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnReserveClickListener must have been called before the first tap, since the
                // listener is used without a null check.
                reserveListener.onItemClick(position);
            }
        });
    }

    public void setOnReserveClickListener(ReserveNumberSource.OnItemClickListener l) {
        this.reserveListener = l;
    }
}
