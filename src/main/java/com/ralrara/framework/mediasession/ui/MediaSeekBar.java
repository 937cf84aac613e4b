/*
 * Animates the seek bar's progress in a straight line from one value to another over a given time,
 * so playback appears to advance without an update on every tick. Only one animator runs at a
 * time: starting a new one cancels the old one, and stopping leaves the bar where it is.
 */
package com.ralrara.framework.mediasession.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 音频进度条：播放时以动画推进进度，暂停时停止
 */
public class MediaSeekBar extends AppCompatSeekBar {

    /**
     * Animator now driving the progress, or null when none is running; it is replaced on each
     * start and cleared on stop.
     */
    private ValueAnimator mProgressAnimator;

    public MediaSeekBar(Context context) {
        super(context);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startProgressAnimation(int from, int to, int duration) {
        // Cancels any running animator first, so two animators never compete in calling
        // setProgress.
        stopProgressAnimation();
        // A negative duration is clamped to 0, because ValueAnimator rejects negative durations;
        // with 0 the bar jumps straight to the end value.
        mProgressAnimator = ValueAnimator.ofInt(from, to).setDuration(Math.max(duration, 0));
        // Linear timing keeps the bar moving at a constant rate, as playback does; the default
        // interpolator would speed up and then slow down.
        mProgressAnimator.setInterpolator(new LinearInterpolator());
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((int) animation.getAnimatedValue());
            }
        });
        mProgressAnimator.start();
    }

    public void stopProgressAnimation() {
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
            mProgressAnimator = null;
        }
    }
}
