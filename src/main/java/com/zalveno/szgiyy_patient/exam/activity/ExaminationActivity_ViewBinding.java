package com.zalveno.szgiyy_patient.exam.activity;

import android.view.View;

/**
 * ButterKnife 8.4.0's bind() looks up <target class>_ViewBinding and calls its (target, View)
 * constructor.
 */
public final class ExaminationActivity_ViewBinding extends ExaminationActivityBinder<ExaminationActivity> {
  public ExaminationActivity_ViewBinding(ExaminationActivity target, View source) {
    super(target, source);
  }
}
