package com.zalveno.szgiyy_patient.exam.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder for ExaminationActivity. It delegates the view lookups to
 * ExaminationActivityBinder.
 */
public final class ExaminationActivity_ViewBinder implements ViewBinder<ExaminationActivity> {
  @Override
  public Unbinder bind(Finder finder, ExaminationActivity target, Object source) {
    return new ExaminationActivityBinder<>(target, finder, source);
  }
}
