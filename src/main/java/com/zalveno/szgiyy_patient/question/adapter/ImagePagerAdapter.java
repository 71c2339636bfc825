/*
 * Pages through full-size images given by URL, for BrowseImgActivity. Each page is inflated from a
 * layout with a thumbnail view, a progress bar and a zoomable PhotoView. The thumbnail is loaded
 * first from the thumbnail service, keyed by the file name at the end of the image URL. Glide
 * fetches the full image meanwhile and, once it is ready, hides the thumbnail and progress bar and
 * shows the image. Tapping the photo closes the activity, and destroyItem removes pages again.
 */
package com.zalveno.szgiyy_patient.question.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.question.activity.BrowseImgActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePagerAdapter extends PagerAdapter {

    private final BrowseImgActivity activity;
    private final ArrayList<String> images;

    public ImagePagerAdapter(BrowseImgActivity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object handed back by instantiateItem is the page's root view, so it can be removed
        // from the container as is.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View root = activity.getLayoutInflater().inflate(R.layout.pager_image, container, false);
        // instantiateItem must attach its own page to the container; the returned root is what
        // isViewFromObject later compares against.
        container.addView(root);

        final ImageView thumbView = (ImageView) root.findViewById(R.id.iv_thumb);
        final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        final PhotoView photoView = (PhotoView) root.findViewById(R.id.pv_image);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                activity.finish();
            }
        });

        // Show the thumbnail first, then swap in the full image once it is loaded
        String url = images.get(position);
        // Takes everything after the last slash; for example a URL ending in "/a/b/c.jpg" gives
        // "c.jpg", and a string with no slash gives lastIndexOf -1, so the whole string is used.
        String name = url.substring(url.lastIndexOf("/") + 1);
        String thumbUrl = "http://cloud.vendor.example/pu/thumb.php?name=" + name;
        Glide.with(activity)
                .load(thumbUrl)
                .dontAnimate()
                .into(thumbView);

        // A SimpleTarget receives the drawable instead of a view, which lets one callback change
        // all three views; if the full image never arrives, the thumbnail and progress bar stay
        // shown.
        Glide.with(activity)
                .load(images.get(position))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        thumbView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        photoView.setImageDrawable(resource);
                    }
                });
        return root;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by their root view, matching what instantiateItem returns.
        return view == object;
    }
}
