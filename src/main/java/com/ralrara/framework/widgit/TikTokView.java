/*
 * Inflates its cover and play-button layout into itself and reacts to the player through the
 * control-component callbacks. attach hands over the ControlWrapper that the click handler uses to
 * toggle playback, and onPlayStateChanged switches the cover and the button. The other callbacks
 * are empty, so visibility, progress and lock changes leave the view as it is.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbefen.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The control layer of a short-video page: the cover picture until playback starts, a play button
 * while paused, and a tap anywhere toggles play and pause.
 */
public class TikTokView extends FrameLayout implements IControlComponent {
    private final ImageView thumb;
    private final ImageView playBtn;
    private ControlWrapper controlWrapper;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this frame, so thumb and playBtn are found among its own children.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_controller, this, true);
        thumb = findViewById(R.id.iv_thumb);
        playBtn = findViewById(R.id.play_btn);
        // Taps before attach are ignored, because the wrapper is still null.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any state not listed leaves both views as they were. So the cover shown at STATE_IDLE
        // stays up until STATE_PLAYING or STATE_PAUSED arrives.
        switch (playState) {
            case VideoView.STATE_IDLE:
                thumb.setVisibility(VISIBLE);
                // Idle hides the play button, so only the cover shows.
                playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                thumb.setVisibility(GONE);
                // Pause shows the button over the current frame rather than the cover.
                playBtn.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
