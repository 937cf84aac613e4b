/*
 * Picture-in-picture manager, created on first getInstance. It holds one VideoView registered with
 * VideoViewManager under "pip", one FloatController and one FloatView, and tracks whether the
 * float window is showing. showPip moves the video into the float window under the float
 * controller, and closePip hides the window, detaches the video and posts an EventBus message. The
 * showing flag gates the other calls: release, startPlayback and pauseVideo act only while the
 * window is hidden, and showFloatWindow only while it shows. It also stores the news detail, the
 * activity class and the play position for the controls and for callers.
 */
package com.ralrara.framework.activity.video.widget;

import android.view.View;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

import com.ralrara.framework.activity.video.PlayerUtils;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * 画中画功能管理器，用于调取浮动窗口等类
 */
public class PipManager {
    private static PipManager instance;

    private VideoView videoView;
    private FloatView floatView;
    private FloatController floatController;
    private boolean showing;
    private NewsDetail newsDetail;
    private Class activityClass;
    /**
     * -1 means no position is recorded; release resets it to this value.
     */
    private int playPosition = -1;

    private PipManager() {
        videoView = new VideoView(NyApplication.getInstance());
        VideoViewManager.instance().add(videoView, "pip");
        floatController = new FloatController(NyApplication.getInstance());
        floatView = new FloatView(NyApplication.getInstance(), 0, 0);
    }

    public static PipManager getInstance() {
        if (null == instance) {
            synchronized (PipManager.class) {
                if (null == instance) {
                    instance = new PipManager();
                }
            }
        }
        return instance;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public NewsDetail getNewsDetail() {
        return newsDetail;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public boolean isShowing() {
        return showing;
    }

    //后台播放
    public boolean isPlayingInBackground() {
        return !showing && videoView.isPlaying();
    }

    //后台暂停播放
    public void pauseVideo() {
        if (!showing && videoView != null) {
            videoView.pause();
        }
    }

    public void release() {
        // Does nothing while the window is showing, so callers must call closePip first.
        if (showing) return;
        PlayerUtils.detach(videoView);
        videoView.release();
        videoView.setVideoController(null);
        playPosition = -1;
        activityClass = null;
    }

    //后台播放
    public void startPlayback() {
        if (showing) return;
        videoView.start();
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }

    public void showFloatWindow() {
        // Resumes playback and makes the window visible only when a window already exists;
        // otherwise it does nothing.
        if (showing) {
            videoView.start();
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public void setNewsDetail(NewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * The replacement view is not registered with VideoViewManager here.
     */
    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public void showPip() {
        if (showing) return;
        // A view can have only one parent, so the video is detached from wherever it sits before
        // addView.
        PlayerUtils.detach(videoView);
        videoView.setVideoController(floatController);
        // Seeds the controller with the current states so its buttons match the player as soon as
        // the window appears.
        floatController.setPlayState(videoView.getCurrentPlayState());
        floatController.setPlayerState(videoView.getCurrentPlayerState());
        floatView.addView(videoView);
        floatView.show();
        showing = true;
    }

    public void closePip() {
        if (!showing) return;
        floatView.hide();
        PlayerUtils.detach(videoView);
        showing = false;
        // Posted after showing is cleared, so subscribers see the manager already closed.
        EventBus.getDefault().post(new EventMessage("", "close_pip_view"));
    }

}
