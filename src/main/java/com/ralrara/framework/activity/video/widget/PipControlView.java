/*
 * Control overlay for the floating player. It inflates a play button, loading spinner, close
 * button and skip button. The ControlWrapper given in attach sends play-state changes, and each
 * state sets which of the play button and spinner shows. Clicks close the window and release the
 * player through PipManager, toggle playback through the wrapper, or open PipManager's stored
 * activity with the current news detail. attach must run before a play click or play state 7,
 * because both use the wrapper.
 */
package com.ralrara.framework.activity.video.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.core.HttpClient;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 悬浮控制器
 */
public class PipControlView extends FrameLayout implements IControlComponent, View.OnClickListener {

    private ImageView mStartPlayButton;
    private ProgressBar mLoadingView;
    private ImageView mClose;
    /**
     * Set only in attach and null before it.
     */
    private ControlWrapper mControlWrapper;

    public PipControlView(@NonNull Context context) {
        this(context, null);
    }

    public PipControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PipControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_float_controller, this, true);
        mStartPlayButton = (ImageView) findViewById(R.id.start_play);
        mLoadingView = (ProgressBar) findViewById(R.id.loading);
        mClose = (ImageView) findViewById(R.id.btn_close);
        mClose.setOnClickListener(this);
        mStartPlayButton.setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            if (mStartPlayButton.getVisibility() == VISIBLE) {
                return;
            }
            mStartPlayButton.setVisibility(VISIBLE);
            mStartPlayButton.startAnimation(anim);
        } else {
            if (mStartPlayButton.getVisibility() == GONE) {
                return;
            }
            mStartPlayButton.setVisibility(GONE);
            mStartPlayButton.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Play states arrive as ints from the player library. Cases -1 and 5 call bringToFront so
        // this overlay draws above its siblings. The play button's selected flag is set in case 3,
        // cleared in cases 0 and 4, and matched to isPlaying in case 7.
        switch (playState) {
            case -1:
                mLoadingView.setVisibility(GONE);
                mStartPlayButton.setVisibility(GONE);
                bringToFront();
                break;
            case 0:
                mStartPlayButton.setSelected(false);
                mStartPlayButton.setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                break;
            case 1:
                mStartPlayButton.setVisibility(GONE);
                mLoadingView.setVisibility(VISIBLE);
                break;
            case 2:
                mStartPlayButton.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                break;
            case 3:
                mStartPlayButton.setSelected(true);
                mStartPlayButton.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                break;
            case 4:
                mStartPlayButton.setSelected(false);
                mStartPlayButton.setVisibility(VISIBLE);
                mLoadingView.setVisibility(GONE);
                break;
            case 5:
                bringToFront();
                break;
            case 6:
                mStartPlayButton.setVisibility(GONE);
                mLoadingView.setVisibility(VISIBLE);
                break;
            case 7:
                mStartPlayButton.setVisibility(GONE);
                mLoadingView.setVisibility(GONE);
                mStartPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            default:
                break;
        }
    }

    /**
     * Player-state, progress and lock callbacks are left empty, so this view reacts only to play
     * states and visibility.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            // closePip must run first. release returns early while the window is showing, so
            // without this order it would do nothing.
            PipManager.getInstance().closePip();
            PipManager.getInstance().release();
        } else if (id == R.id.start_play) {
            mControlWrapper.togglePlay();
        } else if (id == R.id.btn_skip) {
            // Does nothing when no activity class is stored; PipManager.release resets it to null.
            if (null != PipManager.getInstance().getActivityClass()) {
                Intent intent = new Intent(getContext(), PipManager.getInstance().getActivityClass());
                intent.putExtra("vr", false);
                intent.putExtra("categoryId", "30");
                intent.putExtra("nativeItem", true);
                // The news detail is sent as JSON using the app's shared Gson instance, under the
                // "data" extra.
                intent.putExtra("data", HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(PipManager.getInstance().getNewsDetail()));
                // NEW_TASK lets startActivity work even when getContext() is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        }
    }
}
