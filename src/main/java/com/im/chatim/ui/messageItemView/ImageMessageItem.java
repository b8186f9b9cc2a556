/*
 * Chat row for an image message. It chooses its layout by sender, binds the shared parts, loads
 * either the sender's local file or a thumbnail of the remote url, and opens the viewer with the
 * whole message list when tapped.
 */
package com.im.chatim.ui.messageItemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.im.chatim.ChatHelper;
import com.im.chatim.ChatManager.ChatController;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.glide.GlideHelper;
import com.im.chatim.util.LogCatUtil;

import java.util.List;

public class ImageMessageItem extends AbstChatItem {

	private List<ChatMessage> mList;

	public ImageMessageItem(Context context, ChatMessage mMessage, List<ChatMessage>  mLists, boolean isNeedTime) {
		this(context, mMessage, mLists, isNeedTime, false);
	}

	public ImageMessageItem(Context context, ChatMessage mMessage, List<ChatMessage>  mList, boolean isNeedTime, boolean isNearChat) {
		super(context);
		this.mMessage = mMessage;
		mNeedTime = isNeedTime;
		mContext = context;
		this.mList = mList;
		// The layout depends only on the sender; isNearChat is accepted but not used here.
		if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
			LayoutInflater.from(context).inflate(R.layout.message_image_to, this);
		} else {
			LayoutInflater.from(context).inflate(R.layout.message_image_from, this);
		}
		setLayout();
	}

	private void setLayout() {
		setCommonLayout();
		ImageView contentTextView = (ImageView) findViewById(R.id.session_content);
		updateImage(contentTextView);
		contentTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LogCatUtil.e("frank", "自己图片：" + mMessage.getLocalUrl());
				LogCatUtil.e("frank", "对方图片：" + mMessage.getContent());

				// Own messages with a local path open that file. Other messages open the content
				// url. mList goes to the viewer along with the url.
				if (mMessage.getLocalUrl() != null && mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
					LogCatUtil.e("frank", "1");
					ChatController.INSTANCE.showImage(mContext, mMessage.getLocalUrl(),mList);
				} else if (mMessage.getContent() != null) {
					LogCatUtil.e("frank", "2");
					ChatController.INSTANCE.showImage(mContext, mMessage.getContent(),mList);
				}
			}
		});
	}

	private void updateImage(ImageView iv) {
		if (mMessage.getLocalUrl() != null && mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
			GlideHelper.INSTANCE.loadImge(iv, "file://" + mMessage.getLocalUrl());
		} else if (mMessage.getContent() != null) {
			String url = thumbnailUrl(mMessage);
			GlideHelper.INSTANCE.loadImge(iv, url);
		}
	}

	/**
	 * 生成图片消息的缩略图地址，非图片消息返回 null
	 */
	public static String thumbnailUrl(ChatMessage msg) {
		if (msg.getType() != 2) {
			return null;
		}
		String url = msg.getContent();
		int width = 500;
		int height = 500;
		if (url != null && url.startsWith("http")) {
			if (!url.contains("?")) {
				url += "?";
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				url += "&";
			}
			url += "imageMogr2/thumbnail/" + width + "x" + height;
		}
		return url;
	}

}
