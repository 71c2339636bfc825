package com.zalveno.szgiyy_patient.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds UseDrugDetailsActivity's views by handing target, finder and source to
 * UseDrugDetailsBinder.
 */
public final class UseDrugDetailsActivity_ViewBinder
    implements ViewBinder<UseDrugDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, UseDrugDetailsActivity target, Object source) {
    return new UseDrugDetailsBinder<>(target, finder, source);
  }
}
