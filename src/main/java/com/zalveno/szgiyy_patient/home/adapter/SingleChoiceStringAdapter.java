/*
 * String list with one highlighted entry: the row at selectedPosition is drawn in orange and every
 * other row in the text_c color.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;

import java.util.List;

public class SingleChoiceStringAdapter extends BaseItemAdapter<String> {
	/**
	 * Starts at 0, so the first item is highlighted before any selection is made. A value outside
	 * the list highlights nothing.
	 */
	private int selectedPosition = 0;


	public SingleChoiceStringAdapter(Context context, int layoutId,
			List<String> items) {
		super(context, layoutId, items);
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		// Redraws all rows so the old highlight is cleared and the new one is drawn.
		notifyDataSetChanged();
	}

	@Override
	protected void initHolder(ViewHolder holder, View convertView) {
		holder.titleView = (TextView) convertView.findViewById(R.id.ds_listviewtext);
	}

	@Override
	public void bindHolder(ViewHolder holder, String item, final int position) {
		// Both branches set a color, so a reused row never keeps a stale highlight.
		if (selectedPosition == position) {
			holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.orange));
		} else {
			holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.text_c));
		}
		
		holder.titleView.setText(item);
	}

}
