/*
 * Holds references to row views in public fields named by widget type and index, so a list item is
 * looked up once and reused. Callers can assign fields directly, or by name through setValue,
 * which uses reflection. The class has no logic of its own beyond that name-based assignment.
 */
package com.zalveno.szgiyy_patient.triage.model;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewHolder {
    public ProgressBar progressBar_1;
    public TextView mTextView_1;
    public TextView mTextView_2;
    public TextView mTextView_3;
    public TextView mTextView_4;
    public ImageView mImageView_1;
    public ImageView mImageView_2;
    public RadioGroup mRadioGroup_1;
    public RadioButton mRadioButton_1;
    public RadioButton mRadioButton_2;
    public CheckBox mCheckBox_1;
    public Button mButton_1;
    public GridView mGridView_1;

    public TextView mTextView_5;
    public TextView mTextView_6;
    public TextView mTextView_7;
    public TextView mTextView_8;

    public ImageView mImageView_3;
    public TextView mTextView_9;
    public TextView mTextView_10;
    public TextView mTextView_11;
    public TextView mTextView_12;
    public TextView mTextView_13;
    public TextView mTextView_14;
    public TextView mTextView_15;
    public TextView mTextView_16;
    public TextView mTextView_17;
    public TextView mTextView_18;
    public TextView mTextView_19;
    public TextView mTextView_20;


    // Assigns the view to the public field with the given name via reflection
    public void setValue(String name, View view) {
        try {
            Class<? extends ViewHolder> holderClass = getClass();
            // getField only finds public fields, so the name must match one of the declarations
            // above exactly, case included.
            Field field = holderClass.getField(name);
            // Throws if the view's type does not fit the field, for example assigning a Button to
            // mImageView_1.
            field.set(this, view);
        } catch (Exception e) {
            // A bad name or type is only logged, and the field keeps its earlier value, so a
            // failed assignment shows up later as a null view.
            e.printStackTrace();
        }

    }
}
