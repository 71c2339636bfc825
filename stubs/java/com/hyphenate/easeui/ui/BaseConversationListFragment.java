// Stand-in for the Hyphenate chat UI kit (not served by any registry): a plain conversation list over ChatStore.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.ChatStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations, most recent first, each row showing the peer's nick, the unread count in
 * brackets (if any) and the last message. A tap goes to onConversationClick.
 */
public abstract class BaseConversationListFragment extends Fragment {

    protected ListView listView;
    private ArrayAdapter<String> adapter;
    private List<ChatStore.Conversation> conversations = new ArrayList<>();
    private final Runnable refresher = this::refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) ->
                onConversationClick(conversations.get(position).getPeer()));
        return listView;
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

    protected void refresh() {
        conversations = ChatStore.getInstance().getConversations();
        List<String> lines = new ArrayList<>();
        for (ChatStore.Conversation c : conversations) {
            int unread = c.getUnreadCount();
            lines.add(BaseChatFragment.displayName(c.getPeer()) + (unread > 0 ? " (" + unread + ")" : "")
                    + "\n" + c.getLastMessage().getText());
        }
        adapter.clear();
        adapter.addAll(lines);
    }

    /** Opens the chat with userId (the app starts its chat screen). */
    protected abstract void onConversationClick(String userId);
}
