/*
 * Hosts a ChatFragment for the conversation named by the userId intent extra. All extras are
 * forwarded to the fragment, and the page title is that user's nickname from ChatUserInfo. A
 * static field points at the live instance from onCreate until its own onDestroy. Back presses go
 * to the fragment, and a new intent for a different user finishes this screen and starts a fresh
 * one.
 */
package com.zalveno.szgiyy_patient.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalveno.fast.gofast.base.BaseTitleActivity;
import com.zalveno.szgiyy_patient.R;
import com.zalveno.szgiyy_patient.personal.fragment.ChatFragment;
import com.zalveno.szgiyy_patient.personal.util.KeyboardUtil;
import com.hyphenate.easeui.ChatUserInfo;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseTitleActivity {


    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so an
     * older instance's teardown leaves a newer instance's reference intact.
     */
    public static ChatActivity currentInstance;

    private String userId = "";
    private LinearLayout rootLayout; // 根布局，用来隐藏软键盘
    private TextView titleView;

    // 聊天内容区域
    private ChatFragment chatFragment;

    @Override
    protected void initTitle(TextView tvTitle) {
        // Kept so that updateTitle can later put the user's nickname into the title bar.
        titleView = tvTitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initView() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        // 隐藏软键盘
        KeyboardUtil.hideKeyboardOnTouch(rootLayout, rootLayout);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen on back depends entirely on the
        // fragment.
        chatFragment.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        currentInstance = this;
        //get user id
        userId = getIntent().getStringExtra("userId");
        // If the extra is missing, userId is null, and the concatenation logs it as the text null.
        Log.e("***", userId + "");
        // 聊天内容区域
        chatFragment = new ChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        // The fragment is added into R.id.container and receives the same extras, including
        // userId.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        // 更新标题
        updateTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentInstance == this) currentInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String newGroupId = intent.getStringExtra("userId");
        // The same user keeps this screen and hands the intent to the base class. A different user
        // closes this screen and starts a new ChatActivity with the incoming intent.
        if (userId.equals(newGroupId)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void finish() {
        releaseResources();
        super.finish();
    }

    // 更新标题
    protected void updateTitle() {
        titleView.setText(ChatUserInfo.getInstance(this).getNick(userId));
    }
}
