package com.im.chatim.ChatManager;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.im.chatim.ChatHelper;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.event.ChatEvent;
import com.im.chatim.event.NewMessageEvent;
import com.im.chatim.event.ShareLocationEvent;
import com.im.chatim.sprinkles.Query;
import com.im.chatim.util.GsonUtils;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.ValidateUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Receiving side of the chat. Each incoming IM message becomes a ChatMessage (from the sender's
 * "ext" JSON, or from the message body when there is none) and is stored under the sender's chat
 * id; its ChatSession is created or updated with the message and one more unread; then ChatEvent
 * and NewMessageEvent are posted. A location-sharing message (type 8) is not stored: it posts
 * ShareLocationEvent.
 */
public enum EasemobUtil {
    INSTANCE;

    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                try {
                    onReceive(message);
                } catch (Exception e) {
                    LogCatUtil.e("chatim", "接收消息出错:" + e.getMessage());
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /** Registers the message listener; call after EMClient.init. */
    public void init() {
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /** Unread chat messages of the logged-in user, over all sessions. */
    public int getAllUnread() {
        String uid = getLoginUid();
        if (uid == null) return 0;
        return Query.count("select sum(notReadCount) from ChatSession where currentLoginUserId=?", uid);
    }

    private String getLoginUid() {
        return ChatHelper.getUserInfo() == null ? null : ChatHelper.getUserInfo().getUid();
    }

    private void onReceive(EMMessage message) {
        String from = message.getFrom();
        ChatMessage chatMessage = GsonUtils.jsonToBean(message.getStringAttribute("ext", null), ChatMessage.class);
        if (chatMessage == null) {
            chatMessage = fromBody(message);
            if (chatMessage == null) return;
        }
        LogCatUtil.e("chatim", "收到消息:" + chatMessage.getType() + " from " + from);
        if (chatMessage.getType() != null && chatMessage.getType() == ChatMessage.TYPE_LOCATION) {
            EventBus.getDefault().post(new ShareLocationEvent());
            return;
        }
        if (ValidateUtils.isValidate(chatMessage.getId()) && ChatMessage.get(chatMessage.getId()) != null) {
            return;//已经存过
        }
        chatMessage.setEasemob_id(from);
        chatMessage.setFrom_chat_id(from);
        EMMessageBody body = message.getBody();
        if (body instanceof EMImageMessageBody) {
            chatMessage.setContent(((EMImageMessageBody) body).getRemoteUrl());
            chatMessage.setLocalUrl(null);
        } else if (body instanceof EMVoiceMessageBody) {
            chatMessage.setContent(((EMVoiceMessageBody) body).getRemoteUrl());
            chatMessage.setLocalUrl(null);
        }
        chatMessage.setProgress(ChatMessage.progress_complete);
        chatMessage.setPlayed(0);
        chatMessage.save();

        ChatSession session = ChatSession.getSession(from);
        if (session == null) {
            session = new ChatSession();
            session.setSessionId(from);
            session.setIsGroup(false);
            session.setGender(0);
            session.setNotReadCount(0);
        }
        session.setUid(chatMessage.getUid());
        if (ValidateUtils.isValidate(chatMessage.getDisplay_name())) session.setName(chatMessage.getDisplay_name());
        if (ValidateUtils.isValidate(chatMessage.getAvatar())) session.setAvatar(chatMessage.getAvatar());
        session.setLastMessage(GsonUtils.serializedToJson(chatMessage));
        session.setNotReadCount(session.getNotReadCount() + 1);
        session.setTime(chatMessage.getCreate_time());
        session.setCreateTime(System.currentTimeMillis());
        session.setCurrentLoginUserId(getLoginUid());
        session.save();

        EventBus.getDefault().post(new ChatEvent(chatMessage));
        EventBus.getDefault().post(new NewMessageEvent());
    }

    /**
     * A message sent without the "ext" JSON (e.g. from the IM console): text, picture or voice
     * from the body, the sender's chat id standing in for uid and name. Other bodies are skipped.
     */
    private ChatMessage fromBody(EMMessage message) {
        EMMessageBody body = message.getBody();
        ChatMessage chatMessage = new ChatMessage(message.getMsgId());
        if (body instanceof EMTextMessageBody) {
            chatMessage.setType(ChatMessage.TYPE_TEXT);
            chatMessage.setContent(((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMImageMessageBody) {
            chatMessage.setType(ChatMessage.TYPE_IMAGE);
        } else if (body instanceof EMVoiceMessageBody) {
            chatMessage.setType(ChatMessage.TYPE_VOICE);
            chatMessage.setVoiceLength(((EMVoiceMessageBody) body).getLength() * 1000);
        } else {
            return null;
        }
        chatMessage.setCreate_time(message.getMsgTime());
        chatMessage.setUid(message.getFrom());
        chatMessage.setDisplay_name(message.getFrom());
        return chatMessage;
    }
}
