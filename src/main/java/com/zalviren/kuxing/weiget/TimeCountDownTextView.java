/*
 * Displays a countdown in whole seconds once start() is called, keeps itself disabled while a
 * CountDownTimer runs, and calls the listener when the time is up. The timer field is both the
 * running countdown and the flag that setEnabled checks. onFinish and onDetachedFromWindow both
 * set it back to null.
 */
package com.zalviren.kuxing.weiget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Send-code button that counts down ("60s", "59s", ...) after start() and tells the listener when
 * the time is up.
 */
public class TimeCountDownTextView extends TextView {

    /**
     * Defaults to 60 000 ms. start() reads this value when it is called, so setCountDownTimes only
     * affects later starts.
     */
    private long countDownTimes = 60 * 1000L;
    /**
     * Non-null exactly while a countdown runs.
     */
    private CountDownTimer timer;
    private onCountDownFinishListener onCountDownFinishListener;

    public TimeCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 倒计时时长（毫秒）
     */
    public void setCountDownTimes(long countDownTimes) {
        this.countDownTimes = countDownTimes;
    }

    public void setOnCountDownFinishListener(onCountDownFinishListener listener) {
        this.onCountDownFinishListener = listener;
    }

    /**
     * While the countdown runs the button stays disabled, so a phone edit cannot enable a resend
     * before onFinish.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Calls made during a countdown leave the view disabled. After onFinish clears timer, the
        // caller must call setEnabled(true) again; nothing here re-enables the view.
        super.setEnabled(enabled && timer == null);
    }

    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        // Integer division, so 60 000 ms shows "60s" and 1 500 ms would show "1s".
        setText(countDownTimes / 1000 + "s");
        timer = new CountDownTimer(countDownTimes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up, so a second stays on screen until it has fully passed: 59 400 ms left
                // gives (59 400 + 999) / 1000 = 60, shown as "60s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a setEnabled(true) called from the listener
                // takes effect.
                timer = null;
                if (onCountDownFinishListener != null) {
                    onCountDownFinishListener.onFinish();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so no tick updates a detached view. Setting timer to null lets
        // setEnabled work again if the view is reattached.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface onCountDownFinishListener {
        void onFinish();
    }
}
