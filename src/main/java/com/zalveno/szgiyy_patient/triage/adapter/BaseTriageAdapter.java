/*
 * Base list adapter that inflates a subclass's row layout and fills a ViewHolder by walking the
 * row's widgets. Each widget is filed under a name built from its type and its order of
 * appearance, so subclasses read fields such as mTextView_1 instead of looking views up by id.
 * getView reuses the holder stored in a recycled row's tag and always calls bindView to fill it
 * for the current position.
 */
package com.zalveno.szgiyy_patient.triage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalveno.fast.gofast.util.ViewUtil;
import com.zalveno.szgiyy_patient.triage.model.ViewHolder;

import java.util.List;

public abstract class BaseTriageAdapter<T> extends ArrayAdapter<T> {

    /**
     * The same list passed to ArrayAdapter; subclasses index it in bindView.
     */
    protected List<T> items;

    protected LayoutInflater inflater;

    /**
     * Running counters for the current row scan. They live on the adapter, so nested groups
     * continue the numbering instead of restarting it.
     */
    private int textViewCount = 0;
    private int imageViewCount = 0;
    private int radioGroupCount = 0;
    private int buttonCount = 0;
    private int checkBoxCount = 0;
    private int editTextCount = 0;

    public BaseTriageAdapter(Context context, List<T> data) {
        super(context, 0, data);
        this.items = data;
        this.inflater = ViewUtil.getInflater(context);
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ViewHolder holder, int position);

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only a fresh row is inflated and scanned; a recycled row already carries its holder as
        // its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(getLayoutId(), parent, false);
            bindChildViews(holder, view, true);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so bindView must set every field it shows or stale
        // content remains.
        bindView(holder, position);
        return view;
    }

    // 按控件类型依次编号，并按字段名（如 mTextView_1）存入 ViewHolder
    private void bindChildViews(ViewHolder holder, View convertView, boolean isAdapter) {
        // True only at the top-level call; recursive calls pass false, so numbering continues
        // depth first. For example, a TextView followed by a LinearLayout with two TextViews
        // yields mTextView_1, mTextView_2 and mTextView_3.
        if (isAdapter) {
            textViewCount = 0;
            imageViewCount = 0;
            radioGroupCount = 0;
            buttonCount = 0;
            checkBoxCount = 0;
            editTextCount = 0;
        }
        ViewGroup vg = (ViewGroup) convertView;
        for (int i = 0; i < vg.getChildCount(); i++) {
            View view = vg.getChildAt(i);
            // Order matters: CheckBox is a Button, and Button and EditText are TextViews. Each
            // subtype must be tested before its parent, or it would be filed as the parent type.
            if (view instanceof ImageView) {
                imageViewCount++;
                holder.setValue("mImageView_" + imageViewCount, view);
            } else if (view instanceof RadioGroup) {
                radioGroupCount++;
                holder.setValue("mRadioGroup_" + radioGroupCount, view);
                // Radio buttons are numbered from 1 within their group.
                for (int j = 0; j < ((RadioGroup) view).getChildCount(); j++) {
                    holder.setValue("mRadioButton_" + (j + 1), ((RadioGroup) view).getChildAt(j));
                }
            } else if (view instanceof CheckBox) {
                checkBoxCount++;
                holder.setValue("mCheckBox_" + checkBoxCount, view);
            } else if (view instanceof Button) {
                buttonCount++;
                holder.setValue("mButton_" + buttonCount, view);
            } else if (view instanceof EditText) {
                editTextCount++;
                holder.setValue("mEditText_" + editTextCount, view);
            } else if (view instanceof TextView) {
                textViewCount++;
                holder.setValue("mTextView_" + textViewCount, view);
            } else if (view instanceof ViewGroup) {
                bindChildViews(holder, view, false);
            }
        }
    }

}
