package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;

/**
 * ButterKnife 8.4.0's bind() looks up <target class>_ViewBinding and calls its (target, View)
 * constructor.
 */
public final class UserListDetailsChange_ViewBinding extends UserListDetailsChangeBinding<UserListDetailsChange> {
  public UserListDetailsChange_ViewBinding(UserListDetailsChange target, View source) {
    super(target, source);
  }
}
