package com.zalviren.kuxing.module.msg.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.util.DateUtil;
import com.im.chatim.util.GsonUtils;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;

import java.util.List;

public class ChatMsgAdapter extends RecyclerView.Adapter<ChatMsgAdapter.ViewHolder> {

    private Context context;
    private List<ChatSession> datas;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public void setData(List<ChatSession> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public ChatMsgAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        ChatSession chatSession=datas.get(position);
        if (ValidateUtils.isValidate(chatSession)){
            String d=chatSession.getLastMessage();
            ChatMessage chatMessage = GsonUtils.jsonToBean(d, ChatMessage.class);
            if (ValidateUtils.isValidate(chatSession.getAvatar())) {
                Imager.loadCircle(context, chatSession.getAvatar(), viewHolder.user_avatar_siv);
            } else {
                Imager.loadResCircle(context, R.mipmap.ic_launcher, viewHolder.user_avatar_siv);
            }
            viewHolder.user_name_tv.setText(chatSession.getName());
            viewHolder.time_tv.setText(DateUtil.getDateAndTime(chatSession.getCreateTime()));
            if (ValidateUtils.isValidate(chatMessage)){
                String u;
                if (chatMessage.getUid().equals(UserUtils.getUserId(context))){
                    u= "出";
                }else{
                    u= "来";
                }
                if (chatMessage.getType() == 1) {
                    viewHolder.message_desc_tv.setText(chatMessage.getContent());
                } else if (chatMessage.getType() == 2) {
                    viewHolder.message_desc_tv.setText("[发" + u + "一张图片]");
                } else if (chatMessage.getType() == 7) {
                    viewHolder.message_desc_tv.setText("[发" + u + "一段语音]");
                } else  {
                    viewHolder.message_desc_tv.setText("[发" + u + "一条服务信息]");
                }
            }
            if (chatSession.getNotReadCount() > 0) {
                viewHolder.point_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.point_iv.setVisibility(View.GONE);
            }
            ViewHolder finalViewHolder = viewHolder;
            viewHolder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position, chatMessage,chatSession);
                    }
                    return false;
                }
            });
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        finalViewHolder.point_iv.setVisibility(View.GONE);
                        onItemClickListener.onItemClick(position, chatMessage,chatSession);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        onItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l) {
        onItemLongClickListener = l;
    }

    class ViewHolder extends BaseViewHolder {
        View root;
        ImageView user_avatar_siv;
        TextView user_name_tv;
        TextView message_desc_tv;
        TextView time_tv;
        ImageView point_iv;


        public ViewHolder(View view) {
            super(view);
            root = view;
            user_avatar_siv = view.findViewById(R.id.user_avatar_siv);
            user_name_tv = view.findViewById(R.id.user_name_tv);
            message_desc_tv = view.findViewById(R.id.message_desc_tv);
            time_tv = view.findViewById(R.id.time_tv);
            point_iv = view.findViewById(R.id.point_iv);
        }
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ChatMessage chatMessage,ChatSession chatSession);
    }
    /**
     * item长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, ChatMessage chatMessage,ChatSession chatSession);
    }
}
