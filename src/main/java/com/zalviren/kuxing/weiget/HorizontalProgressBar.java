/*
 * Draws a rounded track with a rounded progress bar on top, filled in proportion to a value from 0
 * to 100. The drawn length is currentProgress times animatedFraction: startProgressAnimation
 * sweeps the fraction from 0 to 1 over one second, and onDraw scales whatever progress is set at
 * each frame. The animator is cancelled when a new animation starts and when the view leaves the
 * window.
 */
package com.zalviren.kuxing.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar showing a progress of 0..100 (image upload). startProgressAnimation grows the
 * bar from empty to the current progress; a later setCurrentProgress moves it at once.
 */
public class HorizontalProgressBar extends View {

    private static final long ANIMATION_DURATION = 1000;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int currentProgress;
    /**
     * Share of currentProgress drawn, 0..1; below 1 only while the start animation runs.
     */
    private float animatedFraction = 1f;
    private ValueAnimator animator;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setColor(Color.parseColor("#E53935"));
    }

    public void setCurrentProgress(int progress) {
        // Clamped to the range: 130 draws as 100 and -5 as 0.
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startProgressAnimation() {
        // Cancelling first keeps a single animator writing animatedFraction.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(animation -> {
            animatedFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the height as the radius makes both ends fully round.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // Example: progress 60 halfway through the animation draws 60 × 0.5 / 100 = 0.3 of the
        // track width.
        float shown = currentProgress * animatedFraction / 100f;
        if (shown > 0) {
            rect.set(left, top, left + (right - left) * shown, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
