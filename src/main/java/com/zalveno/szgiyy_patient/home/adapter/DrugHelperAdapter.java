/*
 * Binds drug list rows: the DrugHelper common name goes into the tv_tradename view and the
 * producer into the tv_company view.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.model.DrugHelper;

import java.util.List;

public class DrugHelperAdapter extends BaseItemAdapter<DrugHelper> {
    public DrugHelperAdapter(Context context, int layoutId, List<DrugHelper> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        // The views found here are the ones bindHolder writes into; the view ids and the fields
        // shown in them differ by name.
        holder.titleView = (TextView) convertView.findViewById(R.id.tv_tradename);
        holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_company);
    }

    @Override
    public void bindHolder(ViewHolder holder, DrugHelper item, int position) {
        // Both texts are set on every bind, so a reused row never keeps the previous drug's
        // values.
        holder.titleView.setText(item.getCommon_name());
        holder.subtitleView.setText(item.getProducer());
    }

}
