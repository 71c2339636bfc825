/*
 * Binds two-text rows from TwoModel: text1 goes into the tv_title view and text2 into the tv_name
 * view.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.model.TwoModel;

import java.util.List;

public class TwoFieldAdapter extends BaseItemAdapter<TwoModel> {
    public TwoFieldAdapter(Context context, int layoutId, List<TwoModel> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        // The view ids do not match the field names, so check the mapping in bindHolder before
        // changing the layout.
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindHolder(ViewHolder holder, TwoModel item, int position) {
        // Both texts are set on every bind, so a reused row never keeps old values.
        holder.titleView.setText(item.getText1());
        holder.subtitleView.setText(item.getText2());
    }

}
