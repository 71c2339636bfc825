/*
 * Lists drugs with a search box that filters by name or pinyin. initView fills the list at once
 * from a local cache; initData then fetches the full list, saves it to the cache and replaces the
 * data shown. Three lists share state: allDrugs holds every drug, pinyinNames holds each drug's
 * pinyin at the same index, and drugs is what the adapter displays. Search rebuilds drugs from
 * allDrugs, and tapping a drug opens its detail screen.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.PinyinUtil;
import com.zalveno.fast.gofast.viewutils.CleanableEditText;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.DrugHelperAdapter;
import com.zalveno.szgiyy_patient.home.util.DrugListCache;
import com.zalveno.szgiyy_patient.home.model.DrugHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DrugListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {
	private ListView drugListView; //药品信息列表控件
	private DrugHelperAdapter drugAdapter; // 药品信息适配器
	/**
	 * The adapter is bound to this list object, so it is always changed in place with clear and
	 * addAll followed by notify.
	 */
	private List<DrugHelper> drugs = new ArrayList<DrugHelper>(); // 药品信息
	private CleanableEditText searchEdit; // 搜索框
	/**
	 * Built in the same order as allDrugs, so index i holds the pinyin of allDrugs.get(i); the
	 * search relies on that alignment.
	 */
	private List<String> pinyinNames = new ArrayList<String>(); // 药品拼音数组
	private List<DrugHelper> allDrugs = new ArrayList<DrugHelper>(); // 从网络或缓存获取的药品信息
	private List<DrugHelper> matchedDrugs = new ArrayList<DrugHelper>(); // 根据输入条件查询的到的药品信息

	@Override
	protected void initTitle(TextView mTitle) {
		mTitle.setText(R.string.home_assistant);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_drug_list;
	}

	@Override
	public void initView() {
		drugListView = (ListView) findViewById(R.id.lv_drug_time);
		drugAdapter = new DrugHelperAdapter(this, R.layout.drug_item, drugs);
		drugListView.setAdapter(drugAdapter);
		drugListView.setOnItemClickListener(this);
		drugListView.setEmptyView(findViewById(R.id.empty));
		searchEdit = (CleanableEditText) findViewById(R.id.patinentc_search);
		searchEdit.addTextChangedListener(new DrugSearchWatcher());
		
		// The cached list is shown before the network call so the screen has content immediately.
		// allDrugs and pinyinNames are filled from it in the same order.
		drugs.addAll(DrugListCache.getInstance(this).loadDrugList());
		allDrugs.clear();
		allDrugs.addAll(drugs);
		drugAdapter.notifyDataSetChanged();
		
		pinyinNames.clear();
		for (int i = 0; i < drugs.size(); i++) {
			pinyinNames.add(PinyinUtil.toPinyin(drugs.get(i).getCommon_name()));
		}
		
	}

	@Override
	public void initData() {
		TokenRefreshRequest request = new TokenRefreshRequest("http://api.hospital-app.example:18088/v2/drug_helper/query");
		request.prepare();
		// The loading indicator appears only when the cache gave nothing; otherwise the refresh
		// runs quietly behind the cached list.
		if (drugs == null || drugs.size() == 0) {
			request.setShowLoading(true);
		} else {
			request.setShowLoading(false);
		}
		HttpClient.send(DrugListActivity.this, request, new RequestCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				List<DrugHelper> helps = response.getData("drugs", new TypeToken<List<DrugHelper>>() {
				});
				// A null payload leaves the cached data and the current list untouched.
				if (helps != null) {
					DrugListCache.getInstance(DrugListActivity.this).saveDrugList(helps);
					allDrugs.clear();
					drugs.clear();
					allDrugs.addAll(helps);
					drugs.addAll(allDrugs);
					drugAdapter.notifyDataSetChanged();
					
					// Pinyin is rebuilt from drugs right after it was copied from allDrugs, which
					// keeps the two lists index-aligned.
					pinyinNames.clear();
					for (int i = 0; i < drugs.size(); i++) {
						pinyinNames.add(PinyinUtil.toPinyin(drugs.get(i).getCommon_name()));
					}
				}
			}
			
			@Override
			public void onFailure(ApiResponse response) {
				// On failure the list is only redrawn, keeping whatever the cache provided.
				drugAdapter.notifyDataSetChanged();
			}
		});
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DrugHelper drugHelper = (DrugHelper) parent.getItemAtPosition(position);
		// The whole DrugHelper goes as the "key_1" extra, which DrugDetailsActivity reads back
		// with getSerializableExtra.
		startActivity(new Intent(this, DrugDetailsActivity.class).putExtra("key_1", drugHelper));
	}

	public class DrugSearchWatcher implements TextWatcher {
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Matching is a plain case-sensitive substring test against the common name or its
			// pinyin at the same index. An empty box restores the full list, and the matches are
			// copied into drugs so the adapter's list object stays the same.
			String searchStr = s.toString();
			matchedDrugs.clear();

			if (searchStr.length() > 0) {
				for (int i = 0; i < allDrugs.size(); i++) {
					if (allDrugs.get(i).getCommon_name().indexOf(searchStr) >= 0 
							|| pinyinNames.get(i).indexOf(searchStr)>=0 ) {
						matchedDrugs.add(allDrugs.get(i));
					}
				}
				drugs.clear();
				drugs.addAll(matchedDrugs);
				drugAdapter.notifyDataSetChanged();
			} else {
				drugs.clear();
				drugs.addAll(allDrugs);
				drugAdapter.notifyDataSetChanged();
			}
		}
	}

}
