/*
 * Runs one chat conversation: it builds or loads a ChatSession from the fragment arguments, shows
 * its stored messages in a ListView through ChatAdapter, and appends new outgoing and incoming
 * messages to the same list. Text, voice, image and goods-service messages all pass through
 * sendMessage, which stamps the session's routing fields, saves the message, refreshes the saved
 * session and scrolls to the end. Incoming messages and location-share notices arrive as EventBus
 * events, subscribed in onCreateView and dropped in onDestroyView. The bottom panel is driven by
 * actionMenuType (0 hidden, 1 emoji pager, 2 voice recorder), and every toggle goes through
 * updateActionMenu.
 */
package com.im.chatim.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.im.chatim.ChatHelper;
import com.im.chatim.ChatManager.EasemobManager;
import com.im.chatim.ChatManager.MessageFactory;
import com.im.chatim.R;
import com.im.chatim.bean.ChatLog;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.bean.EditChatType;
import com.im.chatim.event.ChatConteollerEvent;
import com.im.chatim.event.ChatEvent;
import com.im.chatim.event.ShareLocationEvent;
import com.im.chatim.event.ThemShareLocationEvent;
import com.im.chatim.ui.adapter.ChatAdapter;
import com.im.chatim.ui.face.EmojiFactory;
import com.im.chatim.ui.face.EmojiPageAdapter;
import com.im.chatim.ui.voiceRecorder.RecorderVoiceView;
import com.im.chatim.util.ChatSdkUtil;
import com.im.chatim.util.GsonUtils;
import com.im.chatim.util.InputMethodUtils;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.PermissionUtils;
import com.im.chatim.util.Settings;
import com.im.chatim.util.ValidateUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every control wired in initView; onClick tells them apart by
 * view id.
 */
public class ChatFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys of the arguments Bundle read in initExtra; a valid GOODS_ID value makes initData send a
     * goods service message on open.
     */
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_NAME = "goodsName";
    public static final String GOODS_PIC = "goodsPic";
    public static final String SESSION_ID = "session_id";
    public static final String NICK_NAME = "nick_name";
    public static final String AVATAR = "avatar";
    public static final String UID = "uid";
    public static final String GENDER = "gender";
    public static final String IS_GROUP = "is_group";

    /**
     * Request code passed to PictureSelector.forResult and matched in onActivityResult to send the
     * picked images.
     */
    private static final int REQUEST_IMAGE = 188;
    private ImageView backIv;
    private ImageView personIv;
    private TextView nameTv;
    private TextView share_location_tv;
    private ImageView recordIv;
    private ImageView pictureIv;
    private ImageView locationIv;
    private ImageView emojiIv;
    private EditText chatInputEditText;
    private TextView sendTv;
    private Timer time;
    private ListView messageListView;
    private ViewPager emojiViewPager;
    private FrameLayout actionLayout;
    private LinearLayout voice_llt;
    private LinearLayout picture_llt;
    private LinearLayout location_llt;
    private LinearLayout emoji_llt;
    private RecorderVoiceView recorderVoiceViewLayout;

    private ChatSession mChatSession;
    /**
     * Starts empty when handed to the adapter, is replaced in initData by the stored messages, and
     * then grows by one entry for each message sent or received.
     */
    private List<ChatMessage> mChatMessageList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private Context mContext;
    /**
     * Panel state read by updateActionMenu: 0 hides actionLayout, 1 shows the emoji pager, 2 shows
     * the voice recorder.
     */
    private int actionMenuType;
    private boolean isSelectEmoji;
    private boolean isSelectRecord;
    private boolean moreIsShow;
    /**
     * Holds the most recent gallery selection returned in onActivityResult.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private int requestTime = 3;
    private String goodsId;
    private String goodsName;
    private String goodsPic;
    private View thisView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view itself.
        thisView = inflater.inflate(R.layout.activity_chat, container, false);
        // Takes the context from container, so the fragment must be placed inside a container
        // view.
        mContext = container.getContext();
        // Order matters: initExtra sets mChatSession and goodsId, initView finds nameTv and
        // messageListView, and initData reads all of them.
        initExtra();
        initView(thisView);
        initData(thisView);
        // Registered only after the views exist, since both event handlers touch share_location_tv
        // and the message list; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return thisView;
    }

    /**
     * Fills the title and list, loads stored messages for the session id, prepares the emoji and
     * voice panels, and sends the goods service message when a goods id was passed.
     */
    private void initData(View view) {
        nameTv.setText(mChatSession.getName());
        mChatAdapter = new ChatAdapter(mContext, mChatMessageList);
        messageListView.setAdapter(mChatAdapter);
        mChatMessageList = ChatMessage.getAll(mChatSession.getSessionId());
        LogCatUtil.e("chat_debug", "mChatMessageList=" + mChatMessageList.size());
        // Posting to the ListView defers the data swap and the scroll until the list has been laid
        // out, so setSelection lands on the last message; with no messages the selection is -1.
        messageListView.post(new Runnable() {
            @Override
            public void run() {
                mChatAdapter.setData(mChatMessageList);
                messageListView.setSelection(mChatMessageList.size() - 1);

                // Three seconds after the history is shown, posts an EditChatType event for any
                // subscriber; the Handler uses the UI looper because this runnable runs on the UI
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new EditChatType());
                    }
                }, 3000);
            }
        });
        //初始化表情详情界面
        initEmojiPage(view);
        //初始化语音录制界面
        initVoiceRecord();
        //发送服务信息
        if (ValidateUtils.isValidate(goodsId)) sendService();
    }

    /**
     * 发送服务信息
     */
    private void sendService() {
        LogCatUtil.e("chat_debug", "执行到发送服务信息");
        // The service message text comes from goodsName, and the goods id, name and picture ride
        // along as its target fields.
        ChatMessage chatMessage = MessageFactory.getInstance().createServiceMessage(goodsName);
        chatMessage.setTarget_id(goodsId);
        chatMessage.setTarget_name(goodsName);
        chatMessage.setTarget_pic(goodsPic);
        sendMessage(chatMessage, 1);
    }

    /**
     * Reads the goods extras and looks up a stored session by SESSION_ID; getArguments must not be
     * null.
     */
    private void initExtra() {
        Bundle bundle = getArguments();
        goodsId = bundle.getString(GOODS_ID);
        goodsName = bundle.getString(GOODS_NAME);
        goodsPic = bundle.getString(GOODS_PIC);
        /*
        根据环信id获取激活回话
         */
        mChatSession = ChatSession.getSession(bundle.getString(SESSION_ID));
        // With no stored session, builds one from the arguments as a one-to-one chat with zero
        // unread and gender 0; it is saved later by sendMessage or by the incoming-message
        // handler.
        if (mChatSession == null) {
            mChatSession = new ChatSession();
            mChatSession.setSessionId(bundle.getString(SESSION_ID));
            mChatSession.setIsGroup(false);
            mChatSession.setUid(bundle.getString(UID));
            mChatSession.setTime(System.currentTimeMillis());
            mChatSession.setAvatar(bundle.getString(AVATAR));
            mChatSession.setName(bundle.getString(NICK_NAME));
            mChatSession.setNotReadCount(0);
            mChatSession.setGender(0);
            LogCatUtil.e("chat_debug", "ChatFragment界面收到的Uid:" + bundle.getString(UID));
        }
    }


    /**
     * Finds every view and wires clicks; the touch listener on the list collapses the bottom
     * panel.
     */
    private void initView(View view) {
        //返回按钮
        backIv = (ImageView) view.findViewById(R.id.backIv);
        //右上角聊天控制按钮
        personIv = (ImageView) view.findViewById(R.id.personIv);
        //页面名称
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        //是否共享位置
        share_location_tv = (TextView) view.findViewById(R.id.share_location_tv);
        //录音按钮
        recordIv = (ImageView) view.findViewById(R.id.recordIv);
        //图片按钮
        pictureIv = (ImageView) view.findViewById(R.id.pictureIv);
        //地址分享点击
        locationIv = (ImageView) view.findViewById(R.id.addressShareIv);
        //表情按钮
        emojiIv = (ImageView) view.findViewById(R.id.emojiIv);
        //文本编辑框
        chatInputEditText = (EditText) view.findViewById(R.id.chatInputEditText);
        //发送按钮
        sendTv = (TextView) view.findViewById(R.id.sendTv);
        //聊天列表
        messageListView = (ListView) view.findViewById(R.id.messageListView);
        //表情详情界面
        emojiViewPager = (ViewPager) view.findViewById(R.id.emojiViewPager);
        //菜单控制界面
        actionLayout = (FrameLayout) view.findViewById(R.id.actionLayout);
        //底部功能按钮布局
        voice_llt = (LinearLayout) view.findViewById(R.id.voice_llt);
        picture_llt = (LinearLayout) view.findViewById(R.id.picture_llt);
        location_llt = (LinearLayout) view.findViewById(R.id.location_llt);
        emoji_llt = (LinearLayout) view.findViewById(R.id.emoji_llt);

        recorderVoiceViewLayout = (RecorderVoiceView) view.findViewById(R.id.recorderVoiceViewLayout);
        //停止共享位置点击事件
        share_location_tv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        personIv.setOnClickListener(this);
        voice_llt.setOnClickListener(this);
        picture_llt.setOnClickListener(this);
        location_llt.setOnClickListener(this);
        emoji_llt.setOnClickListener(this);
        chatInputEditText.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        // Any touch on the list closes the open panel and hides the keyboard; returning false lets
        // the list still scroll and handle item clicks.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (actionMenuType != 0) {
                    actionMenuType = 0;
                    updateActionMenu(view);
                }
                InputMethodUtils.hideSoftInput(view);
                return false;
            }
        });
    }

    /**
     * Connects the emoji pager to the input box: a "delete_back" code acts as backspace and any
     * other code inserts that emoji at the cursor.
     */
    private void initEmojiPage(View view) {
        final ViewPager emojiViewPager = (ViewPager) view.findViewById(R.id.emojiViewPager);
        emojiViewPager.setOffscreenPageLimit(0);
        EmojiPageAdapter adapter = new EmojiPageAdapter(mContext,
                new EmojiPageAdapter.EmojiClickListener() {
                    @Override
                    public void onEmojiClick(String emojiCode) {
                        if ("delete_back".equals(emojiCode)) {
                            int selection = chatInputEditText.getSelectionStart();
                            int start;
                            boolean deleteSuccess = false; //是否已经删除
                            SpannableStringBuilder ssb = new SpannableStringBuilder(chatInputEditText.getText());
                            // Spans are read from a copy taken at this moment, so their offsets
                            // match the live text.
                            ImageSpan[] imageSpans = ssb.getSpans(0, chatInputEditText.getText().length(), ImageSpan.class);
                            for (ImageSpan chatEmoji : imageSpans) {
                                start = ssb.getSpanStart(chatEmoji);
                                int end = ssb.getSpanEnd(chatEmoji);
                                // An emoji span ending exactly at the cursor is deleted whole, so
                                // one backspace removes the full emoji instead of part of its
                                // text.
                                if (end == selection) {
                                    chatInputEditText.getText().delete(start, end);
                                    deleteSuccess = true;
                                    break;
                                }
                            }
                            // Without such a span, one character before the cursor is removed; at
                            // cursor 0 nothing happens.
                            if (!deleteSuccess && selection > 0) {
                                chatInputEditText.getText().delete(selection - 1, selection);
                            }
                        } else if (emojiCode != null) {
                            // Inserts at the selection start; EmojiFactory turns the code into a
                            // string and then into emoji text.
                            int startIndex = chatInputEditText.getSelectionStart();
                            String emojiStr = EmojiFactory.codePointToString(emojiCode);
                            chatInputEditText.getText().insert(
                                    startIndex,
                                    EmojiFactory.convertToEmojiText(mContext, emojiStr));
                        }
                    }
                });
        //根据键盘高度设置表情的行间距
        adapter.setVerticalSpacing(
                (Settings.getInt("keyboard_height", ChatSdkUtil.dp2px(mContext, 216.0F)) - ChatSdkUtil.dp2px(mContext, 160.0F)) / (7 - 2));
        // Row spacing spreads the height left after 160 dp over five gaps; at density 2 with the
        // 216 dp default, (432 - 320) / 5 = 22 px.
        adapter.notifyDataSetChanged();
        emojiViewPager.setAdapter(adapter);
        emojiViewPager.setCurrentItem(0);
        // Recomputed with getContainerHeight, which can be larger than the stored keyboard height
        // alone.
        adapter.setVerticalSpacing((getContainerHeight() - ChatSdkUtil.dp2px(mContext, 160.0F)) / (7 - 2));
    }

    /**
     * Returns the larger of the stored keyboard height (default 216 dp) and two fifths of the
     * stored window height. With window 2000 px and keyboard 600 px, 2000 * 2 / 5 = 800 wins; the
     * -1 default gives -2 / 5 = 0, which never beats the keyboard height.
     */
    private int getContainerHeight() {
        final int defaultKeyboardHeight = ChatSdkUtil.dp2px(mContext, 216.0F);
        int pickerContainerHeight = Settings.getInt("keyboard_height", defaultKeyboardHeight);
        int showingWindowHeight = Settings.getInt("showing_window_height", -1);
        if (showingWindowHeight * 2 / 5 > pickerContainerHeight) {
            pickerContainerHeight = showingWindowHeight * 2 / 5;
        }
        return pickerContainerHeight;
    }

    private void initVoiceRecord() {
        recorderVoiceViewLayout.setVoiceRecorderCallback(new RecorderVoiceView.VoiceRecorderCallback() {
            @Override
            public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                // The recorder reports seconds; the message takes milliseconds, so 5 becomes 5000.
                sendVoice(voiceFilePath, voiceTimeLength * 1000);
            }
        });
    }

    /**
     * 发送文本消息
     *
     * @param text
     */
    private void sendText(String text) {
        // Builds a text message and hands it to the shared send path with msgType 0.
        final ChatMessage chatMessage = MessageFactory.getInstance().createTextMessage(text);
        sendMessage(chatMessage, 0);
    }

    /**
     * 发送语音消息
     *
     * @param localUrl
     * @param length
     */
    private void sendVoice(String localUrl, int length) {
        final ChatMessage chatMessage = MessageFactory.getInstance().createVoiceMessage(localUrl, length);
        sendMessage(chatMessage, 1);
    }

    /**
     * Sends one image message per selected item, using the compressed path that the compress(true)
     * option in showPictureSelecter produces.
     */
    private void sendImages(List<LocalMedia> imageList) {
        for (LocalMedia lm :
                imageList) {
            String path = lm.getCompressPath();
            final ChatMessage chatMessage = MessageFactory.getInstance().createImageMessage(path);
            sendMessage(chatMessage, 2);
        }
    }

    /**
     * 发送统一调用
     *
     * @param chatMessage
     */
    private void sendMessage(final ChatMessage chatMessage, int msgType) {
        // Routing fields come from the session: the session id as the Easemob id, the group flag,
        // and the other party's uid.
        chatMessage.setEasemob_id(mChatSession.getSessionId());
        chatMessage.setIs_group(mChatSession.getIsGroup());
        //对方id
        chatMessage.setTo_uid(mChatSession.getUid());
        //当前登录人id
        chatMessage.setUid(ChatHelper.getUserInfo().getUid());
        if (mChatSession.getIsGroup()) chatMessage.setGroup_name(mChatSession.getName());
        //发送消息
        chatMessage.save();
        //生成聊天记录存储本地
        if (mChatSession == null)
            mChatSession = new ChatSession();
        mChatSession.setSessionId(mChatSession.getSessionId());
        mChatSession.setAvatar(mChatSession.getAvatar());
        mChatSession.setName(mChatSession.getName());
        // The session keeps the message as JSON in lastMessage, together with a fresh time and the
        // logged-in user's id, before being saved.
        mChatSession.setCreateTime(System.currentTimeMillis());
        mChatSession.setLastMessage(GsonUtils.serializedToJson(chatMessage));
        mChatSession.setCurrentLoginUserId(ChatHelper.getUserInfo().getUid());
        /**头像 消息 名称 时间*/
        mChatSession.save();
        // Appends to the list shown by the adapter and scrolls to the new last row.
        mChatMessageList.add(chatMessage);
        mChatAdapter.notifyDataSetChanged();
        messageListView.setSelection(mChatMessageList.size() - 1);
        // Tells other EventBus subscribers that a message was stored.
        EventBus.getDefault().post(new ChatLog());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id not listed here is ignored.
        int i = v.getId();
        if (i == R.id.backIv) {//返回按钮
            getActivity().finish();
        } else if (i == R.id.personIv) {//聊天右上角控制按钮
            EventBus.getDefault().post(new ChatConteollerEvent(1));
        } else if (i == R.id.chatInputEditText) {
            // Tapping the input box closes the emoji or voice panel.
            actionMenuType = 0;
            updateActionMenu(thisView);
        } else if (i == R.id.emoji_llt) {//表情按钮
            // A second tap on the emoji button closes the panel again (1 toggles back to 0).
            if (actionMenuType != 1) actionMenuType = 1;
            else actionMenuType = 0;
            updateActionMenu(thisView);
        } else if (i == R.id.voice_llt) {//语音按钮
            LogCatUtil.e("chat_debug", "" + ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO));
            // Voice needs RECORD_AUDIO; without it the request uses code 0, and mPermissionGrant
            // maps 0 back to recordeAudio once granted.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermission(getActivity(), 0, mPermissionGrant);
            } else {
                recordeAudio();
            }
        } else if (i == R.id.picture_llt) {//图片按钮
            showPictureSelecter();
        } else if (i == R.id.location_llt) {//位置按钮
            // The person, location and share-banner buttons only post ChatConteollerEvent with
            // codes 1, 2 and 3; a subscriber outside this class acts on them.
            EventBus.getDefault().post(new ChatConteollerEvent(2));
        } else if (i == R.id.sendTv) {//发送按钮
            // TextUtils.isEmpty checks only for length zero, so text made of spaces is still sent.
            if (TextUtils.isEmpty(chatInputEditText.getText().toString())) {
                Toast.makeText(getActivity(), "不能发送空消息", Toast.LENGTH_SHORT).show();
            } else {
                sendText(chatInputEditText.getText().toString());
                chatInputEditText.setText("");
            }
        } else if (i == R.id.share_location_tv) {//共享位置
            EventBus.getDefault().post(new ChatConteollerEvent(3));
        }
    }

    /**
     * Hides the location-share banner; showShareLocation shows it.
     */
    public void stopShareLocation() {
        share_location_tv.setVisibility(View.GONE);
    }

    public void showShareLocation() {
        share_location_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a type-8 text message straight through the Hyphenate SDK, not through sendMessage, so
     * it is neither saved locally nor added to the list; on success the share banner is shown.
     */
    public void shareLocation() {
        final ChatMessage chatMessage = MessageFactory.getInstance().createTextMessage("共享位置");
        chatMessage.setEasemob_id(mChatSession.getSessionId());
        chatMessage.setIs_group(mChatSession.getIsGroup());
        chatMessage.setTo_uid(mChatSession.getUid());
        chatMessage.setType(8);
        final EMMessage message = EMMessage.createTxtSendMessage(chatMessage.getContent(), chatMessage.getEasemob_id());
        message.setMessageStatusCallback(new EMCallBack() {//设置消息发送回调
            @Override
            public void onSuccess() {
                LogCatUtil.e("chat_debug", "共享消息发送成功" + chatMessage.toString() + "::" + (Looper.getMainLooper() == Looper.myLooper()));
                // The SDK callback may run off the UI thread, so the view change is posted with
                // runOnUiThread; a null activity means the fragment is detached, and the update is
                // skipped.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        share_location_tv.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                // Any send error goes to shareFail.
                LogCatUtil.e("chat_debug", "共享消息发送失败" + chatMessage.toString());
                shareFail();
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        try {
            // The push title is the display name followed by the content, and the whole
            // ChatMessage is attached as JSON under "ext"; a JSONException skips the send.
            message.setAttribute("em_apns_ext", new JSONObject().put("em_push_title", chatMessage.getDisplay_name() + chatMessage.getContent()));
            message.setAttribute("ext", GsonUtils.serializedToJson(chatMessage));
            EMClient.getInstance().chatManager().sendMessage(message);
        } catch (JSONException e) {
            LogCatUtil.e("chat_debug", "位置共享发送异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 分享失败,提示进行重新登录,重新发送共享
     */
    private void shareFail() {
        // Acts only when the Easemob client is not logged in: it logs in and then, on the UI
        // thread, asks whether to share again. When already logged in, a failure shows nothing.
        if (!EasemobManager.INSTANCE.isLogin()) {
            EasemobManager.login(new EasemobManager.LoginCallBack() {
                @Override
                public void onLoginSuccess() {
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle("错误提示");
                            builder.setMessage("位置共享失败，是否重新共享");
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            builder.setPositiveButton("重新共享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Each retry calls shareLocation again and builds a new
                                    // message.
                                    shareLocation();
                                }
                            });
                            builder.show();
                        }
                    });
                }
            });
        }

    }

    //接收对方分享事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareLocationEvent event) {
        /**
         * 对方分享位置,展示顶部共享提示
         */
        EventBus.getDefault().post(new ThemShareLocationEvent());
        // Shows the banner with the "other side is sharing" text, after posting
        // ThemShareLocationEvent.
        share_location_tv.setVisibility(View.VISIBLE);
        share_location_tv.setText("对方正在共享位置...");
    }

    /**
     * 点击录音按钮之后,切换录音界面的显示与隐藏
     */
    private void recordeAudio() {
        // Toggles the voice panel: 2 when closed or showing emoji, back to 0 when already open.
        if (actionMenuType != 2) actionMenuType = 2;
        else actionMenuType = 0;
        updateActionMenu(thisView);
    }

    /**
     * 选择相册
     */
    private void showPictureSelecter() {
        // Opens the gallery for one image, compressed and cropped to 1:1; the result returns to
        // onActivityResult under REQUEST_IMAGE.
        PictureSelector.create(ChatFragment.this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)//单选
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(REQUEST_IMAGE);
    }



    /**
     * Applies actionMenuType to the bottom panel. The emoji case waits 300 ms after hiding the
     * keyboard before showing the pager, while the voice case shows the recorder at once.
     */
    private void updateActionMenu(final View view) {
        if (actionMenuType == 0) {
            actionLayout.setVisibility(View.GONE);
        } else if (actionMenuType == 1) {
            InputMethodUtils.hideSoftInput(view);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actionLayout.setVisibility(View.VISIBLE);
                    emojiViewPager.setVisibility(View.VISIBLE);
                    recorderVoiceViewLayout.setVisibility(View.GONE);
                }
            }, 300);
        } else if (actionMenuType == 2) {
            InputMethodUtils.hideSoftInput(view);
            actionLayout.setVisibility(View.VISIBLE);
            emojiViewPager.setVisibility(View.GONE);
            recorderVoiceViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    //接收数据事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatEvent event) {
        ChatMessage chatMessage = event.getChatMessage();
        // Only messages whose sender chat id matches this session are shown; others are left to
        // other subscribers.
        if (ValidateUtils.isValidate(chatMessage.getFrom_chat_id()) && chatMessage.getFrom_chat_id().equals(mChatSession.getSessionId())) {
            mChatMessageList.add(chatMessage);
            mChatAdapter.notifyDataSetChanged();
            messageListView.setSelection(mChatMessageList.size() - 1);
            // Takes the stored session when it exists so saved fields are kept, then sets unread
            // to 0 because the message is already on screen.
            ChatSession stored = ChatSession.getSession(mChatSession.getSessionId());
            if (stored != null) mChatSession = stored;
            mChatSession.setNotReadCount(0);
            mChatSession.save();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EditChatType());
                }
            }, 3000);
        }
    }

    /**
     * Permission Result Callback
     *
     * @param requestCode  Request Permission Code
     * @param permissions  Permissions
     * @param grantResults Permission Grant Result
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final @NonNull String[] permissions, final @NonNull int[] grantResults) {
        // PermissionUtils reports grants back through mPermissionGrant.
        PermissionUtils.requestPermissionsResult(getActivity(), requestCode, permissions, grantResults, mPermissionGrant);
    }


    /**
     * Request code 0 is the voice permission; on grant it opens the recorder panel.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(final int requestCode) {
            switch (requestCode) {
                case 0:
                    recordeAudio();
                    break;
            }
        }
    };

    //---------------------------------------三方应用返回处理----------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE: //--图片选择后,发送图片
                // Only REQUEST_IMAGE is handled; the selection is sent only when the validation
                // check passes.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // 图片选择结果回调
                selectMedia = selectList;
                if (ValidateUtils.isValidate(selectList))
                    sendImages(selectList);
                break;
        }
    }
}
