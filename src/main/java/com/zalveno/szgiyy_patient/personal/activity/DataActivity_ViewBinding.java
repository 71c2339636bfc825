/*
 * Binds DataActivity's photo ImageView to its ivPhoto field and routes clicks on the photo and on
 * five text views to the activity's onClick. Only the photo becomes an activity field. The other
 * five views are looked up just for their listeners and are kept in this binding's own fields.
 * unbind clears ivPhoto, detaches all six listeners and then nulls target, so a second unbind
 * throws.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveno.szgiyy_patient.R;

public class DataActivity_ViewBinding<T extends DataActivity> implements Unbinder {
    protected T target;

    private View photoView;
    private View modifyDataView;
    private View modifyPwdView;
    private View versionUpdateView;
    private View myZxingView;
    private View quitView;

    public DataActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The local view holds the lookup result, so the same instance serves the cast field,
        // photoView and the listener.
        View view = Utils.findRequiredView(source, R.id.iv_photo, "field \'ivPhoto\' and method \'onClick\'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field \'ivPhoto\'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The description names only the method, so a missing id is reported against the onClick
        // binding. No activity field receives this view.
        modifyDataView = Utils.findRequiredView(source, R.id.tv_modify_data, "method \'onClick\'");
        modifyDataView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        modifyPwdView = Utils.findRequiredView(source, R.id.tv_modify_pwd, "method \'onClick\'");
        modifyPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        versionUpdateView = Utils.findRequiredView(source, R.id.tv_version_update, "method \'onClick\'");
        versionUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        myZxingView = Utils.findRequiredView(source, R.id.tv_my_zxing, "method \'onClick\'");
        myZxingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        quitView = Utils.findRequiredView(source, R.id.tv_quit, "method \'onClick\'");
        quitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

        T target = this.target;
        // A null target means unbind already ran. Throwing here stops a second pass from calling
        // setOnClickListener on views already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only one activity field was assigned, so only one is cleared. The six stored views are
        // handled below.
        target.ivPhoto = null;

        photoView.setOnClickListener(null);
        photoView = null;
        modifyDataView.setOnClickListener(null);
        modifyDataView = null;
        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;
        versionUpdateView.setOnClickListener(null);
        versionUpdateView = null;
        myZxingView.setOnClickListener(null);
        myZxingView = null;
        quitView.setOnClickListener(null);
        quitView = null;

        this.target = null;
    }

}
