/*
 * Shows an expert's detail lines, where the label for each row depends only on its position.
 * Position 0 is the specialty, 1 the job title and 2 the clinic hours.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.activity.ExpertDetailActivity;

import java.util.List;

public class ExpertInfoAdapter extends BaseItemAdapter<String> {

	/**
	 * The constructor accepts only an ExpertDetailActivity, so this adapter can be built only from
	 * that screen.
	 */
	public ExpertInfoAdapter(ExpertDetailActivity expertDetailActivity,int layoutId, List<String> items) {
		super(expertDetailActivity, layoutId,items);
	}

	@Override
	protected void initHolder(ViewHolder holder, View convertView) {
		holder.titleView = (TextView) convertView.findViewById(R.id.tv_content);
		holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_title);
	}

	@Override
	public void bindHolder(ViewHolder holder, String item, int position) {
		// Only positions 0 to 2 get a label. A fourth or later item gets no label from this
		// method, only its content text.
		if(position==0){
			holder.subtitleView.setText("专业特长:");
		}else if (position==1) {
			holder.subtitleView.setText("专家职称:");
		}else if (position==2) {
			holder.subtitleView.setText("门诊时间:");
		}   
		holder.titleView.setText(items.get(position));
	}

}
