/*
 * List adapter for MyDoctor items built on BaseItemAdapter: initHolder looks up the avatar image
 * and two text views from a row view, and bindHolder fills them for each item. The avatar URL is
 * loaded asynchronously by Universal Image Loader using the shared display options and loading
 * listener from ImageLoaderUtils. The doctor's name goes into the first text view and the title
 * into the second.
 */
package com.zalveno.szgiyy_patient.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ImageLoaderUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.personal.model.MyDoctor;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DoctorAdapter extends BaseItemAdapter<MyDoctor> {
    public DoctorAdapter(Context context, int layoutItemId, List<MyDoctor> data) {
        super(context, layoutItemId, data);
    }

    @Override
    protected void initHolder(ViewHolder holder, View view) {
        holder.imageView = (ImageView) view.findViewById(R.id.iv_doctor);
        holder.firstText = (TextView) view.findViewById(R.id.tv_name);
        holder.secondText = (TextView) view.findViewById(R.id.tv_position);
    }

    @Override
    public void bindHolder(ViewHolder holder, MyDoctor item, int position) {
        ImageLoader.getInstance().displayImage(item.getAvatar(), holder.imageView,
                ImageLoaderUtils.getDisplayOptions(), ImageLoaderUtils.getLoadingListener());
        holder.firstText.setText(item.getName());
        holder.secondText.setText(item.getTitle());
    }
}
