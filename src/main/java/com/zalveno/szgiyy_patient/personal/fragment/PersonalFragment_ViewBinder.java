package com.zalveno.szgiyy_patient.personal.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife calls this to bind a PersonalFragment. Each call returns a new unbinder for that
 * binding.
 */
public final class PersonalFragment_ViewBinder implements ViewBinder<PersonalFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonalFragment target, Object source) {
    return new PersonalFragmentUnbinder<>(target, finder, source);
  }
}
