package com.zalveno.szgiyy_patient.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddUserActivity_ViewBinder implements ViewBinder<AddUserActivity> {
  @Override
  public Unbinder bind(Finder finder, AddUserActivity target, Object source) {
    return new AddUserActivityUnbinder<>(target, finder, source);
  }
}
