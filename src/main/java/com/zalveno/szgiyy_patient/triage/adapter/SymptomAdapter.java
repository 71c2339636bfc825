/*
 * Shows each symptom's name in the first text view of item_triage. The row position is the index
 * ChooseBodyActivity uses to find the tapped symptom.
 */
package com.zalveno.szgiyy_patient.triage.adapter;

import android.content.Context;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.triage.model.Body;
import com.zalveno.szgiyy_patient.triage.model.ViewHolder;

import java.util.List;

public class SymptomAdapter extends BaseTriageAdapter<Body> {
    public SymptomAdapter(Context context, List<Body> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_triage;
    }

    @Override
    protected void bindView(ViewHolder holder, int position) {
        holder.mTextView_1.setText(items.get(position).getSymptom_name());
    }
}
