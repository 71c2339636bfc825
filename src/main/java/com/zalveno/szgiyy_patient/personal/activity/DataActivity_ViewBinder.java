package com.zalveno.szgiyy_patient.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DataActivity_ViewBinder
    implements ViewBinder<DataActivity> {
  @Override
  public Unbinder bind(Finder finder, DataActivity target, Object source) {
    return new DataActivityUnbinder<>(target, finder, source);
  }
}
