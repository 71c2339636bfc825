// Stand-in for the Hyphenate chat SDK (not served by any registry): a chat store kept in memory only, nothing is sent anywhere.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Text conversations of the local user, one per peer user id. Sent messages are read; received
 * ones stay unread until markRead. Listeners run on the thread that changed the store.
 */
public class ChatStore {

    public static class Message {
        private final String peer;
        private final boolean outgoing;
        private final String text;

        Message(String peer, boolean outgoing, String text) {
            this.peer = peer;
            this.outgoing = outgoing;
            this.text = text;
        }

        public String getPeer() {
            return peer;
        }

        /** True for a message the local user sent. */
        public boolean isOutgoing() {
            return outgoing;
        }

        public String getText() {
            return text;
        }
    }

    /** A snapshot of one conversation. */
    public static class Conversation {
        private final String peer;
        private final Message lastMessage;
        private final int unreadCount;

        Conversation(String peer, Message lastMessage, int unreadCount) {
            this.peer = peer;
            this.lastMessage = lastMessage;
            this.unreadCount = unreadCount;
        }

        public String getPeer() {
            return peer;
        }

        public Message getLastMessage() {
            return lastMessage;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    private static final ChatStore instance = new ChatStore();

    // Iteration order = order of the latest message, oldest first.
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new LinkedHashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    public static ChatStore getInstance() {
        return instance;
    }

    public Message sendText(String to, String text) {
        return add(new Message(to, true, text));
    }

    /** Stores a message the peer sent to the local user, counted as unread. */
    public Message receiveText(String from, String text) {
        return add(new Message(from, false, text));
    }

    /** Oldest first; a copy. */
    public synchronized List<Message> getMessages(String peer) {
        List<Message> list = messages.get(peer);
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Conversations with the most recent first. */
    public synchronized List<Conversation> getConversations() {
        List<Conversation> result = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : messages.entrySet()) {
            List<Message> list = e.getValue();
            result.add(new Conversation(e.getKey(), list.get(list.size() - 1), unreadCount(e.getKey())));
        }
        Collections.reverse(result);
        return result;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }

    /** Listeners are told only if something was unread. */
    public void markRead(String peer) {
        synchronized (this) {
            if (unread.remove(peer) == null) {
                return;
            }
        }
        notifyListeners();
    }

    /** Drops every conversation (used on logout). */
    public void clear() {
        synchronized (this) {
            messages.clear();
            unread.clear();
        }
        notifyListeners();
    }

    /** The listener runs after every change. */
    public synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private Message add(Message message) {
        synchronized (this) {
            List<Message> list = messages.remove(message.peer);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(message);
            messages.put(message.peer, list);
            if (!message.outgoing) {
                unread.put(message.peer, unreadCount(message.peer) + 1);
            }
        }
        notifyListeners();
        return message;
    }

    private int unreadCount(String peer) {
        Integer count = unread.get(peer);
        return count == null ? 0 : count;
    }

    private void notifyListeners() {
        List<Runnable> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (Runnable listener : copy) {
            listener.run();
        }
    }
}
