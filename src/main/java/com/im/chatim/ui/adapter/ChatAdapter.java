package com.im.chatim.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.im.chatim.bean.ChatMessage;
import com.im.chatim.ui.messageItemView.FaceMessageItem;
import com.im.chatim.ui.messageItemView.ImageMessageItem;
import com.im.chatim.ui.messageItemView.ServiceMessageItem;
import com.im.chatim.ui.messageItemView.TextMessageItem;
import com.im.chatim.ui.messageItemView.VoiceMessageItem;

import java.util.List;

/**
 * Rows of one chat, oldest first, one view class per message type: 1 text, 2 image, 6 face,
 * 7 voice, 9 service card; other types get an empty row. A time label is shown above the first
 * message and above any message more than 5 minutes after the one before it. Rows are built anew
 * on each bind, since building an own row is what sends it.
 */
public class ChatAdapter extends BaseAdapter {
    private static final long TIME_GAP = 5 * 60 * 1000L;
    private Context mContext;
    private List<ChatMessage> mList;

    public ChatAdapter(Context context, List<ChatMessage> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<ChatMessage> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean needTime(int position) {
        if (position == 0) return true;
        return getItem(position).getCreate_time() - getItem(position - 1).getCreate_time() > TIME_GAP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage message = getItem(position);
        boolean needTime = needTime(position);
        Integer type = message.getType();
        if (type == null) return new View(mContext);
        switch (type) {
            case ChatMessage.TYPE_TEXT:
                return new TextMessageItem(mContext, message, needTime);
            case ChatMessage.TYPE_IMAGE:
                return new ImageMessageItem(mContext, message, mList, needTime);
            case ChatMessage.TYPE_FACE:
                return new FaceMessageItem(mContext, message, needTime);
            case ChatMessage.TYPE_VOICE:
                return new VoiceMessageItem(mContext, message, needTime);
            case ChatMessage.TYPE_SERVICE:
                return new ServiceMessageItem(mContext, message, needTime);
            default:
                return new View(mContext);
        }
    }
}
