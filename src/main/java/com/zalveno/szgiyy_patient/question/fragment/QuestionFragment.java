/*
 * Hosts three question tabs in a ViewPager linked to a TabLayout, each page a QuestionTab built
 * for category id 0, 1 or 2. Callers pass result Intents and reload requests through the public
 * methods, which reach the tabs by list index. openPublish and openSearch hand the category list
 * to the next activity. Rebuilding the categories through the error view replaces the fragments
 * and the adapter.
 */
package com.zalveno.szgiyy_patient.question.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.main.chat.UserManager;
import com.zalveno.szgiyy_patient.question.adapter.FragmentTabAdapter;
import com.zalveno.szgiyy_patient.question.activity.PublishActivity;
import com.zalveno.szgiyy_patient.question.activity.SearchQuesActivity;
import com.zalveno.szgiyy_patient.question.model.Category;

import java.util.ArrayList;
import java.util.List;

public class QuestionFragment extends Fragment implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout errorView;
    private FragmentTabAdapter adapter;

    public ArrayList<Category> categories = new ArrayList<>();
    private List<Fragment> fragments;

    public static QuestionFragment newInstance() {
        return new QuestionFragment();
    }

    public void selectTab(Intent data) {
        // The page index comes from extra key_1 and defaults to the first tab. That tab's loadData
        // is called directly, so it reloads even if LazyFragment already marked it loaded.
        int pos = data.getIntExtra("key_1", 0);
        viewPager.setCurrentItem(pos);
        QuestionTab fragment = (QuestionTab) adapter.getItem(pos);
        fragment.loadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_question, container, false);
        errorView = (LinearLayout) root.findViewById(R.id.load_error_view);
        tabLayout = (TabLayout) root.findViewById(R.id.tl_communicate);
        viewPager = (ViewPager) root.findViewById(R.id.vp_communicate);
        // With only three tabs, an offscreen limit of 3 keeps every page attached while swiping.
        viewPager.setOffscreenPageLimit(3);
        errorView.setOnClickListener(this);
        loadCategories();
        return root;
    }

    public void loadCategories() {
        categories.clear();
        // Ids equal list positions 0 to 2. dispatchTabResult therefore treats the Intent's id
        // extra as a position in fragments.
        categories.add(0, new Category(0, "综合"));
        categories.add(1, new Category(1, "精华"));
        categories.add(2, new Category(2, "月排行"));
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(QuestionTab.newInstance(categories.get(i).getId()));
            titles.add(categories.get(i).getName());
        }
        // Each call builds a fresh set of tab fragments and a new adapter on the activity's
        // fragment manager.
        adapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void dispatchTabResult(Intent data) {
        Log.e("data", data.getIntExtra("id", 0) + "");
        // The index comes from extra id and defaults to 0. A value outside 0 to 2 throws
        // IndexOutOfBoundsException.
        QuestionTab fragment = (QuestionTab) fragments.get(data.getIntExtra("id", 0));
        fragment.applyLoveResult(data);
    }

    public void refreshTabs() {
        // Forces a network refresh of every tab. Each tab's views must already exist, because
        // loadQuestions uses them directly.
        for (int i = 0; i < categories.size(); i++) {
            QuestionTab fragment = (QuestionTab) fragments.get(i);
            fragment.loadQuestions(true);
        }
    }

    public void openPublish() {
        if (categories == null) {
            return;
        }

        // Publishing requires a logged-in user. The publish screen's result comes back under
        // request code 12.
        if (!UserManager.getInstance().isLoggedIn(getActivity())) {
            ToastUtils.show(getActivity(), "请先登录");
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), PublishActivity.class);
            intent.putParcelableArrayListExtra("key_1", categories);
            startActivityForResult(intent, 12);
        }
    }

    public void openSearch() {
        if (categories == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(getActivity(), SearchQuesActivity.class);
        intent.putParcelableArrayListExtra("key_1", categories);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view rebuilds the whole tab set.
            case R.id.load_error_view:
                loadCategories();
                break;
            default:
                break;
        }
    }
}
