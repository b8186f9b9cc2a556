/*
 * Records microphone audio into AMR files and plays clips back, reporting to listener interfaces.
 * Recording work runs on a private single-thread executor, so record, sendRecord and cancelRecord
 * take effect in call order. Results reach IRecoderListener through mHandler, which turns START,
 * SENDRECOING and CANCELRECOD messages into level, finish and cancel callbacks. The enum singleton
 * holds one recorder, one player and the current file, so there is one recording and one playback
 * at a time. Timestamps from record and sendRecord give the clip length.
 */
package com.im.chatim.ChatManager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum VoiceManager {
    INSTANCE;
    /**
     * These are the what codes sent through mHandler; START carries the level in decibels as its
     * obj.
     */
    public static final int START = 0;
    public static final int RECODING = 1;
    public static final int SENDRECOING = 2;
    public static final int CANCELRECOD = 3;
    /**
     * Wall-clock milliseconds taken on the calling thread by record and sendRecord. Their
     * difference is the length passed to stopedRecorder.
     */
    long start = 0;
    long end = 0;
    private String lastPlayUrl = "00";//最后一次播放的语音
    private File mRecAudioFile;
    private MediaPlayer mediaPlayer;
    private MediaRecorder mMediaRecorder;
    private IRecoderListener iRecoderListener;
    private IPlayListener iPlayListener;
    /**
     * BASE divides the raw maximum amplitude before the decibel conversion. SPACE is the delay in
     * milliseconds between level samples.
     */
    private int BASE = 600;
    private int SPACE = 300;// 间隔取样时间
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public void setiRecoderListener(IRecoderListener iRecoderListener) {
        this.iRecoderListener = iRecoderListener;
    }

    private void setiPlayListener(IPlayListener iPlayListener) {
        this.iPlayListener = iPlayListener;
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that first touches
     * INSTANCE. All listener callbacks from it run on that thread, and that thread must have a
     * Looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == START) {
                if (iRecoderListener != null) {
                    iRecoderListener.recording((Integer) msg.obj);
                }

            } else if (msg.what == SENDRECOING) {
                if (iRecoderListener != null) {
                    // The length passed here is end minus start in milliseconds.
                    iRecoderListener.stopedRecorder(mMediaRecorder, mRecAudioFile.getAbsoluteFile(), end - start);
                }
            } else if (msg.what == CANCELRECOD) {
                if (iRecoderListener != null) {
                    iRecoderListener.cancelRecorder();
                }
            }
        }
    };

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateRecoding();
        }
    };

    /**
     * Integer-divides the amplitude by BASE, and a ratio of 1 or less reports 0 dB. Example: an
     * amplitude of 6000 gives a ratio of 10 and 20 dB. The method reposts itself on mHandler every
     * SPACE milliseconds. The loop stops once sendRecord or cancelRecord sets the recorder to
     * null.
     */
    private void updateRecoding() {
        if (mMediaRecorder != null) {
            int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
            int db = 0;// 分贝
            if (ratio > 1)
                db = (int) (20 * Math.log10(ratio));
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            sendMessage(START, db);
        }
    }

    private void sendMessage(int id, Object b) {
        Message message = new Message();
        message.what = id;
        message.obj = b;
        mHandler.sendMessage(message);
    }

    public void record(final Context mContext) {
        start = System.currentTimeMillis();

        mExecutor.execute(new Runnable() {
            public void run() {
                synchronized (this) {
                    try {
                        // Stops any playback before the microphone starts.
                        stopPlay();
                        if (iRecoderListener != null) {
                            // This runs before the new MediaRecorder is created, so it receives
                            // the previous instance or null.
                            iRecoderListener.startRecorder(mMediaRecorder);

                        }
                        // 创建文件夹
                        File dir = new File(getCachDir(mContext));
                        dir.mkdirs();
                        // 创建音频文件,以UUID来命名
                        mRecAudioFile = new File(dir.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".amr");
                        mRecAudioFile.createNewFile();

                        // Resets an old recorder left over when record is called again without
                        // sendRecord or cancelRecord.
                        if (mMediaRecorder != null) {
                            mMediaRecorder.reset();
                        }
                        mMediaRecorder = new MediaRecorder();
                        // 从麦克风源进行录音
                        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
                        // Caps the clip at 90000 ms, which is 90 seconds.
                        mMediaRecorder.setMaxDuration(90000);
                        mMediaRecorder.prepare();
                        mMediaRecorder.start();
                        updateRecoding();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    public void sendRecord() {
        // end is captured at call time, before the queued stop runs, so the length reflects the
        // moment of the call.
        end = System.currentTimeMillis();

        mExecutor.execute(new Runnable() {
            public void run() {
                // Without an active recorder and file nothing happens, and the listener is not
                // notified.
                if (mRecAudioFile != null && mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    // Setting this to null also ends the level polling loop.
                    mMediaRecorder = null;
                    sendMessage(SENDRECOING, null);

                }
            }

        });
    }

    public void cancelRecord() {
        mExecutor.execute(new Runnable() {
            public void run() {
                if (mRecAudioFile != null && mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    // The cancel message is posted before the file is deleted, and the listener
                    // gets no file.
                    sendMessage(CANCELRECOD, null);
                    mRecAudioFile.delete();
                }
            }

        });
    }

    /**
     * Reuses one MediaPlayer. stopPlay notifies the previous listener before the new one is
     * stored. prepare is synchronous and blocks the caller. On any exception the file is deleted
     * and onPlayError is called.
     */
    public void playVoice(File file, IPlayListener iPlayListener) {
        if (mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
        }
        stopPlay();
        setiPlayListener(iPlayListener);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.prepare();
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.start();
            iPlayListener.startPlay(mediaPlayer);

        } catch (Exception e) {
            if (file!=null){
                file.delete();
            }
            if (iPlayListener!=null){
                iPlayListener.onPlayError();
            }
            e.printStackTrace();
        }
    }

    /**
     * Places clips under zingchat/voice below the external storage path. It falls back to the app
     * cache directory only when that path is null.
     */
    private String getCachDir(Context mContext) {
        StringBuilder sb = new StringBuilder();
        String sdcardpath = Environment.getExternalStorageDirectory().getPath();
        if (sdcardpath != null)
            return sb.append(sdcardpath).append(File.separator).append("zingchat").append(File.separator).append("voice").toString();
        else
            return sb.append(mContext.getCacheDir().getPath()).append(File.separator).append("zingchat").append(File.separator).append("voice").toString();
    }

    /**
     * The current listener is notified even when no player exists yet.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        if (iPlayListener != null) {
            iPlayListener.stopPlay(mediaPlayer);
        }
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
        }
    };

    /**
     * On completion the player is reset so it can take a new data source, and then the listener is
     * told.
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            iPlayListener.stopPlay(mediaPlayer);
        }
    };

    public interface IRecoderListener {
        void recording(int voiceDb);

        void stopedRecorder(MediaRecorder mMediaRecorder, File file, long len);

        void cancelRecorder();

        void startRecorder(MediaRecorder mMediaRecorder);
    }


    public interface IPlayListener {
        void startPlay(MediaPlayer mediaPlayer);//开始播放

        void stopPlay(MediaPlayer mediaPlayer);//停止播放

        void onPlayError();
    }
}
