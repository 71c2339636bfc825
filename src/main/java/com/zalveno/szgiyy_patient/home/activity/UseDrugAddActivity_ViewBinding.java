/*
 * ButterKnife view binding that puts the ua_listview list into UseDrugAddActivity.addListView and
 * clears it on unbind; a second unbind throws IllegalStateException because target is already
 * null.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class UseDrugAddActivity_ViewBinding<T extends UseDrugAddActivity> implements Unbinder {
  protected T target;

  public UseDrugAddActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id.
    target.addListView = Utils.findRequiredViewAsType(source, R.id.ua_listview, "field 'addListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addListView = null;

    this.target = null;
  }
}
