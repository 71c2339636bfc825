package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;

/**
 * ButterKnife 8.4.0's bind() looks up <target class>_ViewBinding and calls its (target, View)
 * constructor.
 */
public final class ModifyDataActivity_ViewBinding extends ModifyDataActivityBinding<ModifyDataActivity> {
  public ModifyDataActivity_ViewBinding(ModifyDataActivity target, View source) {
    super(target, source);
  }
}
