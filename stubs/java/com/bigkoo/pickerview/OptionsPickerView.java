// Stand-in for the bigkoo options picker (not served by any registry): a dialog with one wheel over the items.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items (by toString) in a NumberPicker. OK reports the chosen index as options1, with
 * 0 for the unused second and third columns; with no items OK reports nothing.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private List<T> items = new ArrayList<>();
    private boolean cyclic;
    private int selected;
    private String title;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    /** Whether the wheel wraps around. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** The index selected when the dialog opens. */
    public void setSelectOptions(int selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setValue(selected);
        }
        picker.setWrapSelectorWheel(cyclic);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null && !items.isEmpty()) {
                        listener.onOptionsSelect(picker.getValue(), 0, 0);
                    }
                })
                .show();
    }
}
