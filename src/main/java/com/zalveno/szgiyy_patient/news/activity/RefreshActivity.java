/*
 * Base screen for a pull-to-refresh list that can also load more at the bottom. initView builds
 * the list, asks the subclass for its adapter, triggers the first loadData and only then registers
 * the refresh, load and click listeners. The shared loadingMore flag tells the subclass's loadData
 * whether to replace items or append to them.
 */
package com.zalveno.szgiyy_patient.news.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.news.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshActivity<T> extends BaseTitleActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, MySwipeRefreshLayout.OnLoadListener {
    private ListView listView;
    private MySwipeRefreshLayout refreshLayout;
    protected List<T> items;
    protected boolean loadingMore = false;

    public abstract void loadData();
    public abstract ListAdapter createAdapter();

    @Override
    public void onLoad() {
        // 已满一页时才加载更多
        if (items.size() >= 20){
            // Load more runs only when at least a full page of 20 is shown: with 15 items nothing
            // is requested. loadingMore stays true until onRefresh clears it.
            loadingMore = true;
            loadData();
        }
        // Cleared right away, without waiting for the request's reply; onRefresh does the same for
        // the refresh spinner.
        refreshLayout.setLoading(false);
    }

    @Override
    protected void initTitle(TextView tvTitle) {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh;
    }

    @Override
    public void initView() {
        listView = (ListView)findViewById(R.id.lv_refresh);
        refreshLayout = (MySwipeRefreshLayout)findViewById(R.id.rl_refresh);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        items = new ArrayList<>();
        setupAdapter();
        loadData();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        loadingMore = false;
        loadData();
        refreshLayout.setRefreshing(false);
    }

    public void showEmptyView(){
        listView.setEmptyView(findViewById(R.id.empty));
    }

    public void setupAdapter() {
        ListAdapter adapter = createAdapter();
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            // A subclass whose createAdapter returns null stops initView here with this exception.
            throw new RuntimeException("重写getListAdapter()方法，为listview设置适配器");
        }
    }
}
