/*
 * Fills a question's picture grid with thumbnails. It builds a thumbnail-service URL from the file
 * name of each image URL and loads it with Glide, showing a loading drawable while fetching and
 * when the fetch fails.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.question.model.CViewHolder;

import java.util.List;

public class ThumbnailAdapter extends BaseListAdapter<String> {

    public ThumbnailAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.grid_item_picture;
    }

    @Override
    protected void bindViews(CViewHolder holder, View convertView) {
        holder.imageView_1 = (ImageView) convertView.findViewById(R.id.iv_picture);
    }

    @Override
    public void bindData(CViewHolder holder, String item, int position) {
        // Uses the part after the last slash; for example "/img/x.png" yields "x.png", which
        // becomes the name parameter of the thumbnail request.
        String name = item.substring(item.lastIndexOf("/") + 1);
        String thumbUrl = "http://cloud.vendor.example/pu/thumb.php?name=" + name;
        // DiskCacheStrategy.ALL keeps both the fetched source and the resized result on disk, so
        // scrolling back to a row does not fetch it again.
        Glide.with(context)
                .load(thumbUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading)
                .error(R.drawable.loading)
                .into(holder.imageView_1);
    }

    @Override
    public int getCount() {
        // Unlike the base class, this requires a non-null list.
        return items.size();
    }

}
