/*
 * Base row view for chat messages: it binds the shared time label and avatar and, for messages
 * sent by the current user, sends them through the chat SDK and shows how the send went.
 * Subclasses set mMessage and mNeedTime, inflate a layout that holds the shared view ids, then
 * call setCommonLayout. Send state lives in the message's progress field and is saved after each
 * change: -2 while a send is under way, 1 on success, -1 on failure, and 0 or -1 cause a send when
 * an own message is bound. sendChatMessage builds an EMMessage for the message type, attaches the
 * status callback and sends it. The callback updates progress and refreshes the status views
 * through the handler, and a tap on the failure area resends.
 */
package com.im.chatim.ui.messageItemView;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.im.chatim.ChatHelper;
import com.im.chatim.ChatManager.EasemobManager;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.glide.GlideHelper;
import com.im.chatim.util.DateUtil;
import com.im.chatim.util.GsonUtils;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstChatItem extends LinearLayout {
    /**
     * Set by subclasses before setCommonLayout; decides whether setTime shows the date label or
     * hides it.
     */
    boolean mNeedTime = false;
    ChatMessage mMessage;
    protected Context mContext;

    public AbstChatItem(Context context) {
        super(context);
        mContext = context;
    }

    public AbstChatItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected boolean needTime() {
        return mNeedTime;
    }

    /**
     * When shown, the label's margins are reset to zero and it gets the formatted create time.
     * This assumes the label sits in a RelativeLayout, because of the cast.
     */
    protected void setTime(TextView time, long mk) {
        if (needTime()) {
            time.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) time.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            time.setText(DateUtil.chatTime(mk));
        } else {
            time.setVisibility(View.GONE);
        }
    }

    /**
     * Needs mMessage set and a layout inflated with the time and avatar ids. For own messages it
     * also needs the statusLayout, messageFail and sendingProgress ids.
     */
    protected void setCommonLayout() {
        TextView time = (TextView) findViewById(R.id.time);
        setTime(time, mMessage.getCreate_time());
        ImageView avatarIv = (ImageView) findViewById(R.id.chat_group_message_avatar_iv);

        GlideHelper.INSTANCE.loadImge(avatarIv, mMessage.getAvatar(), 1);
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        String url = "";
        // Own-message branch. The status views are looked up only here, so updateSendingStatus and
        // failSend depend on this path having run first.
        if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
            url = ChatHelper.getUserInfo().getAvatar();
            statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
            failImageView = (ImageView) findViewById(R.id.messageFail);
            progressBar = (ProgressBar) findViewById(R.id.sendingProgress);
            updateSendingStatus();
            // Binding an own message whose progress is 0 or -1 starts a send, so a failed message
            // is sent again each time its row is built.
            if (mMessage.getProgress() == 0 || mMessage.getProgress() == -1) {
                sendChatMessage();
            }

        } else {
            url = mMessage.getAvatar();
        }

        // Falls back to the launcher icon when the chosen avatar url does not pass validation.
        if (ValidateUtils.isValidate(url))
        GlideHelper.INSTANCE.loadImge(avatarIv, url, 1);
        else {
            GlideHelper.INSTANCE.loadImge(avatarIv,R.mipmap.ic_launcher, 1);
        }
    }

    private RelativeLayout statusLayout;
    private ImageView failImageView;
    private ProgressBar progressBar;

    /**
     * Only progress -1 shows the status area, as the failure icon. Values 1, -2 and 0 all hide it.
     */
    protected void updateSendingStatus() {
        if (mMessage.getProgress() == 1) {
            statusLayout.setVisibility(View.GONE);
        } else if (mMessage.getProgress() == -1) {
            failSend();
        } else {
            statusLayout.setVisibility(View.GONE);
        }
        requestLayout();
    }

    /**
     * Makes the status area tappable, so that a tap starts resendMessage.
     */
    private void failSend() {
        statusLayout.setVisibility(VISIBLE);
        failImageView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        statusLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                resendMessage();
            }
        });
    }

    /**
     * Resends only when an active network exists and is connected. With no active network, or a
     * disconnected one, it returns and the failure icon stays.
     */
    private void resendMessage() {
        ConnectivityManager netwokinfo = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = netwokinfo.getActiveNetworkInfo();
        if (network != null && !network.isConnected()) {

        } else if (network != null) {
            failImageView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            // The create time is reset to now, so the row's time reflects the resend.
            mMessage.setCreate_time(System.currentTimeMillis());
            sendChatMessage();
        }
    }

    /**
     * Skipped for messages already at 1. Marking -2 and saving before the SDK call keeps the
     * stored state in step while the send is under way.
     */
    public void sendChatMessage() {
        if (mMessage.getProgress() != 1) {
            mMessage.setProgress(-2);
            mMessage.save();
            // Types 1 and 9 go out as text, 2 as image from the local path, and 7 as voice with
            // its length. Any other type only keeps the -2 mark.
            switch (mMessage.getType()) {
                case 1:
                case 9:
                    // The shared message field must be assigned before setCallBack, which
                    // registers on that instance, and both must happen before the send method
                    // runs.
                    message = EMMessage.createTxtSendMessage(mMessage.getContent(), mMessage.getEasemob_id());
                    setCallBack();
                    sendTextMessage(mMessage);
                    break;
                case 2:
                    message = EMMessage.createImageSendMessage(mMessage.getLocalUrl(), false, mMessage.getEasemob_id());
                    setCallBack();
                    sendImageMessage(mMessage);
                    break;
                case 7:
                    message = EMMessage.createVoiceSendMessage(mMessage.getLocalUrl(), mMessage.getVoiceLength(), mMessage.getEasemob_id());
                    setCallBack();
                    sendVoiceMessage(mMessage);
                    break;

                default:
                    break;
            }
        }
    }


    private EMMessage message;
    /**
     * A Handler built without a looper is bound to the thread that constructs this view. Callback
     * code posts here instead of touching views directly. The message's what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateSendingStatus();
        }
    };

    /**
     * onSuccess marks 1. onError marks -1 (a tap resends); when logged out it also logs in again,
     * then retries.
     */
    private void setCallBack() {
        try {
            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {
                    LogCatUtil.e("frank_chat", "消息发送成功：yes");
                    // Progress is updated before the refresh is posted, so updateSendingStatus
                    // reads the new value.
                    mMessage.setProgress(1);
                    handler.sendEmptyMessage(1);
                    mMessage.save();
                }

                @Override
                public void onProgress(int arg0, String arg1) {
                    LogCatUtil.e("frank_chat", "消息发送中onSuccess__" + arg0 + "--" + arg1);

                }

                @Override
                public void onError(int arg0, String arg1) {
                    LogCatUtil.e("frank_chat", "消息发送失败" + arg0 + "--" + arg1);
                    mMessage.setProgress(-1);
                    handler.sendEmptyMessage(1);
                    mMessage.save();
                    if (!EasemobManager.INSTANCE.isLogin()) {
                        EasemobManager.INSTANCE.login(new EasemobManager.LoginCallBack() {
                            @Override
                            public void onLoginSuccess() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resendMessage();
                                    }
                                });
                            }
                        });
                    }

                }
            });
        } catch (Exception e) {
            // A failure while registering the callback is recorded the same way as onError.
            e.printStackTrace();
            mMessage.setProgress(-1);
            handler.sendEmptyMessage(1);
            mMessage.save();
        }
    }


    // 发送文本消息
    public void sendTextMessage(ChatMessage mMessage) {
        LogCatUtil.e("frank", "开始发送文本消息");
        try {
            // The push title is the display name followed by the text. The ext attribute carries
            // the whole ChatMessage as JSON.
            JSONObject extObject = new JSONObject()
                    .put("em_push_title", mMessage.getDisplay_name() + mMessage.getContent());
            message.setAttribute("em_apns_ext", extObject);
            message.setAttribute("ext", GsonUtils.serializedToJson(mMessage));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }


    // 发送语音消息
    public void sendVoiceMessage(ChatMessage mMessage) {
        LogCatUtil.e("frank", "开始发送语音消息");
        try {
            message.setAttribute("ext", GsonUtils.serializedToJson(mMessage));
            // Voice pushes use a fixed placeholder title in place of the content.
            JSONObject extObject = new JSONObject().put("em_push_title", mMessage.getDisplay_name() + "[发来一段语音]");
            message.setAttribute("em_apns_ext", extObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }
    // 发送图片消息

    public void sendImageMessage(ChatMessage mMessage) {
        LogCatUtil.e("frank", "开始发送图片消息");
        try {
            message.setAttribute("ext", GsonUtils.serializedToJson(mMessage));
            // Image pushes likewise use a fixed placeholder title after the display name.
            JSONObject extObject = new JSONObject().put("em_push_title", mMessage.getDisplay_name() + "[发来一张图片]");
            message.setAttribute("em_apns_ext", extObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
