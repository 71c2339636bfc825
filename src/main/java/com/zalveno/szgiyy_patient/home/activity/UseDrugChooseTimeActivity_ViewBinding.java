/*
 * ButterKnife view binding for UseDrugChooseTimeActivity: it fills the time list and the hour,
 * minute and half-day pickers from source, and routes debounced clicks on the add button to
 * target.onClick. unbind clears those fields, detaches the click listener and marks the binding
 * spent, so a second call throws.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.view.NumberPickerView;

public class UseDrugChooseTimeActivity_ViewBinding<T extends UseDrugChooseTimeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener, because the add button has no field on the
   * target.
   */
  private View addView;

  public UseDrugChooseTimeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.timeListView = Utils.findRequiredViewAsType(source, R.id.ud_choosetime_list, "field 'timeListView'", ListView.class);
    target.mPickerViewH = Utils.findRequiredViewAsType(source, R.id.picker_hour, "field 'mPickerViewH'", NumberPickerView.class);
    target.mPickerViewM = Utils.findRequiredViewAsType(source, R.id.picker_minute, "field 'mPickerViewM'", NumberPickerView.class);
    target.mPickerViewD = Utils.findRequiredViewAsType(source, R.id.picker_half_day, "field 'mPickerViewD'", NumberPickerView.class);
    // Looked up for its click handler alone, so nothing is cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.ud_choosetime_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeListView = null;
    target.mPickerViewH = null;
    target.mPickerViewM = null;
    target.mPickerViewD = null;

    addView.setOnClickListener(null);
    addView = null;

    this.target = null;
  }
}
