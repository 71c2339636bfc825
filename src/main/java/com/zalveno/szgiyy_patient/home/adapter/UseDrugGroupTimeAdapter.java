/*
 * Renders one row per grouped medication schedule. The title lists the group's drugs with their
 * doses and the subtitle lists all its reminder times. Views are created and recycled by
 * BaseItemAdapter, which fills a ViewHolder through initHolder and binds each row's data through
 * bindHolder. Drug records are loaded from the database on every bind, through the children of the
 * group's first time entry.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.db.dao.UserDao;
import com.zalveno.szgiyy_patient.db.model.UseDrugRecod;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.model.UseDrugGroupTime;

import java.util.List;

/**
 * 用药时间列表适配器
 */
public class UseDrugGroupTimeAdapter extends BaseItemAdapter<UseDrugGroupTime>{
   public UseDrugGroupTimeAdapter(Context context, int itemLayout, List<UseDrugGroupTime> l) {
        super(context, itemLayout, l);
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        holder.titleText=(TextView)convertView.findViewById(R.id.ut_drugname);
        holder.contentText=(TextView)convertView.findViewById(R.id.ut_time);
    }


    @Override
    public void bindHolder(ViewHolder holder, final UseDrugGroupTime item, final int position) {
        List<UseDrugTime> list=item.getUseDrugTime();
        String drugName="";
        // Drugs are read only from the first time entry of the group. Any exception while loading
        // leaves the title empty, because drugName is assigned only after the loop completes.
        try {
            if (list == null) {
                drugName = "";
            } else if (list.size() > 0) {
                List<UseDrugRecod> recodList = item.getUseDrugTime().get(0).getChildren(UserDao.getDatabase());
                if (recodList != null) {
                    StringBuffer sb = new StringBuffer();
                    for (int k = 0; k < recodList.size(); k++) {
                        // The last entry gets no trailing comma, so records A with dose 1 and B
                        // with dose 2 give A(1),B(2).
                        if ((k + 1) == recodList.size()) {
                            sb.append(recodList.get(k).getDrugName() + "(" + recodList.get(k).getDrugNumer() + ")");
                        } else {
                            sb.append(recodList.get(k).getDrugName() + "(" + recodList.get(k).getDrugNumer() + "),");
                        }
                    }
                    drugName = sb.toString();
                } else {
                    drugName = "";
                }
            } else {
                drugName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.titleText.setText(drugName);
        String time ="";
        // A null list gives an empty time part, and an empty list also yields an empty string from
        // the loop. Two times 8:0 and 20:30 give 8:0,20:30.
        if (list == null)
            time = "";
        else {
            StringBuffer sb=new StringBuffer();
            for (int k = 0; k < list.size(); k++) {
                if ((k + 1) == list.size()) {
                    sb.append(list.get(k).getHour()+":"+list.get(k).getMinute());
                } else {
                    sb.append(list.get(k).getHour()+":"+list.get(k).getMinute()+",");
                }
            }
           time=sb.toString();
        }
        // The label and its three spaces are shown even when there are no times.
        holder.contentText.setText("时间"+"   "+time);

    }
}
