/*
 * Base for list screens. getLayoutId supplies the list layout, and initView finds the ListView and
 * registers the activity as its item-click listener. Subclasses fill items, pass an adapter to
 * setAdapter and may override onItemClick. listView stays null until initView assigns it, so
 * setAdapter and initEmptyView only work after that.
 */
package com.zalveno.szgiyy_patient.common.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewActivity<T> extends BaseTitleActivity implements AdapterView.OnItemClickListener {
    protected List<T> items = new ArrayList<>();
    protected ListView listView;

    public void setAdapter(ListAdapter adapter) {
        // A null adapter fails at once with a RuntimeException instead of leaving the list without
        // one.
        if (adapter == null) {
            throw new RuntimeException("请为listview设置适配器");
        }
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    public ListView getListView() {
        return listView;
    }

    protected void initEmptyView() {
        listView.setEmptyView(findViewById(R.id.empty));
    }
}
