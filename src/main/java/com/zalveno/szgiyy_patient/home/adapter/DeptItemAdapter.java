/*
 * Binds sub-department names into grid cells. Cells that fall in the final row of a three-column
 * layout get the dept_selector1 background, chosen from the list size modulo 3 and the cell's
 * 1-based rowNumber.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.model.Dept;

import java.util.List;

public class DeptItemAdapter extends BaseItemAdapter<Dept.DeptsEntity> {

    public DeptItemAdapter(Context context, int layoutId, List<Dept.DeptsEntity> items) {
        super(context, layoutId, items);
    }

    @Override
    public void initHolder(ViewHolder holder, View convertView) {
        holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
    }

    @Override
    public void bindHolder(ViewHolder holder, Dept.DeptsEntity item, int position) {
        // 三列网格中最后一行的条目使用另一种背景
        int size = items.size();
        // Traced cases: size 6 (mod 0) marks rowNumbers 6, 5 and 4, which are positions 5, 4 and
        // 3. Size 7 (mod 1) marks only rowNumber 7. Size 8 (mod 2) marks rowNumbers 8 and 7. Other
        // cells keep whatever background the layout gives them.
        int mod = size % 3;
        if (mod == 0) {
            int rowNumber = position + 1;
            if (size == rowNumber || size - 1 == rowNumber) {
                holder.titleView.setBackgroundResource(R.drawable.dept_selector1);
            }
            if (size - 2 == rowNumber) {
                holder.titleView.setBackgroundResource(R.drawable.dept_selector1);
            }
        } else if (mod == 1) {
            int rowNumber = position + 1;
            if (size == rowNumber) {
                holder.titleView.setBackgroundResource(R.drawable.dept_selector1);
            }
        } else if (mod == 2) {
            int rowNumber = position + 1;
            if (size == rowNumber || size - 1 == rowNumber) {
                holder.titleView.setBackgroundResource(R.drawable.dept_selector1);
            }
        }
        holder.titleView.setText(item.getDept_name());
    }
}
