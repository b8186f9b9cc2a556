// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMMessage: a message with a body, sender/receiver, status,
// attributes (ext) and the status callback the hub calls when it is sent.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private String msgId = String.valueOf(ids.incrementAndGet());
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private volatile EMCallBack messageStatusCallback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A message as the server hands it over; the hub (EMHub.deliver) takes such a message from a peer. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        message.unread = true;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        if (content == null || content.length() == 0) return null;
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setTo(username);
        return message;
    }

    /** null when the file does not exist, as in the SDK. */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String username) {
        if (imagePath == null || !new File(imagePath).exists()) return null;
        EMMessage message = createSendMessage(Type.IMAGE);
        EMImageMessageBody body = new EMImageMessageBody(new File(imagePath));
        body.setSendOriginalImage(sendOriginalImage);
        message.addBody(body);
        message.setTo(username);
        return message;
    }

    /** null when the file does not exist, as in the SDK. */
    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        if (filePath == null || !new File(filePath).exists()) return null;
        EMMessage message = createSendMessage(Type.VOICE);
        message.addBody(new EMVoiceMessageBody(new File(filePath), timeLength));
        message.setTo(username);
        return message;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The peer: the receiver of a sent message, the sender of a received one. */
    public String conversationId() {
        return direct == Direct.SEND ? to : from;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, int value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, long value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, boolean value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, JSONObject value) {
        attributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (value == null) throw new HyphenateException("attribute " + attribute + " not found");
        return value.toString();
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String attribute, int defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean getBooleanAttribute(String attribute, boolean defaultValue) {
        Object value = attributes.get(attribute);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String attribute) throws HyphenateException {
        Object value = attributes.get(attribute);
        if (value == null) throw new HyphenateException("attribute " + attribute + " not found");
        if (value instanceof JSONObject) return (JSONObject) value;
        try {
            return new JSONObject(value.toString());
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + attribute + " is not a JSONObject");
        }
    }

    public Map<String, Object> ext() {
        return new LinkedHashMap<>(attributes);
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + " ext:" + attributes + "}";
    }
}
