package com.zalveno.szgiyy_patient.question.model;

import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of a BaseListAdapter item: each adapter's bindViews fills the fields its layout has.
 */
public class CViewHolder {
    public TextView textView_1, textView_2, textView_3, textView_4, textView_5;
    public ImageView imageView_1, imageView_2;
    public GridView gridView_1;
    public CheckBox checkBox;
}
