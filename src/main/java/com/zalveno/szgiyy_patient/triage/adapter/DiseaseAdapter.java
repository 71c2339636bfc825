/*
 * Binds each Disease to a row of four text views, filled as name, affected part, department and
 * description in the order they appear in triage_item_disease.
 */
package com.zalveno.szgiyy_patient.triage.adapter;

import android.content.Context;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.triage.model.Disease;
import com.zalveno.szgiyy_patient.triage.model.ViewHolder;

import java.util.List;

public class DiseaseAdapter extends BaseTriageAdapter<Disease> {

	public DiseaseAdapter(Context context, List<Disease> data) {
		super(context, data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.triage_item_disease;
	}

	@Override
	protected void bindView(ViewHolder holder, int position) {
		Disease disease = items.get(position);
		holder.mTextView_1.setText(disease.getDisease_name());
		// The second and third lines carry fixed labels, for affected part and treating
		// department, before each value.
		holder.mTextView_2.setText("患病部位："+disease.getPart());
		holder.mTextView_3.setText("就诊科室："+disease.getMedical_dept());
		holder.mTextView_4.setText(disease.getContent());
	}

}
