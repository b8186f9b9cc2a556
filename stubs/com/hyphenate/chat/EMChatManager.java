// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMChatManager: sends through the in-process hub (EMHub) and
// calls the message listeners when the hub delivers a peer's message.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Asynchronous: the status callback is called on the hub's thread once the hub took (or refused) the message. */
    public void sendMessage(EMMessage message) {
        EMHub.transmit(message);
    }

    /** Called on the hub's thread with messages for the logged-in user. */
    void onReceived(List<EMMessage> messages) {
        List<EMMessage> copy = new ArrayList<>(messages);
        for (EMMessageListener listener : listeners) listener.onMessageReceived(copy);
    }

    /** A new process (EMClient.init with a new application): nothing in memory is kept. */
    void clear() {
        listeners.clear();
    }
}
