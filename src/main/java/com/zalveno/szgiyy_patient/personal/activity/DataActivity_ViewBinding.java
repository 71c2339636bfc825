package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;

/**
 * ButterKnife 8.4.0's bind() looks up <target class>_ViewBinding and calls its (target, View)
 * constructor.
 */
public final class DataActivity_ViewBinding extends DataActivityUnbinder<DataActivity> {
  public DataActivity_ViewBinding(DataActivity target, View source) {
    super(target, source);
  }
}
