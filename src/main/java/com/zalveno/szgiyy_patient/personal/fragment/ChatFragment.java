package com.zalveno.szgiyy_patient.personal.fragment;

import com.hyphenate.easeui.ui.BaseChatFragment;

/**
 * Text chat with the doctor named by the "userId" argument.
 */
public class ChatFragment extends BaseChatFragment {
}
