/*
 * Shows one voice message in a chat list as a bubble and plays its audio when tapped. The layout,
 * the play-animation frames and the idle icon depend on whether the sender is the current user. A
 * tap marks the message played, then plays the local file if the message has a local path.
 * Otherwise it finds or downloads the remote file through FileUtil and OkGo before handing it to
 * VoiceManager. VoiceManager reports back through the play callbacks, which run a three-frame
 * image animation on the view's handler while isPlaying is true, and download or play errors go
 * back through the remote path.
 */
package com.im.chatim.ui.messageItemView;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.util.PathUtil;
import com.im.chatim.ChatHelper;
import com.im.chatim.ChatManager.VoiceManager;
import com.im.chatim.R;
import com.im.chatim.bean.ChatMessage;
import com.im.chatim.util.FileUtil;
import com.im.chatim.util.IDownLoadListener;
import com.im.chatim.util.LogCatUtil;
import com.im.chatim.util.ValidateUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class VoiceMessageItem extends AbstChatItem implements VoiceManager.IPlayListener,IDownLoadListener{

    /**
     * Index of the next animation frame in targetImage; updateUI steps it 0, 1, 2, 0 and so on.
     */
    int postion=0;

    public VoiceMessageItem(Context context, ChatMessage message, boolean needTime,
                            boolean isNearChat) {
        super(context);
        this.mNeedTime = needTime;
        this.mMessage = message;
        mContext = context;
        View parentView;
        // Field initializers such as toPlay, fromPlay and onClickListener run before this
        // constructor body, so they are already set here; a uid equal to the logged-in user's
        // selects the outgoing layout and frames.
        if (message.getUid().equals(ChatHelper.getUserInfo().getUid())) {
            parentView = LayoutInflater.from(context).inflate(R.layout.message_voice_to, this);
            targetImage=toPlay;
            defaultImage=R.mipmap.chat_voice_play;
        } else {
            parentView = LayoutInflater.from(context).inflate(R.layout.message_voice_from, this);
            targetImage=fromPlay;
            defaultImage=R.mipmap.chat_voice_play_from;
        }

        setLayout();
        OnClickListener clickListener = onClickListener;
        parentView.findViewById(R.id.session_content).setOnClickListener(clickListener);
    }

    public VoiceMessageItem(Context context, ChatMessage message, boolean needTime) {
        this(context, message, needTime, false);
    }

    private void setLayout() {
        setCommonLayout();
        if (mMessage==null){
            LogCatUtil.e("dana","显示语音消息未读："+mMessage.getPlayed());
        }
        //未读且不是自己发送的，显示。否则隐藏
        if (mMessage.getPlayed() == 0 && !mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
            findViewById(R.id.voiceMark).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.voiceMark).setVisibility(GONE);
        }
        //显示语音时长
        TextView im_chat_voiceTime = (TextView) findViewById(R.id.timesecend);  //秒
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < mMessage.getVoiceLength() / 1000; i++) {
            if (i < 5)
                number.append("  ");//高度对齐
            else
                number.append(" ");
        }
        if (mMessage.getUid().equals(ChatHelper.getUserInfo().getUid())) {
            // The length is in milliseconds and is shown as whole seconds by integer division, so
            // 4500 ms reads 4" and anything under 1000 ms reads 0".
            im_chat_voiceTime.setText(mMessage.getVoiceLength() / 1000 + "\"");
        } else {
            im_chat_voiceTime.setText(mMessage.getVoiceLength() / 1000 + "\"");
        }

        // updateUI draws into playImage, so the animation depends on setLayout having run in the
        // constructor.
        playImage=(ImageView) findViewById(R.id.play);
    }


    private View.OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            findViewById(R.id.voiceMark).setVisibility(GONE);
            // 更新 数据已读状态
            mMessage.setPlayed(1);
            // Saving the flag matters because setLayout hides the unread mark for any message
            // whose played value is not 0.
            mMessage.saveAsync();

            // 播放
            if (mMessage.getLocalUrl() == null){
                LogCatUtil.e("dana","点击网络语音");
                playRemoteVoice(mMessage.getContent());
            }else {
                LogCatUtil.e("dana","点击本地语音");
                File file = new File(mMessage.getLocalUrl());
                VoiceManager.INSTANCE.playVoice(file, VoiceMessageItem.this);
            }

        }
    };

    private int[] fromPlay = {R.mipmap.play_from_1, R.mipmap.play_from_2, R.mipmap.play_from_3};
    private int[] toPlay = {R.mipmap.play_to_1, R.mipmap.play_to_2, R.mipmap.play_to_3};
    private int[] targetImage;
    private int defaultImage;
    private ImageView playImage;
    private boolean isPlaying=false;

    /**
     * Each run draws the current frame, advances the index and reposts itself 300 ms later while
     * isPlaying is true; the first run after playback stops draws the idle icon instead and does
     * not repost. A detached view has a null handler, which also ends the loop.
     */
    private Runnable updateUI=new Runnable() {
        @Override
        public void run() {
            LogCatUtil.e("kim",
                    "播放声音动画="+targetImage[postion]);

            playImage.setImageResource(targetImage[postion]);
            //3帧动画 一帧一帧来
            if (postion<2){
                postion++;
            }else{
                postion=0;
            }
            if (isPlaying){
                if (getHandler()!=null) {
                    getHandler().postDelayed(updateUI, 300);
                }
            }else {
                playImage.setImageResource(defaultImage);
            }
        }
    };


    //播放远程语音
    private void playRemoteVoice(String url) {
        File file = FileUtil.getAMR(mContext,url);
        LogCatUtil.e("dana","网络语音 首次获取arm file= "+file);
        //音频文件存在 直接播放  否则下载
        if (file != null){
            LogCatUtil.e("dana","网络语音 获取arm file完成 准备播放"+file);
            VoiceManager.INSTANCE.playVoice(file, VoiceMessageItem.this);
            isPlaying=true;
        }else {
            LogCatUtil.e("dana","网络语音 arm file没有创建 开始创建");
            file = FileUtil.creatAMR(mContext,url);
            if (file != null && ValidateUtils.isValidate(url)){
                LogCatUtil.e("dana","网络语音 arm file创建完毕 开始下载");
                // The file goes into PathUtil's voice directory, named by the MD5 hex of the URL
                // plus .amr, so a given URL always maps to the same file name; the tag ties the
                // request to this item in OkGo.
                OkGo.get(url)
                        .tag(this)
                        .execute(new FileCallback(PathUtil.getInstance().getVoicePath() + File.separator, File.separator+ FileUtil.getMD5Hex(url)+".amr") {
                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                LogCatUtil.e("dana","语音下载完成");
                                downLoadEnd(file );
                            }
                        });
            }else {
                // Nothing is played and no callback fires here, so the animation never starts.
                LogCatUtil.e("dana","网络语音 arm file创建失败");
            }
        }
    }

    private long downloadId;


    private void playRemoteVoiceNow(String url) {

    }



    @Override
    public void startPlay(MediaPlayer mp) {
        // Called by VoiceManager when playback begins; posting updateUI starts the frame loop.
        isPlaying=true;
        if (getHandler()!=null) {
            getHandler().post(updateUI);
        }
    }

    @Override
    public void stopPlay(MediaPlayer mp) {
        // Only clears the flag; the next updateUI run restores the idle icon.
        isPlaying=false;
    }

    @Override
    public void startDownload(int total) {

    }

    @Override
    public void downloading(int progress) {

    }

    @Override
    public void downLoadEnd(File file) {
        VoiceManager.INSTANCE.playVoice(file, VoiceMessageItem.this);
        isPlaying=true;
    }

    @Override
    public void downLoadError() {
        // Retries through playRemoteVoice, which plays a file that getAMR returns or starts a new
        // download.
        playRemoteVoice(mMessage.getContent());
    }

    @Override
    public void onPlayError() {
        // A failure to play either a local or a remote file retries with the message content, not
        // the local path.
        playRemoteVoice(mMessage.getContent());
    }


}
