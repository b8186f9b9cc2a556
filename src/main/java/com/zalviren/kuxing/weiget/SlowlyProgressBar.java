package com.zalviren.kuxing.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin horizontal progress line over a web page: shown while the page loads, gone at 100.
 */
public class SlowlyProgressBar extends ProgressBar {

    public SlowlyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        setVisibility(progress >= 100 ? GONE : VISIBLE);
    }
}
