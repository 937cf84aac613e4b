/*
 * VideoPlayerView passes its VideoView to setMediaPlayer and calls updateProgress once a second
 * while playing. Dragging the seek bar only changes the played-time text; the actual seek happens
 * once, when the finger lifts. The seek bar runs from 0 to SEEK_MAX and is scaled to and from
 * milliseconds through the duration.
 */
package com.belvaren.ui.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solbefen.R;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Bottom bar of the player: played and total time, a seek bar over the buffered part, and the
 * full-screen button. It reads and seeks the player given to setMediaPlayer.
 */
public class VideoPlayerControllerView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Seek bar range; 1000 steps give a resolution of one thousandth of the duration.
     */
    private static final int SEEK_MAX = 1000;

    ImageView mFullScreenBtn;
    TextView mPlayTimeText;
    TextView mTotalTimeText;
    TextView mClearText;
    SeekBar mSeekBar;
    ProgressBar mCacheProgressBar;
    View mControllerBar;

    private MediaController.MediaPlayerControl mPlayer;

    public VideoPlayerControllerView(Context context) {
        this(context, null);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_player_controller_view, this, true);
        ButterKnife.bind(this);
        mSeekBar.setMax(SEEK_MAX);
        // The buffer bar runs 0 to 100 because getBufferPercentage answers a percent.
        mCacheProgressBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Shows the player's position, duration and buffered percent; nothing moves before the
     * duration is known.
     */
    public void updateProgress() {
        if (mPlayer == null) {
            return;
        }
        int duration = mPlayer.getDuration();
        if (duration <= 0) {
            return;
        }
        int position = mPlayer.getCurrentPosition();
        // The long math keeps 1000 times the position from overflowing int, which plain int math
        // would do past about 35 minutes. Position 60,000 ms of 240,000 gives 1000 * 60,000 /
        // 240,000 = 250.
        mSeekBar.setProgress((int) ((long) SEEK_MAX * position / duration));
        mCacheProgressBar.setProgress(mPlayer.getBufferPercentage());
        mPlayTimeText.setText(formatTime(position));
        mTotalTimeText.setText(formatTime(duration));
    }

    /**
     * Turns the screen between portrait and landscape.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.full_screen_btn && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            // Any orientation other than landscape, including unspecified, switches to landscape,
            // and landscape switches to portrait.
            activity.setRequestedOrientation(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mPlayer != null) {
            // Shows the time the thumb points at, without seeking.
            mPlayTimeText.setText(formatTime((int) ((long) mPlayer.getDuration() * progress / SEEK_MAX)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mPlayer != null) {
            // Progress 500 on a 240,000 ms video seeks to 240,000 * 500 / 1000 = 120,000 ms.
            mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / SEEK_MAX));
        }
    }

    /**
     * mm:ss, or h:mm:ss from one hour on.
     */
    static String formatTime(int timeMs) {
        // Fractions of a second are dropped. 3,725,000 ms is 3725 s, which gives hours 1, minutes
        // 2, seconds 5 and "1:02:05"; 65,000 ms gives "01:05".
        int totalSeconds = timeMs / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language.
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
