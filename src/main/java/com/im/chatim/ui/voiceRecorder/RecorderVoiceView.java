/*
 * Provides a hold-to-talk recorder: pressing the record button image starts an EaseVoiceRecorder
 * and plays a short grow-then-shrink animation. Dragging right tracks whether the finger is over
 * the delete icon. Releasing either discards the recording or stops it and passes the file path
 * and length to the registered VoiceRecorderCallback. Gesture state lives in fields that
 * ACTION_DOWN sets and later MOVE and UP events read, so each gesture must begin with a press. The
 * value returned by stopRecoding selects between the callback and a toast, and a cancelled gesture
 * discards the recording.
 */
package com.im.chatim.ui.voiceRecorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.im.chatim.ChatHelper;
import com.im.chatim.R;

/**
 * 说说语音View
 */

public class RecorderVoiceView extends FrameLayout {
    private ImageView recorderButtonIv;         // 录音背景Iv
    private ImageView recorderDeleteIv;         // 录音删除Iv
    private TextView tv_line;                   // 黑色线
    private TextView status_tv;                 // 录音状态文字
    private EaseVoiceRecorder voiceRecorder;    //  录音器

    /**
     * Passed to the recorder when it is created; its handleMessage ignores every message, so
     * nothing the recorder posts changes this view.
     */
    protected Handler micImageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

        }
    };
    /**
     * Press position in recorderButtonIv's coordinates, captured on ACTION_DOWN and used as the
     * origin for every MOVE offset.
     */
    private float dx;
    private float dy;
    private int recorderButtonWidth;
    private int recorderButtonHeight;
    private int deleteButtonHeight;
    private int deleteButtonwidth;
    /**
     * Vertical offset of the delete icon's top edge in the record button's coordinates, assuming
     * the icon is centred beside the button; e.g. a 120 px button and a 60 px icon give 30.
     */
    private int singleTouchOutRangeHeight;
    private int lineWidth;
    private float mx;
    private float my;
    private float mxv;
    private float mxy;

    // 是否需要删除录音
    private boolean isDeleteRecorder;
    /**
     * May be null, in which case finished recordings are not delivered.
     */
    private VoiceRecorderCallback mVoiceRecorderCallback;

    public interface VoiceRecorderCallback {
        /**
         * Called only on ACTION_UP, with the recorder's file path and the length from
         * stopRecoding, when that length is positive and not FILE_INVALID.
         */
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    /**
     * 录音回调地址
     *
     * @param voiceRecorderCallback 回调监听地址
     */
    public void setVoiceRecorderCallback(VoiceRecorderCallback voiceRecorderCallback) {
        this.mVoiceRecorderCallback = voiceRecorderCallback;
    }

    public RecorderVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public RecorderVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View mRootView = LayoutInflater.from(getContext()).inflate(R.layout.voice_recorder, null);
        recorderButtonIv = (ImageView) mRootView.findViewById(R.id.recorderButtonIv);
        recorderDeleteIv = (ImageView) mRootView.findViewById(R.id.recorderDeleteIv);
        tv_line = (TextView) mRootView.findViewById(R.id.tv_line);
        status_tv = (TextView) mRootView.findViewById(R.id.status_tv);
        setTouchListener();
        addView(mRootView);
        voiceRecorder = new EaseVoiceRecorder(micImageHandler);
    }

    /**
     * 设置触摸监听事件
     * 长按：按住位于"recorderButtonIv"录音
     * 取消发送：向右滑动到"recorderDeleteIv"上后松手
     */
    private void setTouchListener() {
        recorderButtonIv.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //  获取当前"recorderButtonIv"的宽高
                        recorderButtonWidth = recorderButtonIv.getWidth();
                        recorderButtonHeight = recorderButtonIv.getHeight();

                        // 设置"recorderDeleteIv"发高
                        deleteButtonwidth = recorderDeleteIv.getWidth();
                        deleteButtonHeight = recorderDeleteIv.getHeight();

                        // 不需要"recorderDeleteIv"离开"recorderButtonIv"的距离
                        singleTouchOutRangeHeight = (recorderButtonHeight - deleteButtonHeight) / 2;

                        lineWidth = tv_line.getWidth();

                        dx = event.getX();
                        dy = event.getY();
                        // Every gesture starts out keeping the recording; only a MOVE over the
                        // delete area flips this.
                        isDeleteRecorder = false;

                        // 播放录音按钮点击的动画
                        ScaleAnimation animation = new ScaleAnimation(
                                1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        // Keeping the 1.1 scale after the 200 ms grow lets onAnimationEnd start
                        // the reverse 200 ms shrink from there without a jump.
                        animation.setFillAfter(true);
                        animation.setDuration(200);
                        animation.setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ScaleAnimation animation2 = new ScaleAnimation(
                                        1.1f, 1f, 1.1f, 1f, Animation.RELATIVE_TO_SELF,
                                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                animation2.setFillAfter(true);
                                animation2.setDuration(200);
                                recorderButtonIv.setAnimation(animation2);
                                animation2.startNow();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        recorderButtonIv.setAnimation(animation);
                        animation.startNow();

                        status_tv.setText("正在录音");

                        // 开始录音
                        voiceRecorder.startRecording(ChatHelper.getAppContext());
                        break;
                    case MotionEvent.ACTION_MOVE:           //  事件执行
                        mx = event.getX();
                        my = event.getY();
                        // The three branches below split on where the press started vertically:
                        // above, beside or below the delete icon's span. All reduce to one hit
                        // test: with W, H the button size, Dw, Dh the icon size, L the line width
                        // and S the offset, mx must lie between W+L and W+L+Dw and my between S
                        // and S+Dh.
                        mxv = mx - dx;
                        mxy = my - dy;

                        // 按下点位于按钮上部区域
                        if (0 < dy && dy < singleTouchOutRangeHeight) {
                            // Example with W=H=120, Dw=Dh=60, L=40, so S=30, and a press at (60,
                            // 20): moving to (180, 50) gives mxv=120, inside (100, 160), and
                            // mxy=30, inside (10, 70), so the recording is marked for deletion.
                            if (mx > dx && my > dy) {
                                if (mxv > recorderButtonWidth - dx + lineWidth
                                        && mxv < recorderButtonWidth - dx + lineWidth + deleteButtonwidth
                                        && mxy > singleTouchOutRangeHeight - dy
                                        && mxy < singleTouchOutRangeHeight - dy + deleteButtonHeight) {
                                    isDeleteRecorder = true;
                                } else {
                                    isDeleteRecorder = false;
                                }
                            } else {
                                isDeleteRecorder = false;
                            }
                        } else if (dy > singleTouchOutRangeHeight && dy < singleTouchOutRangeHeight + deleteButtonHeight) {
                            if (mx > dx) {
                                if (mxv > recorderButtonWidth - dx + lineWidth
                                        && mxv < recorderButtonWidth - dx + lineWidth + deleteButtonwidth) {
                                    if (dy > my) {
                                        if (Math.abs(mxy) < dy - singleTouchOutRangeHeight) {
                                            isDeleteRecorder = true;
                                        } else {
                                            isDeleteRecorder = false;
                                        }
                                    } else {
                                        if (mxy < recorderButtonHeight - singleTouchOutRangeHeight - dy) {
                                            isDeleteRecorder = true;
                                        } else {
                                            isDeleteRecorder = false;
                                        }
                                    }
                                } else {
                                    isDeleteRecorder = false;
                                }
                            } else {
                                isDeleteRecorder = false;
                            }
                        } else if (dy > singleTouchOutRangeHeight + deleteButtonHeight && dy < recorderButtonHeight) {
                            // The finger must move up far enough to land inside the icon's span,
                            // between S and S + Dh.
                            if (mx > dx && my < dy) {
                                if (mxv > recorderButtonWidth - dx + lineWidth
                                        && mxv < recorderButtonWidth - dx + lineWidth + deleteButtonwidth
                                        && Math.abs(mxy) > dy - singleTouchOutRangeHeight - deleteButtonHeight
                                        && Math.abs(mxy) < dy - singleTouchOutRangeHeight) {
                                    isDeleteRecorder = true;
                                } else {
                                    isDeleteRecorder = false;
                                }
                            } else {
                                isDeleteRecorder = false;
                            }
                        }

                        // A press with dy exactly at S, at S + Dh, or outside 0 to H matches no
                        // branch, so the flag keeps its value from the previous event.
                        if (isDeleteRecorder) {
                            recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete_check));
                            status_tv.setText("松手删除录音");
                        } else {
                            recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete));
                            status_tv.setText("正在录音");
                        }
                        requestLayout();
                        break;
                    case MotionEvent.ACTION_UP:
                        // 松手后的事件执行
                        if (isDeleteRecorder) {
                            discardRecording();
                        } else {
                            // 设置录音
                            try {
                                // Any exception from stopping or from the callback is caught below
                                // and reported as a send failure.
                                int length = voiceRecorder.stopRecoding();
                                // A positive length is treated as a finished recording and handed
                                // on with its file path; 401 is the recorder's "no usable file".
                                if (length > 0 && length != EaseVoiceRecorder.FILE_INVALID) {
                                    if (mVoiceRecorderCallback != null) {
                                        mVoiceRecorderCallback.onVoiceRecordComplete(voiceRecorder.getVoiceFilePath(), length);
                                    }
                                } else if (length == 401) {
                                    Toast.makeText(getContext(), R.string.recording_without_permission, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), R.string.the_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Runs after either branch, so the icon and hint text are reset after
                        // every release.
                        recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete));
                        status_tv.setText("按住说话");
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The system sends CANCEL when the gesture is taken away, for example by a
                        // scrolling parent, so the recording is dropped rather than sent.
                        discardRecording();
                        recorderDeleteIv.setBackground(ContextCompat.getDrawable(getContext(), R.mipmap.recorder_delete));
                        status_tv.setText("按住说话");
                        break;
                    default:
                        break;
                }
                // Returning true, including for ACTION_DOWN, is what makes this view keep
                // receiving the MOVE and UP events of the gesture.
                return true;
            }
        });

    }

    /**
     * 取消录音
     */
    public void discardRecording() {
        try {
            // Only an active recording is discarded; exceptions from the recorder are caught here
            // and not passed on to callers such as the UP and CANCEL branches.
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }
}
