package com.zalveno.szgiyy_patient.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyDataActivity_ViewBinder
    implements ViewBinder<ModifyDataActivity> {
  @Override
  public Unbinder bind(Finder finder, ModifyDataActivity target, Object source) {
    return new ModifyDataActivityBinding<>(target, finder, source);
  }
}
