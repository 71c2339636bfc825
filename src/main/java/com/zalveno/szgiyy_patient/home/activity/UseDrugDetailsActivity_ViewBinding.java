/*
 * ButterKnife view binding that sets UseDrugDetailsActivity.listView from the udd_listview id in
 * source; unbind nulls that field and the stored target, and a repeated unbind throws
 * IllegalStateException.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class UseDrugDetailsActivity_ViewBinding<T extends UseDrugDetailsActivity> implements Unbinder {
  protected T target;

  public UseDrugDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view here that is not a ListView, throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.udd_listview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
