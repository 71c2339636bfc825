/*
 * Shows a grid of picture paths or URLs, each with a delete icon. Tapping the icon removes that
 * picture from the items list, which is the caller's own list, and redraws the grid.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;

import java.util.List;

public class PictureGridAdapter extends BaseListAdapter<String> implements View.OnClickListener {

    public PictureGridAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_picture;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_picture);
        holder.imageView_2 = (ImageView) convertView.findViewById(R.id.iv_delete);
    }

    @Override
    public void bindData(CViewHolder holder, String item, int position) {
        Glide.with(context)
                .load(item)
                .dontAnimate()
                .into(holder.imageView_1);
        holder.imageView_2.setVisibility(View.VISIBLE);
        // Each bind rewrites the position tag, so a reused cell's delete icon always refers to the
        // picture it now shows.
        holder.imageView_2.setTag(position);
        holder.imageView_2.setOnClickListener(this);
    }

    @Override
    public int getCount() {
        // Unlike the base class, this requires a non-null list.
        return items.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // The tag is cast to int first, so this calls remove(int) by index; for example, tapping
        // the icon at position 2 of five pictures removes the third one and leaves four.
        items.remove(position);
        notifyDataSetChanged();
    }
}
