/*
 * Shows the patient's follow-up visits in two tabs, with unhandled visits first and handled visits
 * second. initView builds the tabs and the two VisitFragment pages. initData fetches every visit
 * in one request, splits them by confirmation status into two lists kept as fields, and passes
 * each list to its fragment. The same load runs again on a new intent and whenever a started
 * activity returns anything other than a cancel, so a change made on another screen shows up here.
 */
package com.zalveno.szgiyy_patient.visit.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ToastUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.questionnaire.adapter.QuestionnairePagerAdapter;
import com.zalveno.szgiyy_patient.visit.fragment.VisitFragment;
import com.zalveno.szgiyy_patient.visit.model.VisitBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class VisitActivity extends BaseTitleActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private QuestionnairePagerAdapter pagerAdapter;
    /**
     * Page order here must match the order of the titles passed to the adapter, because tab labels
     * come from that titles list by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private VisitFragment handledFragment;
    private VisitFragment unhandledFragment;
    private List<VisitBean> handledVisits = new ArrayList<>();
    private List<VisitBean> unhandledVisits = new ArrayList<>();

    @Override
    protected void initTitle(TextView title) {
        // A missing or empty "key_1" extra gives the default title. Any non-empty value switches
        // to the other title string.
        if (TextUtils.isEmpty(getIntent().getStringExtra("key_1"))) {
            title.setText(R.string.activity_visit_title);
        } else {
            title.setText(R.string.activity_visit_my);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout_question);
        viewPager = (ViewPager) findViewById(R.id.viewpage_admin);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("未处理"));//添加tab选项卡
        tabLayout.addTab(tabLayout.newTab().setText("已处理"));

        List<String> titles = new ArrayList<>();
        handledFragment = new VisitFragment();
        unhandledFragment = new VisitFragment();
        titles.add("未处理");
        titles.add("已处理");
        fragments = new ArrayList<>();
        // The unhandled fragment is added first so that it sits under the first title in the list.
        fragments.add(unhandledFragment);
        fragments.add(handledFragment);
        pagerAdapter = new QuestionnairePagerAdapter(
                getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        TokenRefreshRequest refreshRequest = new TokenRefreshRequest("http://api.hospital.example:18088/v2/visit/query");
        // The request asks for category "2" and action "patients"; the response is expected to
        // carry a "visits" array.
        refreshRequest.addParam("category", "2");
        refreshRequest.addParam("act", "patients");
        HttpClient.send(VisitActivity.this, refreshRequest, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("***", response.getBody());
                List<VisitBean> visits = response.getData("visits", new TypeToken<List<VisitBean>>() {
                });
                // Both lists are cleared first because initData runs again on every refresh, and
                // appending without clearing would duplicate entries.
                handledVisits.clear();
                unhandledVisits.clear();
                for (VisitBean v : visits) {
                    // Only an isconfirmed value of exactly "0" counts as unhandled.
                    // TextUtils.equals also accepts null, so a visit with no status goes to the
                    // handled list, as do "1", "4" and "5".
                    if (TextUtils.equals(v.getIsconfirmed(), "0")) {
                        unhandledVisits.add(v);
                    } else {
                        handledVisits.add(v);
                    }
                }
                handledFragment.updateVisits(handledVisits);
                unhandledFragment.updateVisits(unhandledVisits);
            }

            @Override
            public void onFailure(ApiResponse response) {
                Log.e("***", response.getMessage());
                ToastUtils.show(VisitActivity.this, response.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except a cancel triggers a reload, for example the result code 100 that
        // VisitDetailActivity sets after a successful change.
        if (resultCode != RESULT_CANCELED) {
            initData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

}
