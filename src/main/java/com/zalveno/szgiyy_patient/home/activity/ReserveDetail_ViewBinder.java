package com.zalveno.szgiyy_patient.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Passes binding of ReserveDetail's annotated views to ReserveDetail_ViewBinding.
 */
public final class ReserveDetail_ViewBinder implements ViewBinder<ReserveDetail> {
  @Override
  public Unbinder bind(Finder finder, ReserveDetail target, Object source) {
    return new ReserveDetail_ViewBinding<>(target, finder, source);
  }
}
