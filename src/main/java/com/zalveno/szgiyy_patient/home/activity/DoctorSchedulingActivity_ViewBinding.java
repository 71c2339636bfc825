package com.zalveno.szgiyy_patient.home.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class DoctorSchedulingActivity_ViewBinding<T extends DoctorSchedulingActivity> implements Unbinder {
  protected T target;

  private View chooseDayView;

  private View choosePmView;

  private View maskView;

  private View clearView;

  public DoctorSchedulingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    };
    target.rl_tip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rl_tip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_maskView, "field 'maskView' and method 'onClick'");
    target.maskView = Utils.castView(view, R.id.sc_maskView, "field 'maskView'", TextView.class);
    maskView = view;
    view.setOnClickListener(click);
    target.popupMenuViews = Utils.findRequiredViewAsType(source, R.id.sc_listview_content, "field 'popupMenuViews'", FrameLayout.class);
    target.sc_week = Utils.findRequiredViewAsType(source, R.id.sc_week, "field 'sc_week'", RadioButton.class);
    target.sc_half = Utils.findRequiredViewAsType(source, R.id.sc_half, "field 'sc_half'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'iv_clear' and method 'onClick'");
    target.iv_clear = Utils.castView(view, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(click);
    target.sc_listview = Utils.findRequiredViewAsType(source, R.id.sc_listview, "field 'sc_listview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.sc_chooseday, "method 'onClick'");
    chooseDayView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.sc_choosepm, "method 'onClick'");
    choosePmView = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_tip = null;
    target.maskView = null;
    target.popupMenuViews = null;
    target.sc_week = null;
    target.sc_half = null;
    target.iv_clear = null;
    target.sc_listview = null;

    maskView.setOnClickListener(null);
    maskView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    chooseDayView.setOnClickListener(null);
    chooseDayView = null;
    choosePmView.setOnClickListener(null);
    choosePmView = null;

    this.target = null;
  }
}
