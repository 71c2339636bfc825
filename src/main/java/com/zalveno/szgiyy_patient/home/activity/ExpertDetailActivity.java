/*
 * Shows one expert's profile: a header with photo, name, position and a two-button selector sits
 * above a list whose adapter switches between an intro list and a schedule list. initView builds
 * the header, adds it to the list and registers this activity as the selector's listener. initData
 * sends the expert id from the "key_1" extra and, on success, showDetail fills the header, builds
 * both adapters from the same ExpertDetail and shows the intro first. After that, each selector
 * change only swaps the adapter, with no further request.
 */
package com.zalveno.szgiyy_patient.home.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.fast.gofast.http.HttpClient;
import com.zalveno.fast.gofast.http.callback.RequestCallback;
import com.zalveno.fast.gofast.http.response.ApiResponse;
import com.zalveno.fast.gofast.util.ImageLoaderUtils;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.http.TokenRefreshRequest;
import com.zalveno.szgiyy_patient.home.adapter.ExpertInfoAdapter;
import com.zalveno.szgiyy_patient.home.adapter.ExpertScheduleAdapter;
import com.zalveno.szgiyy_patient.home.model.ExpertDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpertDetailActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {
    private ExpertInfoAdapter introAdapter;
    private ExpertScheduleAdapter scheduleAdapter;
    /**
     * Filled by fillIntro with three rows in a fixed order: specialty and content, title, time.
     */
    private List<String> introItems = new ArrayList<>();
    /**
     * Inflated without a parent and added as the list header, so it stays above whichever adapter
     * is active.
     */
    private View headerView;
    private TextView titleView;
    private ListView listView;
    private RadioButton selectorA;
    private RadioGroup selectorGroup;

    /**
     * A null expert leaves the header empty and the list without an adapter.
     */
    private void showDetail(ExpertDetail expert) {
        if (expert != null) {
            // Looked up on headerView, not on the activity, because the header is a separately
            // inflated layout.
            ImageView photo = (ImageView) headerView.findViewById(R.id.iv_doctor);
            TextView name = (TextView) headerView.findViewById(R.id.tv_name);
            TextView position = (TextView) headerView.findViewById(R.id.tv_position);
            ImageLoader.getInstance().displayImage(expert.getAvatar(), photo,
                    ImageLoaderUtils.getDisplayOptions(), ImageLoaderUtils.getLoadingListener());
            name.setText(expert.getName());
            position.setText(expert.getTitle());
            fillIntro(expert);
            // Both adapters are built here at once, so switching tabs later needs no new request;
            // the intro is shown first.
            introAdapter = new ExpertInfoAdapter(this, R.layout.expert_intro_item, introItems);
            scheduleAdapter = new ExpertScheduleAdapter(this, expert.getSchedules());
            listView.setAdapter(introAdapter);
        }
    }

    private void fillIntro(ExpertDetail expert) {
        String specialty;
        // Specialty and content are joined when both are present, e.g. "Cardiology" and "20 years"
        // give "Cardiology\n20 years"; if only one is present it is used alone, and if neither is,
        // a placeholder string is used.
        if (!TextUtils.isEmpty(expert.getSpecialty()) && !TextUtils.isEmpty(expert.getContent())) {
            specialty = expert.getSpecialty() + "\n" + expert.getContent();
        } else if (!TextUtils.isEmpty(expert.getSpecialty()) && TextUtils.isEmpty(expert.getContent())) {
            specialty = expert.getSpecialty();
        } else if (TextUtils.isEmpty(expert.getSpecialty()) && !TextUtils.isEmpty(expert.getContent())) {
            specialty = expert.getContent();
        } else {
            specialty = getString(R.string.string_empty);
        }
        introItems.add(specialty);

        // Title and time get the same placeholder rule, so every call adds exactly three entries
        // to introItems.
        String title = expert.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.string_empty);
        }
        introItems.add(title);

        String time = expert.getTime();
        if (TextUtils.isEmpty(time)) {
            time = getString(R.string.string_empty);
        }
        introItems.add(time);
    }



    private void bindSelector() {
        selectorGroup.setOnCheckedChangeListener(this);
    }





    private void initViews() {
        headerView = getLayoutInflater().inflate(R.layout.expert_head, null);
        listView = (ListView) findViewById(R.id.customlistview);
        // The selector lives in the header, so it scrolls with the list and stays visible under
        // both adapters.
        selectorGroup = (RadioGroup) headerView.findViewById(R.id.selector);
        selectorA = (RadioButton) headerView.findViewById(R.id.selector_a);
        selectorGroup.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        // The screen title comes from the "key_2" extra; titleView must already have been stored
        // by initTitle.
        titleView.setText(getIntent().getStringExtra("key_2"));
        // This runs in initView, before showDetail sets any adapter, which older ListView versions
        // require for header views.
        listView.addHeaderView(headerView);
    }


    /**
     * Any id other than selector_a, including the second button, selects the schedule adapter.
     */
    public void selectAdapter(int id) {
        if (id == R.id.selector_a) {
            listView.setAdapter(introAdapter);
        } else {
            listView.setAdapter(scheduleAdapter);
        }
    }

    @Override
    protected void initTitle(TextView title) {
        this.titleView = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expert_detail;
    }

    @Override
    public void initView() {
        // initViews must run first because initHeader and bindSelector use the views it finds.
        initViews();
        initHeader();
        bindSelector();
    }

    @Override
    public void initData() {
        final TokenRefreshRequest request = new TokenRefreshRequest("http://api.clinic.example:18088/v2/expert/show");
        request.prepare();
        // The expert id to show comes from the "key_1" extra set by the list screen.
        request.addParam("id", getIntent().getStringExtra("key_1"));
        HttpClient.send(this, request, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                Log.e("**", response.getBody());
                // The "expert" field of the response is parsed into an ExpertDetail; it may be
                // null, which showDetail ignores.
                ExpertDetail expert = response.getData("expert", ExpertDetail.class);
                showDetail(expert);
            }

            @Override
            public void onFailure(ApiResponse response) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // selector_a shows the intro, the other tab the schedules.
        selectAdapter(checkedId);
    }
}
