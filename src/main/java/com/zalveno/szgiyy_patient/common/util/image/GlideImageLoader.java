/*
 * A lazily created singleton that loads images with Glide into an ImageView, always cropped to a
 * circle and showing a circular loading placeholder. display is the short form and uses the
 * circular loading drawable as the error image as well.
 */
package com.zalveno.szgiyy_patient.common.util.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalveno.szgiyy_patient.R;

public class GlideImageLoader {
    private static GlideImageLoader instance;

    public static GlideImageLoader getInstance(){
        if (instance == null){
            instance = new GlideImageLoader();
        }
        return instance;
    }

    private int loadingDrawable = R.drawable.loading;
    private int loadingCircleDrawable = R.drawable.loading_circle;

    private int defaultLoadingDrawable = R.drawable.loading;
    private int defaultLoadingCircleDrawable = R.drawable.loading_circle;
    private GlideImageLoader(){

    }

    public void display(Context context, ImageView imageView, Object bitmap){
        displayWithError(context,imageView,bitmap,loadingCircleDrawable);
    }

    /**
     * url goes straight to Glide's load, so any model Glide accepts works here. The placeholder is
     * always defaultLoadingCircleDrawable; only the error image comes from the caller.
     */
    public void displayWithError(Context context, ImageView imageView, Object url,int errorDrawable){
        Glide.with(context).load(url).error(errorDrawable).placeholder(defaultLoadingCircleDrawable).transform(new CircleTransformation(context)).into(imageView);
    }
}
