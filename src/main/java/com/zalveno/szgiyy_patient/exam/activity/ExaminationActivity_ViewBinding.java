package com.zalveno.szgiyy_patient.exam.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class ExaminationActivity_ViewBinding<T extends ExaminationActivity> implements Unbinder {
  protected T target;

  private View examHistoryView;

  private View examStartView;

  public ExaminationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etHead = Utils.findRequiredViewAsType(source, R.id.et_head, "field 'etHead'", ImageView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_examhistory, "field 'etExamhistory' and method 'onClick'");
    target.etExamhistory = Utils.castView(view, R.id.et_examhistory, "field 'etExamhistory'", LinearLayout.class);
    examHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.activityExamination = Utils.findRequiredViewAsType(source, R.id.activity_examination, "field 'activityExamination'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_examstart, "method 'onClick'");
    examStartView = view;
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

    target.etHead = null;
    target.etUsername = null;
    target.etExamhistory = null;
    target.activityExamination = null;

    examHistoryView.setOnClickListener(null);
    examHistoryView = null;
    examStartView.setOnClickListener(null);
    examStartView = null;

    this.target = null;
  }
}
