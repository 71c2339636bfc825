package com.zalveno.szgiyy_patient.personal.fragment;

import android.content.Intent;

import com.hyphenate.easeui.ui.BaseConversationListFragment;
import com.zalveno.szgiyy_patient.personal.activity.ChatActivity;

/**
 * The chat conversations with their unread counts; a tap opens that chat.
 */
public class ConversationListFragment extends BaseConversationListFragment {
    @Override
    protected void onConversationClick(String userId) {
        startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("userId", userId));
    }
}
