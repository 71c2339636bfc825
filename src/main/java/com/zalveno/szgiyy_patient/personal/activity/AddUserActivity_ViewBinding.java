/*
 * Connects AddUserActivity's five input views from the inflated layout to its fields. Clicks on
 * the type and relation views go to the activity's onClick. The constructor looks up every view
 * and attaches the listeners. unbind later nulls the fields, detaches those two listeners and
 * clears target, so it can run once per binding.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class AddUserActivity_ViewBinding<T extends AddUserActivity> implements Unbinder {
    protected T target;

    private View addTypeView;
    private View addRelationView;

    /**
     * target is final so the anonymous listeners can capture it. They call the parameter, not
     * this.target.
     */
    public AddUserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.add_username = Utils.findRequiredViewAsType(source, R.id.add_username, "field \'add_username\'", EditText.class);
        target.add_phone = Utils.findRequiredViewAsType(source, R.id.add_phone, "field \'add_phone\'", EditText.class);
        // Looked up as a plain View and then cast, so the field and addTypeView refer to the one
        // instance whose listener unbind removes.
        addTypeView = Utils.findRequiredView(source, R.id.add_type, "field \'add_type\' and method \'onClick\'");
        target.add_type = Utils.castView(addTypeView, R.id.add_type, "field \'add_type\'", TextView.class);
        addTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.add_id_num = Utils.findRequiredViewAsType(source, R.id.add_id_num, "field \'add_id_num\'", EditText.class);
        addRelationView = Utils.findRequiredView(source, R.id.add_relation, "field \'add_relation\' and method \'onClick\'");
        target.add_relation = Utils.castView(addRelationView, R.id.add_relation, "field \'add_relation\'", TextView.class);
        addRelationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.add_username = null;
        target.add_phone = null;
        target.add_type = null;
        target.add_id_num = null;
        target.add_relation = null;

        // Each listener is removed before its reference is nulled; the reverse order would throw a
        // NullPointerException.
        addTypeView.setOnClickListener(null);
        addTypeView = null;
        addRelationView.setOnClickListener(null);
        addRelationView = null;

        this.target = null;
    }
}
