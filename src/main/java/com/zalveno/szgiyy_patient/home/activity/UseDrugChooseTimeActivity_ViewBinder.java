package com.zalveno.szgiyy_patient.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds UseDrugChooseTimeActivity's views by handing target, finder and source to
 * UseDrugChooseTimeBinder.
 */
public final class UseDrugChooseTimeActivity_ViewBinder
    implements ViewBinder<UseDrugChooseTimeActivity> {
  @Override
  public Unbinder bind(Finder finder, UseDrugChooseTimeActivity target, Object source) {
    return new UseDrugChooseTimeBinder<>(target, finder, source);
  }
}
