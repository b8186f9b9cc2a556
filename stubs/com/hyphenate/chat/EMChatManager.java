// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMChatManager: sends through the in-process hub (EMHub), keeps
// the conversations and calls the message listeners when the hub delivers a peer's message.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Asynchronous: the status callback is called on the hub's thread once the hub took (or refused) the message. */
    public void sendMessage(EMMessage message) {
        message.setStatus(EMMessage.Status.INPROGRESS);
        conversation(message.conversationId(), true).addMessage(message);
        EMHub.transmit(message);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(id, createIfNotExists);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations.values()) count += conversation.getUnreadMsgCount();
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations.values()) conversation.markAllMessagesAsRead();
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(id) != null;
    }

    private synchronized EMConversation conversation(String id, boolean create) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && create && id != null) {
            conversation = new EMConversation(id, EMConversation.EMConversationType.Chat);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /** Called on the hub's thread with messages for the logged-in user. */
    void onReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) conversation(message.conversationId(), true).addMessage(message);
        List<EMMessage> copy = new ArrayList<>(messages);
        for (EMMessageListener listener : listeners) listener.onMessageReceived(copy);
    }

    /** A new process (EMClient.init with a new application) or a logout: nothing in memory is kept. */
    void clear(boolean alsoListeners) {
        synchronized (this) {
            conversations.clear();
        }
        if (alsoListeners) listeners.clear();
    }
}
