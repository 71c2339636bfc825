/*
 * Hosts a ConversationListFragment in R.id.container under a fixed title. Its finish override
 * first starts SplashActivity when CustomApplication.activities holds at most one entry. In that
 * case, closing this screen leads to the splash screen rather than leaving nothing open.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.content.Intent;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.CustomApplication;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.personal.fragment.ConversationListFragment;
import com.hyphenate.chatuidemo.ui.SplashActivity;

/**
 * 咨询列表
 */

public class UsuallyConsultlistActivity extends BaseTitleActivity {

    private ConversationListFragment conversationListFragment;

    @Override
    protected void initTitle(TextView tv_title) {
        tv_title.setText("咨询列表");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usually_consultlist;
    }

    @Override
    public void initView() {
        conversationListFragment  = new ConversationListFragment();
        // A new fragment instance is added each time initView runs.
        getSupportFragmentManager().beginTransaction().add(R.id.container,conversationListFragment).commit();
    }

    @Override
    public void initData() {

    }

    // 若这是最后一个界面，关闭前先回到启动页
    @Override
    public void finish() {
        // The size is read before super.finish() runs.
        if (CustomApplication.activities.size()<= 1){
            startActivity(new Intent(this, SplashActivity.class));
        }
        super.finish();
    }
}
