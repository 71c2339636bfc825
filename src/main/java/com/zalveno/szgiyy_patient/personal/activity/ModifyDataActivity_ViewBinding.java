/*
 * Wires eight views from ModifyDataActivity's layout into its fields and attaches three debounced
 * click listeners. A click on rg_health_insurance calls healthInsurance with no argument. The
 * change and binding text views both pass the clicked view to onClick, which has to tell them
 * apart by that view. unbind reverses all of this in one pass and then clears target.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.fast.gofast.viewutils.CleanableEditText;
import com.zalveno.szgiyy_patient.R;

public class ModifyDataActivity_ViewBinding<T extends ModifyDataActivity> implements Unbinder {
    protected T target;

    private View healthInsuranceView;
    private View changeDataView;
    private View bindingDataView;

    public ModifyDataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fetched as a View and then cast to TextView for rgHealthInsurance, so the field and the
        // listener share the instance that unbind later detaches.
        healthInsuranceView = Utils.findRequiredView(source, R.id.rg_health_insurance, "field \'rgHealthInsurance\' and method \'healthInsurance\'");
        target.rgHealthInsurance = Utils.castView(healthInsuranceView, R.id.rg_health_insurance, "field \'rgHealthInsurance\'", TextView.class);
        healthInsuranceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.healthInsurance();
            }
        });
        // et_username is requested only as a TextView, so any TextView subclass in the layout,
        // EditText included, passes the check.
        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field \'etUsername\'", TextView.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field \'etRealName\'", EditText.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field \'etPhoneNum\'", EditText.class);
        // et_clinic_number and et_in_number must be CleanableEditText in the layout. A view of
        // another type fails the type check when binding.
        target.etClinicNumber = Utils.findRequiredViewAsType(source, R.id.et_clinic_number, "field \'etClinicNumber\'", CleanableEditText.class);
        target.etInNumber = Utils.findRequiredViewAsType(source, R.id.et_in_number, "field \'etInNumber\'", CleanableEditText.class);
        changeDataView = Utils.findRequiredView(source, R.id.tv_change_data, "field \'tvChangeData\' and method \'onClick\'");
        target.tvChangeData = Utils.castView(changeDataView, R.id.tv_change_data, "field \'tvChangeData\'", TextView.class);
        changeDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        bindingDataView = Utils.findRequiredView(source, R.id.tv_binding_data, "field \'tvBindingData\' and method \'onClick\'");
        target.tvBindingData = Utils.castView(bindingDataView, R.id.tv_binding_data, "field \'tvBindingData\'", TextView.class);
        bindingDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means this binding was already released. Throwing avoids calling
        // setOnClickListener on view fields that are now null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rgHealthInsurance = null;
        target.etUsername = null;
        target.etRealName = null;
        target.etPhoneNum = null;
        target.etClinicNumber = null;
        target.etInNumber = null;
        target.tvChangeData = null;
        target.tvBindingData = null;

        // Each stored view is detached before its reference is dropped. The three view fields
        // exist for this step.
        healthInsuranceView.setOnClickListener(null);
        healthInsuranceView = null;
        changeDataView.setOnClickListener(null);
        changeDataView = null;
        bindingDataView.setOnClickListener(null);
        bindingDataView = null;

        this.target = null;
    }
}
