/*
 * Binds VisitBean items to list rows for the BaseItemAdapter base class. initHolder finds each
 * row's views once and stores them in the shared ViewHolder. bindHolder then fills them for a
 * position, giving a colour tag that repeats every four rows, the doctor name, the visit time, and
 * a status label and colour chosen from isconfirmed.
 */
package com.zalveno.szgiyy_patient.visit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.visit.model.VisitBean;

import java.util.List;

public class VisitAdapter extends BaseItemAdapter<VisitBean> {

    public VisitAdapter(Context context, int layoutId, List<VisitBean> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View view) {
        holder.imageView = (ImageView) view.findViewById(R.id.imageView_1);
        holder.tagView = (TextView) view.findViewById(R.id.textView_8);
        holder.nameText = (TextView) view.findViewById(R.id.textView_2);
        holder.infoText = (TextView) view.findViewById(R.id.textView_3);
        holder.blankText = (TextView) view.findViewById(R.id.textView_4);
        holder.timeText = (TextView) view.findViewById(R.id.textView_5);
        holder.statusText = (TextView) view.findViewById(R.id.textView_7);
    }

    @Override
    public void bindHolder(ViewHolder holder, VisitBean data, int position) {
        // The tag colour cycles through four colours by position. For example, position 6 gives 6
        // % 4 = 2, which picks item_color3.
        if (position % 4 == 0) {
            holder.tagView.setBackgroundResource(R.color.item_color1);
        } else if (position % 4 == 1) {
            holder.tagView.setBackgroundResource(R.color.item_color2);
        } else if (position % 4 == 2) {
            holder.tagView.setBackgroundResource(R.color.item_color3);
        } else if (position % 4 == 3) {
            holder.tagView.setBackgroundResource(R.color.item_color4);
        }
        holder.nameText.setText(items.get(position).getUser_name());
        // The blank text is reset on every bind, because rows reuse views that may still hold an
        // earlier item's text.
        holder.blankText.setText("");
        holder.timeText.setText("复诊时间：" + items.get(position).getCheck_time());
        String status = items.get(position).getIsconfirmed();
        // "1" shows a red confirmed label, "3" and "4" both show the same green visited label, and
        // "5" shows a grey label for a visit the patient cannot attend.
        if (status.equals("1")) {
            holder.statusText.setText("已确认");
            holder.statusText.setTextColor(Color.rgb(255, 111, 111));
        } else if (status.equals("3")) {
            holder.statusText.setText("已就诊");
            holder.statusText.setTextColor(Color.rgb(28, 162, 97));
        } else if (status.equals("5")) {
            holder.statusText.setText("没法去");
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else if (status.equals("4")) {
            holder.statusText.setText("已就诊");
            holder.statusText.setTextColor(Color.rgb(28, 162, 97));
        } else {
            // Any other status, including "0", shows the red unconfirmed label.
            holder.statusText.setText("未确认");
            holder.statusText.setTextColor(Color.rgb(255, 111, 111));
        }
    }
}
