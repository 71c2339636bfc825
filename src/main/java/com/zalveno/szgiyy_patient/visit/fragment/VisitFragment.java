/*
 * Shows a list of visit records, with an image that replaces the list when there are none.
 * onCreateView inflates the layout, binds the adapter to the fragment's own visits list and sets
 * the initial visibility. The host then pushes data through updateVisits, which must run after
 * onCreateView because the adapter and views are created there. Tapping a row opens
 * VisitDetailActivity for that record, and tapping the empty image asks the host activity to
 * reload.
 */
package com.zalveno.szgiyy_patient.visit.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.visit.activity.VisitActivity;
import com.zalveno.szgiyy_patient.visit.activity.VisitDetailActivity;
import com.zalveno.szgiyy_patient.visit.adapter.VisitAdapter;
import com.zalveno.szgiyy_patient.visit.model.VisitBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VisitFragment extends Fragment {

    private VisitAdapter adapter;
    /**
     * The adapter is given this same list object, so updateVisits refills it in place; assigning a
     * new list to this field would leave the adapter showing the old one.
     */
    private List<VisitBean> visits = new ArrayList<>();

    private ListView listView;
    private ImageView emptyView;

    public void initListView() {
        adapter = new VisitAdapter(getActivity(), R.layout.item_listview_visit, visits);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VisitDetailActivity.class);
                // VisitBean implements Serializable, which lets the record ride in the Intent;
                // request code 100 routes the result back to this fragment's onActivityResult.
                intent.putExtra("key_1", (Serializable) visits.get(position));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionnair, container, false);
        listView = (ListView) view.findViewById(R.id.lv_questionnair);
        emptyView = (ImageView) view.findViewById(R.id.empty);

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VisitActivity) getActivity()).initData();
            }
        });

        initListView();
        updateEmptyState();
        return view;
    }

    /**
     * The caller's list is copied into visits, so later changes to the caller's list do not reach
     * the adapter; a null argument throws at addAll.
     */
    public void updateVisits(List<VisitBean> list) {
        visits.clear();
        visits.addAll(list);
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    /**
     * An empty list hides the ListView and shows the image; one or more records does the reverse.
     */
    private void updateEmptyState() {
        if (visits.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
