/*
 * Binds expert cards with an avatar image, name and title. The avatar is loaded through Universal
 * Image Loader using the display options and loading listener shared from ImageLoaderUtils.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ImageLoaderUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.home.model.Expert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExpertCardAdapter extends BaseItemAdapter<Expert> {

	public ExpertCardAdapter(Context context,int layoutId, List<Expert> items) {
		super(context, layoutId,items);
	}

	@Override
	protected void initHolder(ViewHolder holder, View convertView) {
		holder.imageView = (ImageView) convertView.findViewById(R.id.iv_doctor);
		holder.titleView = (TextView) convertView.findViewById(R.id.tv_name);
		holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_position);
	}

	@Override
	public void bindHolder(ViewHolder holder, Expert item, int position) {
		// displayImage loads the avatar URL asynchronously into the card's ImageView. Handing it
		// the view on each bind lets the loader tie the pending load to the row currently shown in
		// that view.
		ImageLoader.getInstance().displayImage(item.getAvatar(), holder.imageView, ImageLoaderUtils.getDisplayOptions(), ImageLoaderUtils.getLoadingListener());
		// Name and position texts are set directly and do not wait for the image.
		holder.titleView.setText(item.getName());
		holder.subtitleView.setText(item.getTitle());
	}

}
