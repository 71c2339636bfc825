package com.zalveno.szgiyy_patient.personal.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserListDetailsChange_ViewBinder implements ViewBinder {
    public Unbinder bindTarget(Finder finder, UserListDetailsChange target, Object source) {
        return new UserListDetailsChangeBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target,Object source) {
        return bindTarget(finder, (UserListDetailsChange) target, source);
    }
}
