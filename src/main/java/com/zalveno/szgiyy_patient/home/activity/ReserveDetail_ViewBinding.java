/*
 * ButterKnife view binding for ReserveDetail: the constructor finds five text views in source by
 * id and writes them into the target's fields. It also makes the patient view pass debounced
 * clicks to target.onClick. unbind reverses this and may run only once per binding. The clicked
 * view is also kept in patientView, so unbind can still detach its listener after the target field
 * is cleared.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class ReserveDetail_ViewBinding<T extends ReserveDetail> implements Unbinder {
  protected T target;

  private View patientView;

  public ReserveDetail_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One lookup serves both the field and the click handler; if the layout lacks this id, the
    // call throws with the given description.
    view = Utils.findRequiredView(source, R.id.tv_patient, "field 'tvPatient' and method 'onClick'");
    target.tvPatient = Utils.castView(view, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    patientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvDept = null;
    target.tvDoctor = null;
    target.tvTime = null;
    target.tvPatient = null;

    patientView.setOnClickListener(null);
    patientView = null;

    this.target = null;
  }
}
