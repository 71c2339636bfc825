/*
 * Shows one drug's details passed in by the list screen: an optional header image followed by
 * eight label/value rows in the inherited list view. If no drug arrives in the "key_1" extra, the
 * empty page is shown instead. The image is loaded with Universal Image Loader, using memory and
 * disk caching and a loading placeholder.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ImageLoaderUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.activity.ListViewActivity;
import com.zalveno.szgiyy_patient.home.adapter.TwoFieldAdapter;
import com.zalveno.szgiyy_patient.home.model.DrugHelper;
import com.zalveno.szgiyy_patient.home.model.TwoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/** 药品详情 */
public class DrugDetailsActivity extends ListViewActivity {
	private DrugHelper drugHelper; // 药品信息
	private DisplayImageOptions imageOptions; // 图片展示配置信息

	@Override
	protected void initTitle(TextView mTitle) {
		mTitle.setText(R.string.drugdetails_title);
	}

	@Override
	public void initData() {
		// This is the Serializable drug that DrugListActivity puts in the intent; it is null when
		// the screen is started without it.
		drugHelper = (DrugHelper) this.getIntent().getSerializableExtra("key_1");
		// One placeholder serves for loading, empty URI and failure. RoundedBitmapDisplayer(0)
		// uses a corner radius of 0.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading).showImageForEmptyUri(R.drawable.loading).showImageOnFail(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(0)).build();
		if (drugHelper == null) {
			// 药品信息为空时,展示为空PageView
			initEmptyView();
		} else {
			// The header layout is inflated without a parent, since it is attached to the list as
			// a header view rather than to a view group.
			View v = LayoutInflater.from(this).inflate(R.layout.listview_image_head2, null);// 创建ImageView的View
			ImageView img = (ImageView) v.findViewById(R.id.list_headimage);// 获取ImageView
			// A null or empty image URL hides the image view, so no placeholder is shown for drugs
			// without a picture.
			if (TextUtils.isEmpty(drugHelper.getImage())) {
				img.setVisibility(View.GONE);
			} else {
				img.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(drugHelper.getImage(), img, imageOptions, ImageLoaderUtils.getLoadingListener()); // 设置ImageView
			}
			// Added before setAdapter below, the order older Android releases require for header
			// views. The header takes list position 0 and the detail rows follow it.
			listView.addHeaderView(v); // 将ImageView添加到ListView顶部

			// 构造药品信息数组
			List<TwoModel> list = new ArrayList<>();
			// Rows appear in this order. Each label is fixed text and each value comes straight
			// from the matching getter.
			list.add(new TwoModel("药品类型", drugHelper.getCategory()));
			list.add(new TwoModel("药品名称", drugHelper.getCommon_name()));
			list.add(new TwoModel("拼音码", drugHelper.getCommon_spell()));
			list.add(new TwoModel("规格", drugHelper.getSpecifications()));
			list.add(new TwoModel("生产厂商", drugHelper.getProducer()));
			list.add(new TwoModel("适应症", drugHelper.getIndication()));
			list.add(new TwoModel("用法用量", drugHelper.getUseage()));
			list.add(new TwoModel("注意事项", drugHelper.getConsiderations()));
			TwoFieldAdapter simpleAdapter = new TwoFieldAdapter(this, R.layout.drug_detail_item, list);
			setAdapter(simpleAdapter);
		}
	}
}
