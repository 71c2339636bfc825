/*
 * Builds the editing list for adding a medication plan, showing rows in this order: chosen
 * reminder times, a row to add a time, the linked drug records each with an editable dose, and a
 * row to add a drug. Rows that open other screens call startActivityForResult on the host
 * activity. Request code 2 opens the drug search screen and request code 3 opens the time chooser,
 * so the host must handle both results and refresh the lists. Dose edits are written straight into
 * the UseDrugRecod objects in drugRecords, which are the same list instances passed to the
 * constructor when they are non-null.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.db.model.UseDrugRecod;
import com.zalveno.szgiyy_patient.db.model.UseDrugTime;
import com.zalveno.szgiyy_patient.home.activity.UseDrugChooseTimeActivity;
import com.zalveno.szgiyy_patient.home.activity.UseDrugSearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加用药适配器
 */
public class UseDrugAddAdapter extends BaseAdapter {
    private Activity activity;
    private List<UseDrugRecod> drugRecords;//关联的药物
    private List<UseDrugTime> useDrugTimes;//关联的时间列表


    public UseDrugAddAdapter(Activity c, List<UseDrugRecod> recodList, List<UseDrugTime> times) {
        activity = c;
        // Null lists are replaced by empty ones so getCount and the position arithmetic never see
        // null. In that case the adapter no longer shares a list with the caller.
        if (recodList == null)
            recodList = new ArrayList<>();
        if (times == null)
            times = new ArrayList<>();
        drugRecords = recodList;
        useDrugTimes = times;
    }


    /**
     * These numbers are returned from getItemViewType and must stay within 0 to 3, the range set
     * by getViewTypeCount returning 4.
     */
    private final int DRUG_ITEM_TYPE = 0;//关联药物item
    private final int ADD_DRUG_TYPE = 1;//添加药物item
    private final int DRUG_TIME_TYPE = 2;//药物时间item
    private final int ADD_TIME_TYPE = 3;//添加用药时间
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getCount() {
        // Counts one row per time and one per drug record, plus the fixed add-time and add-drug
        // rows. The count is therefore at least 2 even when both lists are empty.
        return drugRecords.size() + 2 + useDrugTimes.size();
    }

    @Override
    public Object getItem(int position) {
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Rows run times first, then the add-time row, then drug records, then the add-drug row.
        // With 2 times and 3 drugs, positions 0 and 1 are times, 2 is add-time, 3 to 5 are drugs
        // and 6 is add-drug.
        if (position<useDrugTimes.size() ) {
            return DRUG_TIME_TYPE;
        } else if (position==useDrugTimes.size()) {
            return ADD_TIME_TYPE;
        }else if (position<useDrugTimes.size()+drugRecords.size()+1){
            return DRUG_ITEM_TYPE;
        }else{
            return ADD_DRUG_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case DRUG_ITEM_TYPE:
                final DrugItemHolder itemHolder;
                if (convertView == null) {
                    itemHolder = new DrugItemHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.usedrug_add_drugitem, null);
                    itemHolder.drugNameText = (TextView) convertView.findViewById(R.id.ua_drugname);
                    itemHolder.drugNumberEdit = (EditText) convertView.findViewById(R.id.ua_drugnumber);
                    // Added once per row; it reads its record from the tag set on each bind.
                    itemHolder.drugNumberEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            //将数据保存在对象中
                            ((UseDrugRecod) itemHolder.drugNumberEdit.getTag()).setDrugNumer(s.toString());
                        }
                    });
                    convertView.setTag(itemHolder);
                } else {
                    itemHolder = (DrugItemHolder) convertView.getTag();
                }
                // Skips the time rows and the add-time row. With 2 times, position 3 gives
                // recordIndex 0.
                final int recordIndex = position - useDrugTimes.size() - 1;
                itemHolder.drugNameText.setText(drugRecords.get(recordIndex).getDrugName());
                // The tag must be set before the setText calls below. setText fires
                // afterTextChanged, which writes into whichever record the tag holds at that
                // moment, so an empty or null dose is stored back as an empty string.
                itemHolder.drugNumberEdit.setTag(drugRecords.get(recordIndex));
                itemHolder.drugNumberEdit.clearFocus();

                if (!TextUtils.isEmpty(drugRecords.get(recordIndex).getDrugNumer())) {
                    itemHolder.drugNumberEdit.setText(drugRecords.get(recordIndex).getDrugNumer());
                } else {
                    itemHolder.drugNumberEdit.setText("");
                }
                //药名点击
                itemHolder.drugNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UseDrugSearchActivity.class);
                        Log.w("www","+++++ onclick 修改药");
                        intent.putExtra("key_1", 3);
                        intent.putExtra("key_2", recordIndex);
                        intent.putExtra("key_3", (Serializable) drugRecords);
                        activity.startActivityForResult(intent, 2);
                    }
                });
                break;
            case DRUG_TIME_TYPE:
                DrugTimeHolder drugTimeHolder;
                if (convertView == null) {
                    drugTimeHolder = new DrugTimeHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.usedrug_add_drugtime, null);
                    drugTimeHolder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ua_addtlin);
                    drugTimeHolder.timeCountText = (TextView) convertView.findViewById(R.id.ua_drugtimenum);
                    drugTimeHolder.timeText = (TextView) convertView.findViewById(R.id.ua_drugtime);
                    convertView.setTag(drugTimeHolder);
                } else {
                    drugTimeHolder = (DrugTimeHolder) convertView.getTag();
                }
                drugTimeHolder.timeCountText.setText("已选时间");
                // Times come first, so the row position indexes useDrugTimes directly. Day, hour
                // and minute are joined with a space and a colon and no other formatting.
                drugTimeHolder.timeText.setText(useDrugTimes.get(position).getDay() + " " + useDrugTimes.get(position).getHour() + ":" + useDrugTimes.get(position).getMinute());
                drugTimeHolder.timeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UseDrugChooseTimeActivity.class);
                        // Every time row opens the chooser with the full current time list rather
                        // than only the tapped entry, under request code 3.
                        intent.putExtra("key_1",(Serializable)useDrugTimes);
                        activity.startActivityForResult(intent, 3);
                    }
                });
                break;
            case ADD_DRUG_TYPE:
                AddDrugHolder addDrugHolder;
                if (convertView == null) {
                    addDrugHolder = new AddDrugHolder();
                    convertView = LayoutInflater.from(activity).inflate(R.layout.usedrug_add_adddrugitem, null);
                    addDrugHolder.addDrugLayout = (LinearLayout) convertView.findViewById(R.id.ua_addulin);
                    convertView.setTag(addDrugHolder);
                } else {
                    addDrugHolder = (AddDrugHolder) convertView.getTag();
                }
                addDrugHolder.addDrugLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.w("www", "+++++ onclick 添加药");
                        Intent intent = new Intent(activity, UseDrugSearchActivity.class);
                        // Unlike the drug-name tap, which sends mode 3 with an index under key_2,
                        // this sends mode 2 and no index, only the current list.
                        intent.putExtra("key_1", 2);
                        intent.putExtra("key_3", (Serializable) drugRecords);
                        activity.startActivityForResult(intent, 2);
                    }
                });
                break;
            case ADD_TIME_TYPE:
                AddTimeHolder addTimeHolder;
                if(convertView==null){
                    addTimeHolder=new AddTimeHolder();
                    convertView=LayoutInflater.from(activity).inflate(R.layout.usedrug_add_adddrugtime,null);
                    addTimeHolder.addTimeLayout=(LinearLayout)convertView.findViewById(R.id.ua_addtre);
                    convertView.setTag(addTimeHolder);
                }else{
                    addTimeHolder=(AddTimeHolder)convertView.getTag();
                }
                // The add-time row is still counted but is hidden once any time exists. From then
                // on, times change only by tapping an existing time row, which opens the chooser
                // with the list.
                if(useDrugTimes.size()>0){
                    addTimeHolder.addTimeLayout.setVisibility(View.GONE);
                }else{
                    addTimeHolder.addTimeLayout.setVisibility(View.VISIBLE);
                }
                addTimeHolder.addTimeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.w("www", "+++++ onclick 添加时间");
                        Intent intent = new Intent(activity, UseDrugChooseTimeActivity.class);
                        // Opens the chooser with no extras, because this row is visible only while
                        // there are no times.
                        activity.startActivityForResult(intent, 3);
                    }
                });
                break;
        }
        return convertView;
    }

    public class DrugItemHolder {
        TextView drugNameText;
        EditText drugNumberEdit;
    }

    public class DrugTimeHolder {
        LinearLayout timeLayout;
        TextView timeCountText;
        TextView timeText;
    }

    public class AddDrugHolder {
        LinearLayout addDrugLayout;
    }

    public class  AddTimeHolder{
        LinearLayout addTimeLayout;
    }
}
