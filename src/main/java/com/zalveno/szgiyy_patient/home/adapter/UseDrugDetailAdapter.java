/*
 * Shows a read-only summary of a medication plan: each reminder time, then a thin divider, then
 * every linked drug with its dose. Positions are laid out times first, divider next and drugs
 * last. getCount, getItemViewType and the record index in getView all depend on that order.
 * Nothing here edits the lists or launches screens; the adapter only reads the lists handed to its
 * constructor.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.model.UseDrugRecod;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药明细适配器
 */
public class UseDrugDetailAdapter extends BaseAdapter {
    private Context context;
    private List<UseDrugRecod> drugRecords;//关联的药物
    private List<UseDrugTime> useDrugTimes;//关联的时间列表

    public UseDrugDetailAdapter(Context c, List<UseDrugRecod> recodList, List<UseDrugTime> times) {
        // Null lists become empty ones so the size arithmetic in getCount and getItemViewType
        // works.
        if (recodList == null)
            recodList = new ArrayList<>();
        if (times == null)
            times = new ArrayList<>();
        drugRecords = recodList;
        useDrugTimes = times;
        context = c;
    }

    private final int DETAIL_ITEM_TYPE = 0;//关联药物item
    private final int LINE_TYPE = 1;//分割线type
    private final int DETAIL_TIME_TYPE = 2;//时间type

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        // Addition binds tighter than ==, so the sum is tested first. With both lists empty there
        // are no rows and no divider. Otherwise one divider row is added, so 1 time and 2 drugs
        // give 4 rows.
        return drugRecords.size() + useDrugTimes.size() == 0 ? 0 : drugRecords.size() + useDrugTimes.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return new Object();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // With 1 time and 2 drugs, position 0 is the time, 1 is the divider, and 2 and 3 are the
        // drugs.
        if (position < useDrugTimes.size()) {
            return DETAIL_TIME_TYPE;
        } else if (position == useDrugTimes.size()) {
            return LINE_TYPE;
        } else {
            return DETAIL_ITEM_TYPE;
        }
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        switch (getItemViewType(i)) {
            case DETAIL_ITEM_TYPE:
                DetailDrugHolder itemHolder;
                if (convertView == null) {
                    itemHolder = new DetailDrugHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.usedrug_add_detailsitem, null);
                    itemHolder.drugNameText = (TextView) convertView.findViewById(R.id.uad_drugname);
                    itemHolder.drugNumberText = (TextView) convertView.findViewById(R.id.uad_drugnumber);
                    convertView.setTag(itemHolder);
                } else {
                    itemHolder = (DetailDrugHolder) convertView.getTag();
                }
                // Subtracts the time rows and the divider, so with 1 time, position 2 maps to
                // record 0.
                final int recordIndex = i - useDrugTimes.size() - 1;
                itemHolder.drugNameText.setText(drugRecords.get(recordIndex).getDrugName());
                // An empty or null dose shows as blank. setText is called in both branches, so a
                // recycled row never keeps an older dose.
                if (!TextUtils.isEmpty(drugRecords.get(recordIndex).getDrugNumer())) {
                    itemHolder.drugNumberText.setText(drugRecords.get(recordIndex).getDrugNumer());
                } else {
                    itemHolder.drugNumberText.setText("");
                }
                break;
            case LINE_TYPE:
                DetailLineHolder lineHolder;
                if(convertView==null){
                    lineHolder=new DetailLineHolder();
                    // The divider is a TextView built in code, full width and as tall as the
                    // drugdetail_grayline dimension, so no layout is inflated for it.
                    convertView=new TextView(context);
                    ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,context.getResources().getDimensionPixelSize(R.dimen.drugdetail_grayline));
                    convertView.setLayoutParams(params);
                    lineHolder.lineView=(TextView)convertView;
                    convertView.setTag(lineHolder);

                }else{
                    lineHolder=(DetailLineHolder)convertView.getTag();
                }
                // The color is applied on every bind from the drugd_line color resource.
                lineHolder.lineView.setBackgroundColor(ContextCompat.getColor(context,R.color.drugd_line));
                break;
            case DETAIL_TIME_TYPE:
                DetailTimeHolder drugTimeHolder;
                if (convertView == null) {
                    drugTimeHolder = new DetailTimeHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.usedrug_add_detailstime, null);
                    drugTimeHolder.timeCountText = (TextView) convertView.findViewById(R.id.uad_drugtimenum);
                    drugTimeHolder.timeText = (TextView) convertView.findViewById(R.id.uad_drugtime);
                    convertView.setTag(drugTimeHolder);
                } else {
                    drugTimeHolder = (DetailTimeHolder) convertView.getTag();
                }
                drugTimeHolder.timeCountText.setText("已选时间");
                // Times come first, so position i indexes useDrugTimes directly.
                drugTimeHolder.timeText.setText(useDrugTimes.get(i).getDay() + " " + useDrugTimes.get(i).getHour() + ":" + useDrugTimes.get(i).getMinute());
                break;
        }
        return convertView;
    }

    public class DetailDrugHolder {
        TextView drugNameText;
        TextView drugNumberText;
    }

    public class DetailTimeHolder {
        TextView timeCountText;
        TextView timeText;
    }

    public class DetailLineHolder{
        TextView  lineView;
    }
}
