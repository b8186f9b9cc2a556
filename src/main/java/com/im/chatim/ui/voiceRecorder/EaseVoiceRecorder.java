/*
 * Owns one MediaRecorder at a time. startRecording builds and starts it, then launches a polling
 * thread; stopRecoding or discardRecording stop and release it, and a new start is needed
 * afterwards. The isRecording flag and the recorder field are shared with the polling thread,
 * which ends when the flag clears or the recorder becomes null. voiceFilePath keeps the last path
 * even after the recorder is released.
 */
package com.im.chatim.ui.voiceRecorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import com.hyphenate.util.PathUtil;
import com.im.chatim.util.LogCatUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message at a time with MediaRecorder (AMR-NB, mono, 8 kHz) into the IM voice
 * folder. While recording, the microphone level (0-13) is sent to the handler every 100 ms as
 * message.what. stopRecoding returns the length in whole seconds, or FILE_INVALID (401) when no
 * usable file was written.
 */
public class EaseVoiceRecorder {
    public static final int FILE_INVALID = 401;
    private static final String EXTENSION = ".amr";

    private MediaRecorder recorder;
    private boolean isRecording = false;
    private long startTime;
    private String voiceFilePath = null;
    private File file;
    private Handler handler;

    public EaseVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts a new recording (any running one is discarded). Returns the file path, or null when
     * the recorder could not start.
     */
    public String startRecording(Context appContext) {
        // Cleared first so a failed start leaves no file from the previous recording attached.
        file = null;
        try {
            // An earlier recorder is released here without stop().
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);
            File dir = PathUtil.getInstance().getVoicePath();
            // The folder must exist before prepare() opens the output file.
            if (dir != null && !dir.exists()) dir.mkdirs();
            // The name comes from the current time in milliseconds. If the folder is null, the
            // name alone becomes the path.
            voiceFilePath = new File(dir, "voice" + System.currentTimeMillis() + EXTENSION).getAbsolutePath();
            file = new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            // Set before start() so the catch can reset it if start throws. The polling thread is
            // launched only after the whole try has succeeded.
            isRecording = true;
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogCatUtil.e("voice", "prepare() failed: " + e.getMessage());
            isRecording = false;
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            return null;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        // A local copy, so a stop on another thread that nulls the field between
                        // the check and the call cannot cause a NullPointerException. A call on a
                        // released recorder throws instead, and the catch ends the loop.
                        MediaRecorder current = recorder;
                        if (current == null) break;
                        // getMaxAmplitude is 0 to 32767, scaled down with integer division: 16384
                        // * 13 / 32767 = 6, and 32767 gives 13.
                        int level = current.getMaxAmplitude() * 13 / 0x7FFF;
                        if (handler != null) handler.sendEmptyMessage(level);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                    LogCatUtil.e("voice", e.toString());
                }
            }
        }).start();
        // Measured from just after the recorder started.
        startTime = System.currentTimeMillis();
        LogCatUtil.d("voice", "start voice recording to file:" + file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    /** Stops the recording and deletes its file. */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                LogCatUtil.e("voice", "discard: " + e.getMessage());
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists() && !file.isDirectory()) {
                file.delete();
            }
            isRecording = false;
        }
    }

    /** Stops the recording; the length in seconds, FILE_INVALID, or 0 when nothing was recording. */
    public int stopRecoding() {
        if (recorder != null) {
            // Cleared before stopping so the polling thread leaves its loop.
            isRecording = false;
            try {
                // If stop() throws, the finally still releases the recorder and the exception
                // reaches the caller with no result code.
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
            if (file == null || !file.exists() || !file.isFile()) {
                return FILE_INVALID;
            }
            // An empty file is deleted and counted as invalid.
            if (file.length() == 0) {
                file.delete();
                return FILE_INVALID;
            }
            // Truncates to whole seconds: 3,400 ms gives 3, and under a second gives 0.
            int seconds = (int) (System.currentTimeMillis() - startTime) / 1000;
            LogCatUtil.d("voice", "voice recording finished. seconds:" + seconds + " file length:" + file.length());
            return seconds;
        }
        return 0;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}
