/*
 * Binds Questionnaire rows into list items for QuestionnairFragment. Each row's tag strip takes
 * one of four colours, cycling by position. Answered entries (isconfirmed 3) show the submission
 * time and the status view. All other entries show the send time and hide the status view.
 */
package com.zalveno.szgiyy_patient.questionnaire.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.questionnaire.model.Questionnaire;

import java.util.List;

public class QuestionnaireListAdapter extends BaseItemAdapter<Questionnaire> {
    public QuestionnaireListAdapter(Context context, int layoutId, List<Questionnaire> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View view) {
        // These view ids are mapped into the shared ViewHolder fields that bindHolder fills for
        // each row.
        holder.icon = (ImageView) view.findViewById(R.id.imageView_1);
        holder.tag = (TextView) view.findViewById(R.id.textView_8);
        holder.type = (TextView) view.findViewById(R.id.textView_2);
        holder.label = (TextView) view.findViewById(R.id.textView_3);
        holder.sender = (TextView) view.findViewById(R.id.textView_4);
        holder.time = (TextView) view.findViewById(R.id.textView_5);
        holder.status = (TextView) view.findViewById(R.id.textView_6);
    }

    @Override
    public void bindHolder(ViewHolder holder, Questionnaire data, int position) {
        // The colour repeats every four rows, for example position 5 gives 5 % 4 = 1 and so
        // item_color2; positions are never negative, so one of the four branches always runs.
        if (position % 4 == 0) {
            holder.tag.setBackgroundResource(R.color.item_color1);
        }

        else if (position % 4 == 1) {
            holder.tag.setBackgroundResource(R.color.item_color2);
        }

        else if (position % 4 == 2) {
            holder.tag.setBackgroundResource(R.color.item_color3);
        }

        else if (position % 4 == 3) {
            holder.tag.setBackgroundResource(R.color.item_color4);
        }
        // A null or empty type falls back to a default label. This line and the ones below read
        // the row from items at position.
        CharSequence type=TextUtils.isEmpty(items.get(position).getType())?"随访调查问卷":items.get(position).getType();
        holder.type.setText(type);
        holder.sender.setText(
                "发卷人：" + items.get(position).getUser_name());
        // Both branches set the time text and the status visibility, so a recycled row never keeps
        // the previous item's state.
        if (items.get(position).getIsconfirmed() == 3) {
            holder.time.setText("交卷时间：" + items.get(position).getReconfirmed_time());
            holder.status.setVisibility(View.VISIBLE);
        } else {
            holder.time.setText("发卷时间：" + items.get(position).getSend_time());
            holder.status.setVisibility(View.GONE);
        }
    }
}
