/*
 * Binds expert tiles with an avatar and a name only; the expert's title is not shown in this
 * layout.
 */
package com.zalveno.szgiyy_patient.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.common.util.image.GlideImageLoader;
import com.zalveno.szgiyy_patient.home.model.Expert;

import java.util.List;

public class ExpertImageAdapter extends BaseItemAdapter<Expert> {

	public ExpertImageAdapter(Context context, int layoutId, List<Expert> items) {
		super(context, layoutId, items);
	}

	@Override
	protected void initHolder(ViewHolder holder, View convertView) {
		holder.imageView = (ImageView) convertView.findViewById(R.id.hd_image);
		holder.titleView = (TextView) convertView.findViewById(R.id.hd_title);
	}

	@Override
	public void bindHolder(ViewHolder holder, Expert item, int position) {
		// The avatar URL is handed to the app's GlideImageLoader wrapper together with the adapter
		// context. The wrapper decides how the image is fetched and cached.
		GlideImageLoader.getInstance().display(context, holder.imageView,item.getAvatar());
		// The name is set on every bind, independent of the image load.
		holder.titleView.setText(item.getName());
	}

}
