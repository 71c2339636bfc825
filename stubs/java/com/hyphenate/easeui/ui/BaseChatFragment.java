// Stand-in for the Hyphenate chat UI kit (not served by any registry): a plain chat screen over ChatStore.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.ChatStore;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with the user given by the "userId" argument: the messages (oldest first) above a text
 * box and a send button. Messages on screen count as read.
 */
public class BaseChatFragment extends Fragment {

    protected String toUserId;
    protected ListView listView;
    protected EditText inputView;
    protected Button sendButton;
    private ArrayAdapter<String> adapter;
    private final Runnable refresher = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toUserId = getArguments() == null ? null : getArguments().getString("userId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        inputView = new EditText(inflater.getContext());
        bar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sendButton = new Button(inflater.getContext());
        sendButton.setText("发送");
        sendButton.setOnClickListener(v -> sendText());
        bar.addView(sendButton);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatStore.getInstance().addListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        ChatStore.getInstance().removeListener(refresher);
        super.onPause();
    }

    /** Sends the typed text (ignored if blank) and empties the box. */
    protected void sendText() {
        String text = inputView.getText().toString().trim();
        if (text.length() > 0 && toUserId != null) {
            inputView.setText("");
            ChatStore.getInstance().sendText(toUserId, text);
        }
    }

    protected void refresh() {
        ChatStore.getInstance().markRead(toUserId);
        List<String> lines = new ArrayList<>();
        for (ChatStore.Message m : ChatStore.getInstance().getMessages(toUserId)) {
            lines.add((m.isOutgoing() ? "我" : displayName(toUserId)) + ": " + m.getText());
        }
        adapter.clear();
        adapter.addAll(lines);
    }

    /** Back closes the screen. */
    public void onBackPressed() {
        getActivity().finish();
    }

    /** The nick from EaseUI's profile provider, else the id itself. */
    static String displayName(String userId) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(userId);
        return user == null || TextUtils.isEmpty(user.getNick()) ? userId : user.getNick();
    }
}
