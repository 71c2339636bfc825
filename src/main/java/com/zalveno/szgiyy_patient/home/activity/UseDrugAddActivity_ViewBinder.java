package com.zalveno.szgiyy_patient.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds UseDrugAddActivity's views by handing target, finder and source to UseDrugAddBinder.
 */
public final class UseDrugAddActivity_ViewBinder
    implements ViewBinder<UseDrugAddActivity> {
  @Override
  public Unbinder bind(Finder finder, UseDrugAddActivity target, Object source) {
    return new UseDrugAddBinder<>(target, finder, source);
  }
}
