/*
 * Adapter listing stored User records by name and a partly hidden ID number, built on
 * BaseItemAdapter's holder lookup and binding.
 */
package com.zalveno.szgiyy_patient.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.db.model.User;

import java.util.List;

public class UserAdapter extends BaseItemAdapter<User> {
    public UserAdapter(Context context, int layoutItemId, List<User> data) {
        super(context, layoutItemId, data);
    }

    @Override
    protected void initHolder(ViewHolder holder, View view) {
        holder.firstText = (TextView) view.findViewById(R.id.tv_real_name);
        holder.secondText = (TextView) view.findViewById(R.id.tv_id_number);
    }

    @Override
    public void bindHolder(ViewHolder holder, User item, int position) {
        holder.firstText.setText(item.getName());
        String idNumber = item.getCard_number();
        // Masking needs at least 14 characters because the replaced range ends at index 14. Null
        // or shorter numbers are shown unchanged.
        if (idNumber != null && idNumber.length() >= 14) {
            // 隐藏证件号中间部分
            StringBuilder sb = new StringBuilder(idNumber);
            // Indices 3 to 13 are replaced by 11 asterisks, so the length is kept. For example,
            // 123456789012345678 becomes 123***********5678.
            sb.replace(3, 14, "***********");
            holder.secondText.setText(sb.toString());
        } else {
            holder.secondText.setText(idNumber);
        }
    }
}
