/*
 * Chat row for a shared target: it shows the target's picture and its emoji-converted name, and a
 * tap on the row posts an event that carries the target's details.
 */
package com.im.chatim.ui.messageItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.chatim.ChatHelper;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.event.ChatConteollerEvent;
import com.im.chatim.glide.GlideHelper;
import com.im.chatim.ui.face.EmojiFactory;

import org.greenrobot.eventbus.EventBus;

public class ServiceMessageItem extends AbstChatItem {
	public ServiceMessageItem(Context context, ChatMessage mMessage, boolean isNeedTime) {
		this(context, mMessage, isNeedTime, false);
	}

	public ServiceMessageItem(Context context, ChatMessage mMessage, boolean isNeedTime, boolean isNearChat) {
		super(context);
		mNeedTime = isNeedTime;
		this.mMessage = mMessage;
		mContext = context;
		// The layout depends only on the sender; isNearChat is accepted but not used.
		if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
			LayoutInflater.from(context).inflate(R.layout.message_service_item_to, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.message_service_item_from, this);
		}
		setLayout();
	}

	private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed, so default handling still runs.
			return false;
		}
	};

	private void setLayout() {
		setCommonLayout();
		TextView contentTextView = (TextView) findViewById(R.id.session_content);
		ImageView pic_iv = (ImageView) findViewById(R.id.pic_iv);
		GlideHelper.INSTANCE.loadImge(pic_iv, mMessage.getTarget_pic());
		contentTextView.setText(EmojiFactory.convertToEmojiText(contentTextView.getContext(), mMessage.getTarget_name()));
		contentTextView.setOnLongClickListener(onLongClickListener);
		// The listener sits on the whole row, not just the text.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post( new ChatConteollerEvent(4, mMessage.getTarget_id()+","+mMessage.getTarget_name()+","+mMessage.getTarget_pic()));
			}
		});
	}
}
