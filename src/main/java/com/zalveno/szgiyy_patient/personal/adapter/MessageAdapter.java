/*
 * Adapter that shows MyMessage rows through BaseItemAdapter's holder pattern. initHolder looks up
 * the title, time and content text views of a row, and bindHolder copies the item's title, send
 * time and content into them in that order. The send time is displayed exactly as the item holds
 * it, with no formatting.
 */
package com.zalveno.szgiyy_patient.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.personal.model.MyMessage;

import java.util.List;

public class MessageAdapter extends BaseItemAdapter<MyMessage> {

    public MessageAdapter(Context context, int layoutItemId, List<MyMessage> data) {
        super(context, layoutItemId, data);
    }

    @Override
    protected void initHolder(ViewHolder holder, View view) {
        holder.firstText = (TextView) view.findViewById(R.id.tv_title);
        holder.secondText = (TextView) view.findViewById(R.id.tv_time);
        holder.thirdText = (TextView) view.findViewById(R.id.tv_txt);
    }

    @Override
    public void bindHolder(ViewHolder holder, MyMessage item, int position) {
        holder.firstText.setText(item.getTitle());
        holder.secondText.setText(item.getSend_time());
        holder.thirdText.setText(item.getContent());
    }
}
