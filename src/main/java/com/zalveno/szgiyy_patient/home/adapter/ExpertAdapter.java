/*
 * Binds expert list rows with two texts: the expert's name in ds_listviewtext and their title in
 * ds_listviewtext2.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.model.Expert;

import java.util.List;

public class ExpertAdapter extends BaseItemAdapter<Expert> {


    public ExpertAdapter(Context context, int layoutId, List<Expert> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        // Both views are looked up once per row layout here, then filled on every bind.
        holder.titleView = (TextView) convertView.findViewById(R.id.ds_listviewtext);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.ds_listviewtext2);
    }

    @Override
    public void bindHolder(ViewHolder holder, Expert item, int position) {
        // Name and title are rewritten on each bind, so a reused row never shows the previous
        // expert's text.
        holder.titleView.setText(item.getName());
        holder.subtitleView.setText(item.getTitle());
    }

}
