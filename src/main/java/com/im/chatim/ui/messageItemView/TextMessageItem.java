/*
 * Chat row for a plain text message. It picks the incoming or outgoing layout by sender, binds the
 * shared parts, then shows the content with emoji codes turned into images.
 */
package com.im.chatim.ui.messageItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.im.chatim.ChatHelper;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.ui.face.EmojiFactory;

public class TextMessageItem extends AbstChatItem {
	public TextMessageItem(Context context, ChatMessage mMessage, boolean isNeedTime) {
		this(context, mMessage, isNeedTime, false);
	}

	public TextMessageItem(Context context, ChatMessage mMessage, boolean isNeedTime, boolean isNearChat) {
		super(context);
		mNeedTime = isNeedTime;
		this.mMessage = mMessage;
		mContext = context;
		// The layout depends only on the sender; isNearChat is accepted but not used.
		if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
			LayoutInflater.from(context).inflate(R.layout.message_item_to, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.message_item_from, this);
		}
		setLayout();
	}

	private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed.
			return false;
		}
	};

	private void setLayout() {
		setCommonLayout();
		TextView contentTextView = (TextView) findViewById(R.id.session_content);
		// Uses the text view's own context for the emoji conversion.
		contentTextView.setText(EmojiFactory.convertToEmojiText(contentTextView.getContext(), mMessage.getContent()));
		contentTextView.setOnLongClickListener(onLongClickListener);
	}
}
