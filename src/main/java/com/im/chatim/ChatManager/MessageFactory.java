/*
 * Builds outgoing ChatMessage objects. getBaseMessage fills in the fields shared by every message
 * from the user held in ChatHelper, and each create method adds a type code and a payload. The
 * codes are 1 for text, 2 for image, 7 for voice and 9 for service. ChatController checks for type
 * 2 when it collects images.
 */
package com.im.chatim.ChatManager;

import com.im.chatim.ChatHelper;
import com.im.chatim.bean.ChatMessage;

import java.util.UUID;

public class MessageFactory {
    public static MessageFactory instance;

    /**
     * Creates the instance on the first call. Because the field is public, it can also be replaced
     * directly.
     */
    public static MessageFactory getInstance() {
        if (instance == null) {
            instance = new MessageFactory();
        }
        return instance;
    }

    public ChatMessage createTextMessage(String content) {
        ChatMessage chatMessage = getBaseMessage();
        chatMessage.setContent(content);
        chatMessage.setType(1);
        return chatMessage;
    }

    /**
     * The image path goes into localUrl and content stays unset. ChatController uses localUrl only
     * for the current user's own messages.
     */
    public ChatMessage createImageMessage(String url) {
        ChatMessage chatMessage = getBaseMessage();
        chatMessage.setType(2);
        chatMessage.setLocalUrl(url);
        return chatMessage;
    }

    /**
     * The length is stored exactly as given, and the type code 7 marks the message as voice.
     */
    public ChatMessage createVoiceMessage(String url,int length) {
        ChatMessage chatMessage = getBaseMessage();
        chatMessage.setVoiceLength(length);
        chatMessage.setType(7);
        chatMessage.setLocalUrl(url);
        return chatMessage;
    }
    public ChatMessage createServiceMessage(String content) {
        ChatMessage chatMessage = getBaseMessage();
        chatMessage.setContent(content);
        chatMessage.setType(9);
        return chatMessage;
    }
    /**
     * Each message gets played set to 0, a fresh random UUID as its id and a creation time in
     * epoch milliseconds. A user must have been set through ChatHelper.init or updateUserInfo;
     * otherwise getUserInfo returns null and this throws a NullPointerException.
     */
    public ChatMessage getBaseMessage() {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setPlayed(0);
        chatMessage.setId(UUID.randomUUID().toString());
        chatMessage.setCreate_time(System.currentTimeMillis());
        chatMessage.setUid(ChatHelper.getUserInfo().getUid());
        chatMessage.setAvatar(ChatHelper.getUserInfo().getAvatar());
        chatMessage.setDisplay_name(ChatHelper.getUserInfo().getDisplay_name());
        return chatMessage;
    }

}
