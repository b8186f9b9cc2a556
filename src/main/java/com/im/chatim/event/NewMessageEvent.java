package com.im.chatim.event;

/**
 * The chat sessions or their unread counts changed (a message arrived, a chat was left).
 */
public class NewMessageEvent {
}
