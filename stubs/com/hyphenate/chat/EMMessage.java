// Stand-in for Hyphenate 3.x com.hyphenate.chat.EMMessage: a message with a body, sender/receiver,
// attributes (ext) and the status callback the hub calls when it is sent.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE }

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis() * 1000);

    private final Type type;
    private String from;
    private String to;
    private String msgId = String.valueOf(ids.incrementAndGet());
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private volatile EMCallBack messageStatusCallback;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    /** A message as the server hands it over; the hub (EMHub.deliver) takes such a message from a peer. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.to = EMClient.getInstance().getCurrentUser();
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
        message.addBody(new EMImageMessageBody(new File(imagePath)));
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

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.messageStatusCallback = callback;
    }

    EMCallBack getMessageStatusCallback() {
        return messageStatusCallback;
    }

    /**
     * Only String and JSONObject values are accepted here; the SDK's EMMessage also has
     * setAttribute overloads for int, long, boolean and JSONArray values.
     */
    public void setAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public void setAttribute(String attribute, JSONObject value) {
        attributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute, String defaultValue) {
        Object value = attributes.get(attribute);
        return value == null ? defaultValue : value.toString();
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + " ext:" + attributes + "}";
    }
}
