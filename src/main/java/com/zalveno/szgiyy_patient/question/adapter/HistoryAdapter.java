/*
 * Lists saved search history entries, each with a delete icon. Tapping the icon deletes the entry
 * from stored history through HistoryDao, removes it from the shown list and redraws the list.
 * When the list becomes empty, it calls refreshHistory on the hosting SearchQuesActivity, so the
 * context passed in must be that activity.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.question.activity.SearchQuesActivity;
import com.zalveno.szgiyy_patient.question.data.HistoryDao;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;
import com.zalveno.szgiyy_patient.question.model.History;

import java.util.List;

public class HistoryAdapter extends BaseListAdapter<History> implements View.OnClickListener {

    public HistoryAdapter(Context context, List<History> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_history;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.textView_1 = (TextView) convertView.findViewById(R.id.tv_history);
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_delete);
    }

    @Override
    public void bindData(CViewHolder holder, History item, int position) {
        holder.textView_1.setText(item.getContent());
        // The entry rides on the icon's tag so the one shared click listener can tell which entry
        // to delete.
        holder.imageView_1.setTag(item);
        holder.imageView_1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        History item = (History) v.getTag();
        HistoryDao.getInstance().delete(item.getId());
        // Removal matches by object equality, so the tag must hold the same instance that sits in
        // the list.
        items.remove(item);
        notifyDataSetChanged();
        if (items.size() == 0) ((SearchQuesActivity) context).refreshHistory();
    }
}
