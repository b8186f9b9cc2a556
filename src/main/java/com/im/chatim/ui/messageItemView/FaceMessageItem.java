/*
 * Chat row for a face (sticker) message. It picks the outgoing layout only for own messages
 * outside near chat, binds the shared parts through setCommonLayout, then shows the sticker
 * drawable that matches the message content.
 */
package com.im.chatim.ui.messageItemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.im.chatim.ChatHelper;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.ui.face.FaceAdapter;
import com.im.chatim.ui.face.FaceParser;

public class FaceMessageItem extends AbstChatItem {
	public FaceMessageItem(Context context, ChatMessage mMessage, boolean isNeedTime) {
		this(context, mMessage, isNeedTime, false);
	}

	public FaceMessageItem(Context context, ChatMessage mMessage, boolean isNeedTime, boolean isNearChat) {
		super(context);
		mNeedTime = isNeedTime;
		this.mMessage = mMessage;
		mContext = context;
		// When isNearChat is true, even the user's own messages use the incoming layout.
		if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid()) && !isNearChat) {

			LayoutInflater.from(context).inflate(R.layout.message_face_to, this);
		} else {

			LayoutInflater.from(context).inflate(R.layout.message_face_from, this);
		}
		setLayout();
	}

	private void setLayout() {
		setCommonLayout();
		ImageView contentTextView = (ImageView) findViewById(R.id.session_content);
		String msg = mMessage.getContent();
		if (!TextUtils.isEmpty(msg)) {
			// Removes the first and last character, so "[smile]" becomes "smile". FaceParser maps
			// that value to the key used to load the asset drawable. Empty content leaves the
			// image unset.
			String headStr = msg.substring(1, msg.length() - 1);
			String k = FaceParser.getKeyByValue(mContext, headStr);
			contentTextView.setImageDrawable(FaceAdapter.getDrawableByAssets(k, mContext));
		}
	}
}
