/*
 * A one-to-one chat screen. It loads a stored session, or builds one from the launch extras, then
 * reads the message history on a worker thread and shows it in a list. Text, voice clips and
 * picked images become messages that are saved, set as the session's last message and appended to
 * the list. Incoming messages arrive through EventBus and are appended when their sender id
 * matches the session id. A bottom panel switches between the emoji pager and the voice recorder,
 * driven by actionMenuType.
 */
package com.im.chatim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.im.chatim.ChatHelper;
import com.im.chatim.ChatManager.EasemobManager;
import com.im.chatim.ChatManager.MessageFactory;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.bean.ChatSession;
import com.im.chatim.event.ChatEvent;
import com.im.chatim.ui.adapter.ChatAdapter;
import com.im.chatim.ui.face.EmojiFactory;
import com.im.chatim.ui.face.EmojiPageAdapter;
import com.im.chatim.ui.voiceRecorder.RecorderVoiceView;
import com.im.chatim.util.ChatSdkUtil;
import com.im.chatim.util.GsonUtils;
import com.im.chatim.util.InputMethodUtils;
import com.im.chatim.util.Settings;
import com.im.chatim.util.ValidateUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Passed to the picture selector and matched in onActivityResult to route the picked images
     * back to sendImages.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 0x000000bc;

    private static final String SESSION_ID = "session_id";
    private static final String UID        = "uid";
    private static final String IS_GROUP   = "is_group";
    private static final String AVATAR     = "avatar";
    private static final String NICK_NAME  = "nick_name";
    private static final String GENDER     = "gender";

    private List<ChatMessage> mChatMessageList = new ArrayList<>();  //会话信息
    private ChatAdapter       mChatAdapter;//消息适配器

    private TextView          nameTv;
    private ImageView         personIv;
    private ImageView         backIv;
    private ImageView         recordIv;
    private ImageView         pictureIv;
    private ImageView         locationIv;
    private ImageView         emojiIv;
    private EditText          chatInputEditText;
    private TextView          sendTv;
    private ListView          messageListView;
    private List<LocalMedia>  selectMedia = new ArrayList<>();

    private ViewPager               emojiViewPager;
    private FrameLayout             actionLayout;
    /**
     * Panel state: 0 hides the panel, 1 shows the emoji pager and 2 shows the voice recorder. Only
     * updateActionMenu turns this value into visibility changes.
     */
    private int                     actionMenuType;
    private RecorderVoiceView       recorderVoiceViewLayout;


    private ChatSession     mChatSession;//会话
    private Context         mContext;
    private LinearLayout    voice_llt, picture_llt, location_llt, emoji_llt;//录音，图片，位置，表情


    private boolean isSelectRecord  = false;//录音模块开关
    private boolean isSelectEmoji   = false;//表情模块开关

    /**
     * Every launch through here describes a one-to-one chat: IS_GROUP is false and GENDER is 0.
     * These extras are used by initExtra only when no stored session exists for sessionId.
     */
    public static void startActivity(Context context, String uid, String sessionId, String avatar, String nickname) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(UID, uid);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(IS_GROUP, false);
        intent.putExtra(AVATAR, avatar);
        intent.putExtra(NICK_NAME, nickname);
        intent.putExtra(GENDER, 0);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        EventBus.getDefault().register(this);

        mContext = this;

        // If the client is not logged in, a login is started with a null argument before the
        // session is read.
        if (!EasemobManager.INSTANCE.isLogin()) {
            EasemobManager.login(null);
        }

        // The order matters: initData reads mChatSession from initExtra and the views found by
        // initView.
        initExtra();//初始化数据
        initView();//初始化视图
        initData();
    }

    /**
     * The emoji pager and the recorder callback are set up only inside the posted runnable. Until
     * the history load finishes, emoji taps do nothing and recordings are not sent.
     */
    private void initData() {
        nameTv.setText(mChatSession.getName());
        mChatAdapter = new ChatAdapter(ChatActivity.this, mChatMessageList);
        messageListView.setAdapter(mChatAdapter);

        // History is loaded off the main thread. The list update, panel setup and scroll to the
        // last row are posted to the list view so that they run on the UI thread. With no history
        // the selection index is -1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ChatMessage> history = ChatMessage.getAll(mChatSession.getSessionId());
                messageListView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The history is inserted at index 0, so any message appended while
                        // loading stays after it.
                        mChatMessageList.addAll(0, history);
                        mChatAdapter.setData(mChatMessageList);
                        initEmojiPage();
                        initVoiceRecord();
                        messageListView.setSelection(mChatAdapter.getCount() - 1);
                    }
                });
            }
        }).start();
    }

    /**
     * A stored session takes priority. A new one is built from the extras with zero unread
     * messages and the current time. It is not saved here; sendMessage and the event handler save
     * the session.
     */
    private void initExtra() {
        Intent intent = getIntent();
        mChatSession = ChatSession.getSession(intent.getStringExtra(SESSION_ID));
        if (mChatSession == null) {
            mChatSession = new ChatSession();
            mChatSession.setSessionId(intent.getStringExtra(SESSION_ID));
            mChatSession.setIsGroup(false);
            mChatSession.setUid(intent.getStringExtra(UID));
            mChatSession.setTime(System.currentTimeMillis());
            mChatSession.setAvatar(intent.getStringExtra(AVATAR));
            mChatSession.setName(intent.getStringExtra(NICK_NAME));
            mChatSession.setNotReadCount(0);
            mChatSession.setGender(0);
        }
    }

    private void initView() {

        backIv = (ImageView) findViewById(R.id.backIv);
        personIv = (ImageView) findViewById(R.id.personIv);
        nameTv = (TextView) findViewById(R.id.nameTv);


        recordIv = (ImageView) findViewById(R.id.recordIv);
        pictureIv = (ImageView) findViewById(R.id.pictureIv);
        locationIv = (ImageView) findViewById(R.id.addressShareIv);
        emojiIv = (ImageView) findViewById(R.id.emojiIv);
        chatInputEditText = (EditText) findViewById(R.id.chatInputEditText);
        sendTv = (TextView) findViewById(R.id.sendTv);
        messageListView = (ListView) findViewById(R.id.messageListView);

        emojiViewPager = (ViewPager) findViewById(R.id.emojiViewPager);
        actionLayout = (FrameLayout) findViewById(R.id.actionLayout);
        voice_llt = (LinearLayout) findViewById(R.id.voice_llt);
        picture_llt = (LinearLayout) findViewById(R.id.picture_llt);
        location_llt = (LinearLayout) findViewById(R.id.location_llt);
        emoji_llt = (LinearLayout) findViewById(R.id.emoji_llt);

        recorderVoiceViewLayout = (RecorderVoiceView) findViewById(R.id.recorderVoiceViewLayout);

        backIv.setOnClickListener(this);
        personIv.setOnClickListener(this);

        voice_llt.setOnClickListener(this);
        picture_llt.setOnClickListener(this);
        location_llt.setOnClickListener(this);
        emoji_llt.setOnClickListener(this);
        chatInputEditText.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        // Any touch on the list closes an open panel and hides the keyboard. Returning false lets
        // the list still scroll and handle clicks.
        messageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (actionMenuType != 0) {
                    actionMenuType = 0;
                    updateActionMenu();
                }
                InputMethodUtils.hideSoftInput(ChatActivity.this);

                return false;
            }
        });
    }




    private void initEmojiPage() {
        ViewPager emojiViewPager = (ViewPager) findViewById(R.id.emojiViewPager);
        emojiViewPager.setOffscreenPageLimit(0);
        // The "delete_back" code acts as a backspace. Any other non-null code is turned into emoji
        // text and inserted at the cursor.
        EmojiPageAdapter adapter = new EmojiPageAdapter(this, new EmojiPageAdapter.EmojiClickListener() {
            @Override
            public void onEmojiClick(String emojiCode) {
                if ("delete_back".equals(emojiCode)) {
                    // With "ab" followed by an image span covering 2..9 and the cursor at 9, the
                    // whole span 2..9 is removed. If no span ends at the cursor, one character
                    // before it is removed. At cursor 0 nothing changes.
                    int start = chatInputEditText.getSelectionStart();
                    SpannableStringBuilder ssb = new SpannableStringBuilder(chatInputEditText.getText());
                    // Span positions are read from a copy of the text, but the deletion is applied
                    // to the live Editable. The copy has the same offsets.
                    ImageSpan[] spans = ssb.getSpans(0, chatInputEditText.getText().length(), ImageSpan.class);
                    boolean deleteSuccess = false;
                    for (ImageSpan span : spans) {
                        int spanStartStart = ssb.getSpanStart(span);
                        int spanStartEnd = ssb.getSpanEnd(span);
                        if (spanStartEnd == start) {
                            chatInputEditText.getText().delete(spanStartStart, spanStartEnd);
                            deleteSuccess = true;
                            break;
                        }
                    }
                    if (!deleteSuccess && start > 0) {
                        chatInputEditText.getText().delete(start - 1, start);
                    }
                } else if (emojiCode != null) {
                    int start = chatInputEditText.getSelectionStart();
                    String text = EmojiFactory.codePointToString(emojiCode);
                    chatInputEditText.getText().insert(start, EmojiFactory.convertToEmojiText(ChatActivity.this, text));
                }
            }
        });

        // Spacing is the keyboard height minus 160 dp, split into 5 gaps. With a stored height of
        // 800 px and 160 dp equal to 480 px, each gap is (800 - 480) / 5 = 64 px.
        adapter.setVerticalSpacing((Settings.getInt("keyboard_height", ChatSdkUtil.dp2px(this, 216f))
                - ChatSdkUtil.dp2px(this, 160f)) / 5);
        adapter.notifyDataSetChanged();

        emojiViewPager.setAdapter(adapter);
        emojiViewPager.setCurrentItem(0);

        // Spacing is set again from getContainerHeight, which can raise the height to two fifths
        // of the window height.
        adapter.setVerticalSpacing((getContainerHeight() - ChatSdkUtil.dp2px(this, 160f)) / 5);
    }

    /**
     * The result is the larger of the stored keyboard height (216 dp when unset) and two fifths of
     * the stored window height. For a window of 2000 px and a keyboard of 600 px, 2000 * 2 / 5 =
     * 800 is returned. With no stored window height, -1 * 2 / 5 is 0 in integer division, so the
     * keyboard height is kept.
     */
    private int getContainerHeight() {
        int defaultKeyboardHeight = ChatSdkUtil.dp2px(this, 216f);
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
                // The recorder's length is multiplied by 1000 before the message is built, so a
                // length of 3 is sent as 3000.
                sendVoice(voiceFilePath, voiceTimeLength * 1000);
            }
        });
    }

    private void sendText(String text) {
        ChatMessage chatMessage = MessageFactory.getInstance().createTextMessage(text);
        sendMessage(chatMessage, 0);
    }

    private void sendVoice(String local_uri, int length) {
        ChatMessage chatMessage = MessageFactory.getInstance().createVoiceMessage(local_uri, length);
        sendMessage(chatMessage, 1);
    }

    /**
     * Each selected image becomes a separate message built from its compressed path, not its
     * original path. The selector is opened with compress(true).
     */
    private void sendImages(List<LocalMedia> imageList) {
        for (LocalMedia media : imageList) {
            String path = media.getCompressPath();
            ChatMessage chatMessage = MessageFactory.getInstance().createImageMessage(path);
            sendMessage(chatMessage, 2);
        }
    }

    //发送消息
    private void sendMessage(ChatMessage chatMessage, int messageType) {
        chatMessage.setEasemob_id(mChatSession.getSessionId());
        chatMessage.setIs_group(mChatSession.getIsGroup());
        chatMessage.setTo_uid(mChatSession.getUid());
        if (mChatSession.getIsGroup()) {
            chatMessage.setGroup_name(mChatSession.getName());
        }
        chatMessage.save();

        if (mChatSession == null) {
            mChatSession = new ChatSession();
        }

        mChatSession.setSessionId(mChatSession.getSessionId());
        mChatSession.setAvatar(mChatSession.getAvatar());
        mChatSession.setName(mChatSession.getName());
        mChatSession.setUid(mChatSession.getUid());
        mChatSession.setCreateTime(System.currentTimeMillis());
        mChatSession.setLastMessage(GsonUtils.serializedToJson(chatMessage));
        mChatSession.setCurrentLoginUserId(ChatHelper.getUserInfo().getUid());
        mChatSession.save();

        mChatMessageList.add(chatMessage);
        mChatAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //退出
        if (id == R.id.backIv) {
            finish();
        //个人信息
        } else if (id == R.id.personIv) {

        //文本框
        } else if (id == R.id.chatInputEditText) {
            actionMenuType = 0;
            updateActionMenu();
        //表情
        } else if (id == R.id.emoji_llt) {
            // Tapping the emoji button while the emoji panel is showing closes it. Tapping it from
            // any other state opens it. The voice button below works the same way with state 2.
            if (actionMenuType != 1) {
                actionMenuType = 1;
            } else {
                actionMenuType = 0;
            }
            updateActionMenu();
        //语音
        } else if (id == R.id.voice_llt) {
            if (actionMenuType != 2) {
                actionMenuType = 2;
            } else {
                actionMenuType = 0;
            }
            updateActionMenu();
        //图片
        } else if (id == R.id.picture_llt) {
            showPictureSelecter();
        //位置
        } else if (id == R.id.location_llt) {

        //发送
        } else if (id == R.id.sendTv) {
            // Empty input is not sent; otherwise the input is cleared and the list scrolls to the end.
            String text = chatInputEditText.getText().toString();
            if (text.trim().length() == 0) {
                return;
            }
            sendText(text);
            chatInputEditText.setText("");
            messageListView.setSelection(mChatMessageList.size());
        }
    }

    /**
     * The gallery shows images only and uses selection mode 1. The chosen image is cropped to a
     * 1:1 ratio and compressed.
     */
    private void showPictureSelecter() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(1)
                .compress(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .forResult(REQUEST_CODE_SELECT_IMAGE);//结果回调onActivityResult code
    }

    /**
     * Opening a panel hides the keyboard first, then shows the panel 300 ms later. Each delayed
     * runnable checks actionMenuType again, so a state changed within the delay does not reopen a
     * stale panel. State 0 hides the panel at once.
     */
    private void updateActionMenu() {
        if (actionMenuType == 0) {
            actionLayout.setVisibility(View.GONE);
        } else if (actionMenuType == 1) {
            InputMethodUtils.hideSoftInput(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (actionMenuType != 1) {
                        return;
                    }
                    actionLayout.setVisibility(View.VISIBLE);
                    emojiViewPager.setVisibility(View.VISIBLE);
                    recorderVoiceViewLayout.setVisibility(View.GONE);
                }
            }, 300);
        } else if (actionMenuType == 2) {
            InputMethodUtils.hideSoftInput(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (actionMenuType != 2) {
                        return;
                    }
                    actionLayout.setVisibility(View.VISIBLE);
                    emojiViewPager.setVisibility(View.GONE);
                    recorderVoiceViewLayout.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops this activity from getting ChatEvent deliveries after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread, so it can change the list and the adapter directly. Messages
     * with a sender id that ValidateUtils rejects are dropped. Messages for other sessions are
     * ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatEvent event) {
        ChatMessage chatMessage = event.getChatMessage();
        if (!ValidateUtils.isValidate(chatMessage.getFrom_chat_id()))
            return;

        if (chatMessage.getFrom_chat_id().equals(mChatSession.getSessionId())) {
            mChatMessageList.add(chatMessage);
            mChatAdapter.notifyDataSetChanged();

            // A message for this open session is shown at once, so the unread count is stored as
            // 0.
            mChatSession.setNotReadCount(0);
            mChatSession.save();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick sends nothing.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE://选择图片消息
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // selectMedia is replaced by each new result. The images are sent only when
                // ValidateUtils accepts the list.
                selectMedia = selectList;
                if (ValidateUtils.isValidate(selectMedia))
                    sendImages(selectMedia);
                break;
        }
    }
}
