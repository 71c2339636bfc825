/*
 * Lists the users who praised something, each row showing the user's name and a circular avatar
 * loaded with Glide. The list passed in belongs to the caller, and the adapter itself never
 * changes it.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.image.CircleTransformation;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;
import com.zalveno.szgiyy_patient.question.model.Praise;

import java.util.List;

public class PraiseAdapter extends BaseListAdapter<Praise> {

    public PraiseAdapter(Context context, List<Praise> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_praise;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_image);
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(CViewHolder holder, Praise item, int position) {
        // The default avatar drawable is shown while the image loads and again if loading fails.
        Glide.with(context)
                .load(item.getAvatar())
                .bitmapTransform(new CircleTransformation(context))
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .into(holder.imageView_1);
        holder.textView_1.setText(item.getUser_name());
    }

}
