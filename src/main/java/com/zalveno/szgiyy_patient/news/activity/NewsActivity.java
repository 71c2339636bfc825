/*
 * Lists news with pull-to-refresh and load-more paging on top of RefreshActivity. createAdapter
 * fills items from the first page stored with SpUtil, then loadData requests a page; depending on
 * the inherited loadingMore flag the reply either replaces items and refreshes the stored page, or
 * is appended. Tapping a row opens NewsDetailActivity with that News.
 */
package com.zalveno.szgiyy_patient.news.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.fast.gofast.util.SpUtil;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.news.adapter.NewsAdapter;
import com.zalveno.szgiyy_patient.news.model.News;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends RefreshActivity<News> {

    private NewsAdapter adapter;

    @Override
    protected void initTitle(TextView tvTitle) {
        tvTitle.setText(R.string.home_news);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = (News)parent.getItemAtPosition(position);
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // NewsDetailActivity.initView reads the News back under this same key.
        intent.putExtra("key_1",news);
        startActivity(intent);
    }

    @Override
    public void loadData() {
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.example:18088/v2/news/list.jsp");
        request.prepare();
        // Loading more sends the last item's news_id as max_id; with 20 items that is
        // items.get(19).getNews_id(). A refresh sends none and gets the first page.
        if (loadingMore && items.size()>0){
            request.addParam("max_id",items.get(items.size() - 1).getNews_id());
        }
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                List<News> newList = apiResponse.getData("news",new TypeToken<List<News>>(){});
                // 刷新时清空列表并缓存最新数据
                if (!loadingMore){
                    items.clear();
                    // Only the first page is cached, under this class name; createAdapter restores
                    // it on the next start. A reply without news caches nothing.
                    SpUtil.put(NewsActivity.this,NewsActivity.class.getName(), newList == null ? "" : JsonUtils.toJson(newList));
                }
                if (newList != null){
                    items.addAll(newList);
                }
                // Needed in both modes since items is the list given to the adapter; an empty
                // result then attaches the empty view.
                adapter.notifyDataSetChanged();
                if (items.size() == 0){
                    showEmptyView();
                }
            }
            @Override
            public void onFailure(ApiResponse apiResponse) {
                showEmptyView();
            }
        });
    }

    @Override
    public ListAdapter createAdapter() {
        // Runs from setupAdapter before the first loadData, so the stored page shows while the
        // request runs.
        String old_content = (String)SpUtil.get(this,NewsActivity.class.getName(),"");
        if ("".equals(old_content)){
            items = new ArrayList<>();
        }else{
            // Replaces the list RefreshActivity.initView created; loadData and the adapter use
            // this one.
            items = JsonUtils.fromJson(old_content, new TypeToken<List<News>>(){});
        }
        adapter = new NewsAdapter(this,R.layout.news_item, items);
        return adapter;
    }
}
