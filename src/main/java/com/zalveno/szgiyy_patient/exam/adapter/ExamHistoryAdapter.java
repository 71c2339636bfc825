/*
 * Builds the rows of the assessment history list from ExamHistoryItem objects, using the view
 * holder pattern. It keeps the caller's list reference, so the caller changes that list and calls
 * notifyDataSetChanged to refresh the rows. Each bind resets the score color and the progress so
 * that a recycled row keeps nothing from its previous item.
 */
package com.zalveno.szgiyy_patient.exam.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.exam.model.ExamHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class ExamHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<ExamHistoryItem> items;
    /**
     * A null list is replaced with an empty one so getCount returns 0 instead of throwing. A
     * non-null list is stored by reference, not copied.
     */
    public ExamHistoryAdapter(Context context,List<ExamHistoryItem> items){
        this.context=context;
        if (items==null)
            this.items=new ArrayList<>();
        else
            this.items=items;
    }
    @Override
    public int getCount() {
        return items.size();
    }



    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the position as the id, so ids change whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its five child views are cached in a tag. Recycled rows reuse
        // the cached holder and skip the findViewById lookups.
        if (convertView==null){
            holder= new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_examhistory, null);
            holder.title= (TextView) convertView.findViewById(R.id.exh_title);
            holder.progress= (ProgressBar) convertView.findViewById(R.id.exh_progress);
            holder.score= (TextView) convertView.findViewById(R.id.exh_score);
            holder.time= (TextView) convertView.findViewById(R.id.exh_time);
            holder.useTime= (TextView) convertView.findViewById(R.id.exh_usetime);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        String score= items.get(position).getScore()+"";
        if (TextUtils.isEmpty(score))
            score=0+"";
        else
            score=items.get(position).getScore()+"";
        holder.score.setText(score);
        // Color and progress are set on every bind so that a recycled row does not keep values
        // from another item; the progress is always 0 here.
        holder.score.setTextColor(Color.BLACK);
        holder.progress.setProgress(0);
        holder.title.setText(items.get(position).getTitle());
        holder.time.setText(items.get(position).getSend_time());

        String desc=items.get(position).getDesc()+"";
        if (TextUtils.isEmpty(desc))
            desc="";
        else
            desc=items.get(position).getDesc();

        holder.useTime.setText(desc);

        return convertView;
    }
    /**
     * Holds the child views of one row, stored as the row's tag.
     */
    public class ViewHolder{
        TextView title;
        ProgressBar progress;
        TextView score;
        TextView time;
        TextView useTime;
    }
}
