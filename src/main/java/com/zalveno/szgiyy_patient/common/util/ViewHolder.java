package com.zalveno.szgiyy_patient.common.util;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a BaseItemAdapter item: each adapter's initHolder fills the fields its layout has.
 */
public class ViewHolder {
    public TextView titleView, subtitleView, detailView, actionView;
    public TextView firstText, secondText, thirdText, nameText, infoText, statusText, tagView;
    public TextView timeText, blankText, titleText, contentText, tvTitle, tvDesc, tvTime;
    public TextView tag, type, label, sender, time, status;
    public ImageView imageView, ivImage, icon;
    public GridView gridView;
}
