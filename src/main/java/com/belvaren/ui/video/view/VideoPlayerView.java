/*
 * Wraps a VideoView created in code and placed in mVideoContainer. The same VideoView goes to the
 * controller bar as its MediaPlayerControl, so both read and seek one player. setPlaying is the
 * one place that records the playing state, starts or stops the once-a-second progress refresh and
 * redraws the buttons; start, pause, release and the completion and error listeners all go through
 * it. Touch events feed a GestureDetector whose scroll callback calls onDrag, and onTouchEvent
 * ends the drag on up or cancel. setVideoList must come before play, previous or next, since play
 * reads its index from that list.
 */
package com.belvaren.ui.video.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.solbefen.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Plays a list of videos: play/pause, previous and next buttons, a loading circle while the video
 * prepares or buffers, and the bottom controller bar. A tap shows or hides the buttons and the
 * bar. A horizontal drag seeks, a vertical drag on the right half sets the volume and on the left
 * half the screen brightness, each with its overlay while dragging.
 */
public class VideoPlayerView extends FrameLayout {
    /**
     * Drag modes. mGesture keeps one mode for a whole drag, and endDrag puts it back to
     * GESTURE_NONE.
     */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SEEK = 1;
    private static final int GESTURE_VOLUME = 2;
    private static final int GESTURE_BRIGHTNESS = 3;

    RelativeLayout mVideoContainer;
    VideoPlayerControllerView mVideoPlayerControllerView;
    ProgressBar mProgressBar;
    ImageView mVideoPlayButton;
    ImageView upVideoIv;
    ImageView nextVideoIv;
    RelativeLayout videoListPlayRl;
    LinearLayout mVideoVolumeView;
    ProgressBar mVideoVolumeProgress;
    LinearLayout mVideoBrightnessView;
    ProgressBar mVideoBrightnessProgress;
    View mVideoChangeProgressView;
    ImageView mVideoChangeProgressIcon;
    TextView mVideoChangeProgressCurrPro;
    TextView mVideoChangeProgressTotal;
    ProgressBar mVideoChangeProgressBar;

    private final VideoView mVideoView;
    private final AudioManager mAudioManager;
    private final GestureDetector mGestureDetector;
    /**
     * Empty at first, so the updateButtons call in the constructor disables both previous and
     * next: position 0 is not above 0 and not below size minus one, which is -1.
     */
    private List<String> mVideoUrls = new ArrayList<>();
    private int mPosition;
    private boolean mPlaying;

    private int mGesture = GESTURE_NONE;
    private int mStartPosition;
    /**
     * -1 means no seek target yet; endDrag seeks only when a drag has set this to 0 or more.
     */
    private int mSeekPosition = -1;
    /**
     * Start values are taken once, when a drag's mode is chosen. Each move recomputes from them
     * and the total offset, so rounding does not build up over events.
     */
    private int mStartVolume;
    private float mStartBrightness;

    /**
     * Reposts itself every second. setPlaying removes it before posting, so only one chain runs at
     * a time.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            mVideoPlayerControllerView.updateProgress();
            postDelayed(this, 1000);
        }
    };

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true);
        ButterKnife.bind(this);
        mVideoView = new VideoView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoContainer.addView(mVideoView, params);
        // VideoView implements MediaController.MediaPlayerControl, so the bar reads position,
        // duration and buffer from it and seeks it.
        mVideoPlayerControllerView.setMediaPlayer(mVideoView);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressBar.setVisibility(GONE);
                // updateProgress does nothing before the duration is known, so this is the first
                // call that fills the bar.
                mVideoPlayerControllerView.updateProgress();
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mProgressBar.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    mProgressBar.setVisibility(GONE);
                }
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setPlaying(false);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mProgressBar.setVisibility(GONE);
                setPlaying(false);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and does not go on to call the completion listener.
                return true;
            }
        });
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Answering true on down lets the detector go on to report taps and scrolls for
                // this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Both layers take the opposite of the button layer's current visibility, so they
                // show and hide together.
                int visibility = videoListPlayRl.getVisibility() == VISIBLE ? GONE : VISIBLE;
                videoListPlayRl.setVisibility(visibility);
                mVideoPlayerControllerView.setVisibility(visibility);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without the down event there is no starting point to measure from.
                if (e1 == null) {
                    return false;
                }
                // Y grows downwards on screen, so e1 minus e2 makes an upward drag positive. The
                // direction flag compares only this event's step, and onDrag uses it only on the
                // first move.
                onDrag(e1, e2.getX() - e1.getX(), e1.getY() - e2.getY(), Math.abs(distanceX) >= Math.abs(distanceY));
                return true;
            }
        });
        updateButtons();
    }

    /**
     * Plays urls from the given index on; previous and next move through the list.
     */
    public void setVideoList(List<String> urls, int position) {
        mVideoUrls = urls;
        play(position);
    }

    public void play(int position) {
        mPosition = position;
        // The loading circle stays until onPrepared or the error listener hides it.
        mProgressBar.setVisibility(VISIBLE);
        mVideoView.setVideoPath(mVideoUrls.get(position));
        // Called right away; VideoView records the request and begins playing once the new path is
        // prepared.
        start();
    }

    public void start() {
        mVideoView.start();
        setPlaying(true);
    }

    public void pause() {
        mVideoView.pause();
        setPlaying(false);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getPosition() {
        return mPosition;
    }

    public void release() {
        mVideoView.stopPlayback();
        setPlaying(false);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_play_btn:
                if (mPlaying) {
                    pause();
                } else {
                    start();
                }
                break;
            case R.id.up_video_iv:
                // These are the same bounds updateButtons uses to enable the buttons, so a press
                // at either end of the list does nothing.
                if (mPosition > 0) {
                    play(mPosition - 1);
                }
                break;
            case R.id.next_video_iv:
                if (mPosition < mVideoUrls.size() - 1) {
                    play(mPosition + 1);
                }
                break;
            default:
                break;
        }
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        // Removing first means two calls with true still leave a single update chain.
        removeCallbacks(mProgressUpdater);
        if (playing) {
            post(mProgressUpdater);
        }
        updateButtons();
    }

    private void updateButtons() {
        mVideoPlayButton.setImageResource(mPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        upVideoIv.setEnabled(mPosition > 0);
        nextVideoIv.setEnabled(mPosition < mVideoUrls.size() - 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        // The detector has no callback for the end of a scroll, so up and cancel are caught here
        // to apply the seek and hide the overlays.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            endDrag();
        }
        return true;
    }

    /**
     * deltaX is the drag to the right, deltaY the drag upwards, both from where the finger went
     * down. The first move decides what the drag changes.
     */
    private void onDrag(MotionEvent down, float deltaX, float deltaY, boolean horizontal) {
        // Once chosen, the mode holds until endDrag, even if the finger later changes direction.
        if (mGesture == GESTURE_NONE) {
            if (horizontal) {
                mGesture = GESTURE_SEEK;
                mStartPosition = mVideoView.getCurrentPosition();
            } else if (down.getX() > getWidth() / 2f) {
                mGesture = GESTURE_VOLUME;
                mStartVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            } else {
                mGesture = GESTURE_BRIGHTNESS;
                mStartBrightness = getBrightness();
            }
        }
        if (mGesture == GESTURE_SEEK) {
            int duration = mVideoView.getDuration();
            if (duration <= 0 || getWidth() == 0) {
                return;
            }
            // A drag across the full width moves one full duration. With width 1000 px, duration
            // 200,000 ms, start 50,000 ms and a drag of 250 px right: 50,000 + 0.25 * 200,000 =
            // 100,000 ms. The result is clamped to 0 through duration.
            mSeekPosition = Math.max(0, Math.min(duration, mStartPosition + (int) (deltaX / getWidth() * duration)));
            mVideoChangeProgressIcon.setImageResource(deltaX >= 0 ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew);
            mVideoChangeProgressCurrPro.setText(VideoPlayerControllerView.formatTime(mSeekPosition));
            mVideoChangeProgressTotal.setText(VideoPlayerControllerView.formatTime(duration));
            mVideoChangeProgressBar.setMax(100);
            mVideoChangeProgressBar.setProgress((int) (100L * mSeekPosition / duration));
            mVideoChangeProgressView.setVisibility(VISIBLE);
        } else if (mGesture == GESTURE_VOLUME) {
            if (getHeight() == 0) {
                return;
            }
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A drag over the full height moves the whole volume range. With height 1000 px, max
            // 15, start 5 and a drag of 400 px up: 5 + (int) 6.0 = 11. A drag down past 0 is
            // clamped to 0.
            int volume = Math.max(0, Math.min(max, mStartVolume + (int) (deltaY / getHeight() * max)));
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            mVideoVolumeProgress.setMax(100);
            // Guards the division when the stream reports a maximum of 0.
            mVideoVolumeProgress.setProgress(max == 0 ? 0 : volume * 100 / max);
            mVideoVolumeView.setVisibility(VISIBLE);
        } else if (mGesture == GESTURE_BRIGHTNESS) {
            if (getHeight() == 0 || !(getContext() instanceof Activity)) {
                return;
            }
            // The full height covers the whole 0 to 1 range. With start 0.5, height 1000 px and a
            // drag of 300 px down: 0.5 - 0.3 = 0.2. The lower bound of 0.01 keeps the value from
            // reaching 0.
            float brightness = Math.max(0.01f, Math.min(1f, mStartBrightness + deltaY / getHeight()));
            WindowManager.LayoutParams attributes = ((Activity) getContext()).getWindow().getAttributes();
            attributes.screenBrightness = brightness;
            ((Activity) getContext()).getWindow().setAttributes(attributes);
            mVideoBrightnessProgress.setMax(100);
            mVideoBrightnessProgress.setProgress((int) (brightness * 100));
            mVideoBrightnessView.setVisibility(VISIBLE);
        }
    }

    /**
     * The window's brightness, or the middle when it follows the system setting.
     */
    private float getBrightness() {
        if (getContext() instanceof Activity) {
            float brightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative value, such as BRIGHTNESS_OVERRIDE_NONE, means the window follows the
            // system setting.
            if (brightness >= 0) {
                return brightness;
            }
        }
        return 0.5f;
    }

    /**
     * A seek drag seeks once, when the finger lifts; the overlays go away.
     */
    private void endDrag() {
        if (mGesture == GESTURE_SEEK && mSeekPosition >= 0) {
            // Seeking once at the end avoids a seek for every move event. The bar is refreshed at
            // once instead of waiting for the next tick.
            mVideoView.seekTo(mSeekPosition);
            mVideoPlayerControllerView.updateProgress();
        }
        mGesture = GESTURE_NONE;
        mSeekPosition = -1;
        mVideoChangeProgressView.setVisibility(GONE);
        mVideoVolumeView.setVisibility(GONE);
        mVideoBrightnessView.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting refresh when the view leaves its window.
        removeCallbacks(mProgressUpdater);
    }
}
