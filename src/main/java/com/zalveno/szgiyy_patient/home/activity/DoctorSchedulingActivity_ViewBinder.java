package com.zalveno.szgiyy_patient.home.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorSchedulingActivity_ViewBinder
  implements ViewBinder
{
  public Unbinder bindViews(Finder finder, DoctorSchedulingActivity target, Object source)
  {
    return new DoctorSchedulingActivity_ViewBinding<>(target, finder, source);
  }
  
  public butterknife.Unbinder bind(Finder finder, Object target, Object source)
  {
    return bindViews(finder, (DoctorSchedulingActivity)target, source);
  }
}
