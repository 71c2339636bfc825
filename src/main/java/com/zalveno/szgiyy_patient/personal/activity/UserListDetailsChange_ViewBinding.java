/*
 * Binds ten of UserListDetailsChange's views, from the uld_ entries to the ScrollView root_layout,
 * into activity fields and hooks three of them to click handlers. uld_type calls healthInsurance.
 * tv_binding_data and tv_change_data both call onClick with the clicked view. The constructor must
 * run before the activity reads these fields. unbind may run once: it nulls them all, removes the
 * three listeners and clears target.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.fast.gofast.viewutils.CleanableEditText;
import com.zalveno.szgiyy_patient.R;

public class UserListDetailsChange_ViewBinding<T extends UserListDetailsChange> implements Unbinder {
    protected T target;

    private View typeView;
    private View changeDataView;
    private View bindingDataView;

    public UserListDetailsChange_ViewBinding(final T target, View source) {
        this.target = target;

        // uld_id_num, uld_relation and uld_username only need to be TextViews. uld_phone must be
        // an EditText or the lookup throws.
        target.uld_id_num = Utils.findRequiredViewAsType(source, R.id.uld_id_num, "field \'uld_id_num\'", TextView.class);
        target.uld_phone = Utils.findRequiredViewAsType(source, R.id.uld_phone, "field \'uld_phone\'", EditText.class);
        target.uld_relation = Utils.findRequiredViewAsType(source, R.id.uld_relation, "field \'uld_relation\'", TextView.class);
        // The listener ignores the clicked view and calls the no-argument healthInsurance.
        typeView = Utils.findRequiredView(source, R.id.uld_type, "field \'uld_type\' and method \'healthInsurance\'");
        target.uld_type = Utils.castView(typeView, R.id.uld_type, "field \'uld_type\'", TextView.class);
        typeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.healthInsurance();
            }
        });
        target.uld_username = Utils.findRequiredViewAsType(source, R.id.uld_username, "field \'uld_username\'", TextView.class);
        target.etInNumber = Utils.findRequiredViewAsType(source, R.id.et_in_number, "field \'etInNumber\'", CleanableEditText.class);
        target.etClinicNumber = Utils.findRequiredViewAsType(source, R.id.et_clinic_number, "field \'etClinicNumber\'", CleanableEditText.class);
        // Both click views pass themselves to onClick, so the activity tells tv_binding_data from
        // tv_change_data by the view it receives.
        bindingDataView = Utils.findRequiredView(source, R.id.tv_binding_data, "field \'tvBindingData\' and method \'onClick\'");
        target.tvBindingData = Utils.castView(bindingDataView, R.id.tv_binding_data, "field \'tvBindingData\'", TextView.class);
        bindingDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        changeDataView = Utils.findRequiredView(source, R.id.tv_change_data, "field \'tvChangeData\' and method \'onClick\'");
        target.tvChangeData = Utils.castView(changeDataView, R.id.tv_change_data, "field \'tvChangeData\'", TextView.class);
        changeDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound last and given no listener. unbind clears it along with the other fields.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field \'rootLayout\'", ScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here rather than failing on the already nulled typeView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.uld_id_num = null;
        target.uld_phone = null;
        target.uld_relation = null;
        target.uld_type = null;
        target.uld_username = null;
        target.etInNumber = null;
        target.etClinicNumber = null;
        target.tvBindingData = null;
        target.tvChangeData = null;
        target.rootLayout = null;

        // setOnClickListener(null) needs the stored view, so each reference is nulled only after
        // its listener is removed.
        typeView.setOnClickListener(null);
        typeView = null;
        changeDataView.setOnClickListener(null);
        changeDataView = null;
        bindingDataView.setOnClickListener(null);
        bindingDataView = null;

        this.target = null;
    }
}
