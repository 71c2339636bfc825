package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;

/**
 * The binding ButterKnife.bind looks up for UseDrugAddActivity: hands target and source to
 * UseDrugAddBinder.
 */
public final class UseDrugAddActivity_ViewBinding extends UseDrugAddBinder<UseDrugAddActivity> {
  public UseDrugAddActivity_ViewBinding(UseDrugAddActivity target, View source) {
    super(target, source);
  }
}
