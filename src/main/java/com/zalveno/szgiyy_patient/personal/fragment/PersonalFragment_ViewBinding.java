package com.zalveno.szgiyy_patient.personal.fragment;

import android.view.View;

/**
 * ButterKnife 8.4.0's bind() looks up <target class>_ViewBinding and calls its (target, View)
 * constructor.
 */
public final class PersonalFragment_ViewBinding extends PersonalFragmentUnbinder<PersonalFragment> {
  public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
    super(target, source);
  }
}
