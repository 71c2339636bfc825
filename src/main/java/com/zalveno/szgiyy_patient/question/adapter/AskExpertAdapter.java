/*
 * Shows a grid of experts, each with a name, a circular avatar and a check mark. The row whose uid
 * equals selectedUid shows the checked icon and every other row shows the unchecked one. Callers
 * replace the whole list through setItems and change the choice through setSelectedUid; both
 * redraw the grid, and getSelectedUid reads back the current choice.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.image.CircleTransformation;
import com.zalveno.szgiyy_patient.question.model.AskExpert;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AskExpertAdapter extends BaseListAdapter<AskExpert> {
    /**
     * Null until a choice is made; while it is null no row matches, so every row shows the
     * unchecked icon.
     */
    private String selectedUid;

    public AskExpertAdapter(Context context) {
        super(context, new ArrayList<AskExpert>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_ask_expert;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_name);
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_choose);
        holder.imageView_2 = (ImageView) convertView.findViewById(R.id.iv_avatar);
    }

    @Override
    public void bindData(CViewHolder holder, AskExpert item, int position) {
        holder.textView_1.setText(item.getName());
        // Calling equals on the item's uid lets a null selectedUid simply yield false, but it
        // requires every item to carry a non-null uid.
        if (item.getUid().equals(selectedUid)) {
            holder.imageView_1.setImageResource(R.drawable.expert_check);
        } else {
            holder.imageView_1.setImageResource(R.drawable.expert_uncheck);
        }
        Glide.with(context)
                .load(item.getAvatar())
                .placeholder(R.drawable.avatar)
                .bitmapTransform(new CircleTransformation(context))
                .error(R.drawable.avatar)
                .into(holder.imageView_2);
    }

    public void setSelectedUid(String selectedUid) {
        this.selectedUid = selectedUid;
        notifyDataSetChanged();
    }

    /**
     * Copies into the list made in the constructor instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter.
     */
    public void setItems(List<AskExpert> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public String getSelectedUid() {
        return selectedUid;
    }
}
