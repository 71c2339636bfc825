/*
 * Landing screen for assessments, showing the current user's name and avatar, with two entries:
 * start a new assessment through the form list, or browse past results. ButterKnife binds the
 * views in initView, which must happen before any bound field is used. Clicks on the two ids are
 * dispatched in onClick.
 */
package com.zalveno.szgiyy_patient.exam.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.common.util.ViewUtils;
import com.zalveno.szgiyy_patient.common.util.image.GlideImageLoader;
import com.zalveno.szgiyy_patient.db.model.User;
import com.zalveno.szgiyy_patient.main.chat.UserManager;

public class ExaminationActivity extends BaseTitleActivity {

    @BindView(R.id.activity_examination)
    LinearLayout activityExamination;
    @BindView(R.id.et_head)
    ImageView etHead;
    @BindView(R.id.et_username)
    TextView etUsername;
    @BindView(R.id.et_examhistory)
    LinearLayout etExamhistory;


    @Override
    protected void initTitle(TextView titleTV) {
        titleTV.setText(R.string.home_evaluating);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_examination;
    }

    /**
     * The bind call has to come first, because etHead stays null until ButterKnife fills it.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Sets an avatar right away; initData later calls Glide for the same ImageView with the
        // user's avatar, so the later call decides the final image.
        ViewUtils.loadAvatar(this, etHead);

    }

    @Override
    public void initData() {
        // Reads the current user from UserManager and takes the name and avatar from it.
        User user = UserManager.getInstance().getCurrentUser(this);
        etUsername.setText(user.getName());
        GlideImageLoader.getInstance().display(this, etHead, user.getAvatar());
    }

    /**
     * Only these two ids are routed here; any other view id falls through the switch and does
     * nothing.
     */
    @OnClick({R.id.et_examstart, R.id.et_examhistory})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_examstart:
                startActivity(new Intent(this, ExamListActivity.class));
                break;
            case R.id.et_examhistory:
                 startActivity(new Intent(this,ExaminationHistory.class));
                break;
        }
    }
}
