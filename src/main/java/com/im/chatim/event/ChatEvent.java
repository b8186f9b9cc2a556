package com.im.chatim.event;

import com.im.chatim.bean.ChatMessage;

/**
 * An incoming chat message, posted after it is stored.
 */
public class ChatEvent {
    private ChatMessage chatMessage;

    public ChatEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
