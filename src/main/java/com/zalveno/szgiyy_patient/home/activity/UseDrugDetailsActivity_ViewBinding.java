package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;

/**
 * The binding ButterKnife.bind looks up for UseDrugDetailsActivity: hands target and source to
 * UseDrugDetailsBinder.
 */
public final class UseDrugDetailsActivity_ViewBinding extends UseDrugDetailsBinder<UseDrugDetailsActivity> {
  public UseDrugDetailsActivity_ViewBinding(UseDrugDetailsActivity target, View source) {
    super(target, source);
  }
}
