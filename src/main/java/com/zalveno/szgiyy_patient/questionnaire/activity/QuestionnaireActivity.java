/*
 * Shows the patient's questionnaire visits on two tabs. Unanswered visits are on page 0 and
 * answered ones on page 1. initData fetches the visit list with a TokenRefreshRequest and splits
 * it on isconfirmed == 3, then hands each half to its QuestionnairFragment. The same load runs
 * again when a child activity returns result code 10, or when a new intent reaches this activity.
 * The fragments hold their own copies of the lists, so each load replaces what they show.
 */
package com.zalveno.szgiyy_patient.questionnaire.activity;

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
import com.zalveno.fast.gofast.util.JsonUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.questionnaire.adapter.QuestionnairePagerAdapter;
import com.zalveno.szgiyy_patient.questionnaire.fragment.QuestionnairFragment;
import com.zalveno.szgiyy_patient.questionnaire.model.Questionnaire;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireActivity extends BaseTitleActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private QuestionnairePagerAdapter pagerAdapter;
    /**
     * The order of pages in this list must match the titles list built in initView: index 0 is
     * unanswered and index 1 is answered.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private final int mode = TabLayout.MODE_FIXED;
    private QuestionnairFragment answeredFragment;
    private QuestionnairFragment unansweredFragment;

    private List<Questionnaire> answeredVisits = new ArrayList<>();

    private List<Questionnaire> unansweredVisits = new ArrayList<>();

    @Override
    protected void initTitle(TextView title) {
        // The title depends only on whether the "key_1" extra is present and non-empty; its value
        // is never read.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("key_1")))
            title.setText("我的问卷");
        else title.setText("问卷随访");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    public void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tablayout_question);
        viewPager = (ViewPager) findViewById(R.id.viewpage_admin);
        // MODE_FIXED spreads the two tabs evenly across the width instead of making them scroll.
        tabLayout.setTabMode(mode);
        tabLayout.addTab(tabLayout.newTab().setText("未答卷"));
        tabLayout.addTab(tabLayout.newTab().setText("已答卷"));
        List<String> titles = new ArrayList<>();
        answeredFragment = new QuestionnairFragment();
        unansweredFragment = new QuestionnairFragment();
        Log.e("***", JsonUtils.toJson(answeredVisits));
        titles.add("未答卷");
        titles.add("已答卷");
        // The fragments and titles are paired by index inside QuestionnairePagerAdapter, so adding
        // them in the same order keeps each tab label on the right page.
        fragments = new ArrayList<>();
        fragments.add(unansweredFragment);
        fragments.add(answeredFragment);
        pagerAdapter = new QuestionnairePagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);  //给TabLayout设置关联，主要是联动
        // After this call the tabs take their labels from the adapter's titles, not from the two
        // addTab calls above.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

    }

    /**
     * 加载随访列表
     */
    @Override
    public void initData() {
        // category "3" and act "patients" are sent as request parameters; the response is expected
        // to carry a "visits" array.
        TokenRefreshRequest request = new TokenRefreshRequest("http://api.service.example:18088/v2/visit/query");
        request.addParam("category", "3");
        request.addParam("act", "patients");
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse resp) {
                Log.e("***", resp.getBody());
                List<Questionnaire> visits = resp.getData("visits",
                        new TypeToken<List<Questionnaire>>() {
                        });
                // Both lists are cleared before the split, so a repeated load from
                // onActivityResult or onNewIntent does not pile duplicates onto earlier results.
                answeredVisits.clear();
                unansweredVisits.clear();
                for (Questionnaire visit : visits) {
                    // For example, visits with isconfirmed 3, 0 and 1 give one answered entry and
                    // two unanswered ones, because every value other than 3 counts as unanswered.
                    if (visit.getIsconfirmed()==3) {
                        answeredVisits.add(visit);
                    } else {
                        unansweredVisits.add(visit);
                    }
                }
                // setQuestionnaires copies these lists into each fragment's own list and refreshes
                // its ListView and empty view.
                answeredFragment.setQuestionnaires(answeredVisits);
                unansweredFragment.setQuestionnaires(unansweredVisits);
            }

            @Override
            public void onFailure(ApiResponse resp) {
                // On failure the fragments keep whatever the last successful load gave them.
                Log.e("***", resp.getMessage());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked: QuestionnaireDetailActivity sets 10 after a submission. The
        // request code the fragment used (50) does not matter here.
        if (resultCode == 10) {
            initData();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this activity reloads the list.
        initData();
    }
}
