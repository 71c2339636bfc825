package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;

/**
 * The binding ButterKnife.bind looks up for UseDrugChooseTimeActivity: hands target and source to
 * UseDrugChooseTimeBinder.
 */
public final class UseDrugChooseTimeActivity_ViewBinding extends UseDrugChooseTimeBinder<UseDrugChooseTimeActivity> {
  public UseDrugChooseTimeActivity_ViewBinding(UseDrugChooseTimeActivity target, View source) {
    super(target, source);
  }
}
