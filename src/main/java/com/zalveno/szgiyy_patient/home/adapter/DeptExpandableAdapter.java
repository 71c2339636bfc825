/*
 * Shows departments as an expandable list where each group is a department name and its single
 * child is a grid of that department's sub-departments. getGroupView and getChildView inflate
 * different layouts and reuse them through a ViewHolder stored as the view tag. The child grid
 * gets a fresh DeptItemAdapter on every bind and uses this adapter as its click listener. Tapping
 * a sub-department opens DeptDetailActivity with its id and name.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ViewUtil;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.activity.DeptDetailActivity;
import com.zalveno.szgiyy_patient.home.model.Dept;

import java.util.List;

public class DeptExpandableAdapter extends BaseExpandableListAdapter implements AdapterView.OnItemClickListener {
    private LayoutInflater inflater;
    private List<Dept> depts;
    private Context context;

    public DeptExpandableAdapter(Context context, List<Dept> depts) {
        this.inflater = ViewUtil.getInflater(context);
        this.depts = depts;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only childPosition 0 is ever requested, because getChildrenCount is fixed at 1. This
        // returns the first sub-department, not the grid row.
        return depts.get(groupPosition).getDepts().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds reports true, so the ids stay correct only
        // while the depts list is not reordered.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dept_child_item, parent, false);
            holder.gridView = (GridView) convertView.findViewById(R.id.gv_dept);
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The whole sub-department list is bound to the one child view. A null or empty list swaps
        // the grid for a "暂无数据" text row.
        List<Dept.DeptsEntity> deptList = depts.get(groupPosition).getDepts();
        if (deptList == null || deptList.size() == 0) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setBackgroundResource(R.drawable.dept_selector1);
            holder.titleView.setText("暂无数据");
            holder.gridView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
            // A new adapter is created on each bind, so a recycled child view always shows the
            // current group's list.
            DeptItemAdapter deptAdapter = new DeptItemAdapter(context, R.layout.dept_item, deptList);
            holder.gridView.setAdapter(deptAdapter);
            holder.gridView.setOnItemClickListener(this);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group: the grid holding every sub-department.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return depts.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return depts.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.dept_group_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_dept);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(depts.get(groupPosition).getDept_name());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The grid item comes from the grid's own adapter, so the cast to DeptsEntity depends on
        // DeptItemAdapter being the adapter set in getChildView.
        Dept.DeptsEntity entity = (Dept.DeptsEntity) parent.getItemAtPosition(position);
        intent.putExtra("key_1", entity.getId());
        intent.putExtra("key_2", entity.getDept_name());
        intent.setClass(context, DeptDetailActivity.class);
        context.startActivity(intent);
    }
}
