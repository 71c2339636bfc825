/*
 * Binds each News row: the first image or a default drawable, then title, summary and time.
 * initHolder stores the row's views in the holder, and bindHolder fills them for an item.
 */
package com.zalveno.szgiyy_patient.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ImageLoaderUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.adapter.BaseItemAdapter;
import com.zalveno.szgiyy_patient.common.util.ViewHolder;
import com.zalveno.szgiyy_patient.news.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseItemAdapter<News>{

    public NewsAdapter(Context context, int resource, List<News> items) {
        super(context, resource, items);
    }

    @Override
    protected void initHolder(ViewHolder holder, View convertView) {
        // Views are looked up once and kept in the holder so bindHolder can skip findViewById.
        holder.ivImage = (ImageView)convertView.findViewById(R.id.iv_image);
        holder.tvTitle = (TextView)convertView.findViewById(R.id.tv_title);
        holder.tvDesc = (TextView)convertView.findViewById(R.id.tv_desc);
        holder.tvTime = (TextView)convertView.findViewById(R.id.tv_time);
    }

    @Override
    public void bindHolder(ViewHolder holder, News item,int position) {
        // item.getImg() must not be null; an empty list falls to the default drawable below.
        if (!item.getImg().isEmpty()){
            // Only the first image of an item is shown in the list.
            String src = item.getImg().get(0).getSrc();
            // 图片地址只有目录时显示默认图
            if ("http://image.example/big/".equals(src)){
                holder.ivImage.setImageResource(R.drawable.news_default);
            }else{
                // Other URLs go to the shared ImageLoader with the app's display options and
                // listener, which load the image into the view.
                ImageLoader.getInstance().displayImage(src,holder.ivImage, ImageLoaderUtils.getDisplayOptions(),ImageLoaderUtils.getLoadingListener());
            }
        }else{
            holder.ivImage.setImageResource(R.drawable.news_default);
        }
        holder.tvTitle.setText(item.getTitle());
        holder.tvDesc.setText(item.getSummary());
        holder.tvTime.setText(" "+item.getTime());
    }
}
