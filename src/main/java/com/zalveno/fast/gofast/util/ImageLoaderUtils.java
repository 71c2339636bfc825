package com.zalveno.fast.gofast.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Universal Image Loader options and a listener that fades an image in the first time it is shown.
 */
public class ImageLoaderUtils {
    private static final Set<String> shown = new HashSet<>();

    public static DisplayImageOptions getDisplayOptions() {
        return getDisplayOptions(0);
    }

    /** res is shown while loading, for an empty URI and on failure; 0 for none. */
    public static DisplayImageOptions getDisplayOptions(int res) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(res)
                .showImageForEmptyUri(res)
                .showImageOnFail(res)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static ImageLoadingListener getLoadingListener() {
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && shown.add(imageUri)) {
                    FadeInBitmapDisplayer.animate((ImageView) view, 500);
                }
            }
        };
    }
}
