/*
 * Defers a subclass's data load until its view exists and the fragment has been marked visible to
 * the user. Both onCreateView and setUserVisibleHint call tryLoadData, so whichever of the two
 * happens last triggers loadData. The loaded flag, which the subclass must set itself, stops
 * repeat loads.
 */
package com.zalveno.szgiyy_patient.question.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {
    private boolean created;
    private boolean visible;

    /**
     * Subclasses set this to true after a load. While it stays false, each time the fragment
     * becomes visible again it loads again.
     */
    protected boolean loaded = false;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view, inflater);
        created = true;
        tryLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visible = true;
            tryLoadData();
        } else {
            visible = false;
        }
    }

    private void tryLoadData() {
        if (created && visible && !loaded) {
            loadData();
        }
    }

    protected abstract void loadData();

    protected abstract void initViews(View view, LayoutInflater inflater);

    protected abstract int getLayoutId();
}
