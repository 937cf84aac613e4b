/*
 * Binds a VideoPlayerView's sixteen child views to its fields by resource id. It also routes
 * clicks on the play, previous and next buttons to a single onClick on the target. The constructor
 * finds and casts every view, each through a ButterKnife required lookup that throws if an id is
 * missing or has the wrong type. unbind clears the fields, detaches the three listeners, and must
 * not be called twice.
 */
package com.belvaren.ui.video.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class VideoPlayerView_ViewBinding implements Unbinder {
  private VideoPlayerView target;

  /**
   * These three views keep their own references because they carry listeners that unbind must
   * remove after the target fields are already null.
   */
  private View playButtonView;
  private View upVideoView;
  private View nextVideoView;

  @UiThread
  public VideoPlayerView_ViewBinding(VideoPlayerView target) {
    // The target is both owner and search root, so the ids must resolve inside this player view's
    // own hierarchy.
    this(target, target);
  }

  @UiThread
  public VideoPlayerView_ViewBinding(final VideoPlayerView target, View source) {
    this.target = target;

    View view;
    target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_player_view_container, "field 'mVideoContainer'", RelativeLayout.class);
    // The nested controller view is cast to its custom class here; its own children are bound
    // separately through its own binding.
    target.mVideoPlayerControllerView = Utils.findRequiredViewAsType(source, R.id.videoControllerView, "field 'mVideoPlayerControllerView'", VideoPlayerControllerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'mProgressBar'", ProgressBar.class);

    // The same local variable is reused for each clickable view; each one is copied to its field
    // before being overwritten.
    view = Utils.findRequiredView(source, R.id.iv_video_play_btn,"field 'mVideoPlayButton' and method 'onClick'");
    target.mVideoPlayButton = Utils.castView(view, R.id.iv_video_play_btn, "field 'mVideoPlayButton'", ImageView.class);
    playButtonView = view;
    // Each of the three buttons has its own debouncing listener, and all of them pass the clicked
    // view as p0 into the same onClick, so that handler must tell the buttons apart from the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_video_iv,"field 'upVideoIv' and method 'onClick'");
    target.upVideoIv = Utils.castView(view, R.id.up_video_iv, "field 'upVideoIv'", ImageView.class);
    upVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_video_iv,"field 'nextVideoIv' and method 'onClick'");
    target.nextVideoIv = Utils.castView(view, R.id.next_video_iv, "field 'nextVideoIv'", ImageView.class);
    nextVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.videoListPlayRl = Utils.findRequiredViewAsType(source, R.id.video_list_play_rl, "field 'videoListPlayRl'", RelativeLayout.class);
    target.mVideoVolumeView = Utils.findRequiredViewAsType(source, R.id.video_volume, "field 'mVideoVolumeView'", LinearLayout.class);
    target.mVideoVolumeProgress = Utils.findRequiredViewAsType(source, R.id.video_volume_progressbar, "field 'mVideoVolumeProgress'", ProgressBar.class);
    target.mVideoBrightnessView = Utils.findRequiredViewAsType(source, R.id.video_brightness, "field 'mVideoBrightnessView'", LinearLayout.class);
    target.mVideoBrightnessProgress = Utils.findRequiredViewAsType(source, R.id.video_brightness_progressbar, "field 'mVideoBrightnessProgress'", ProgressBar.class);
    // Bound without a type check, so this field is typed as View and any layout may back it.
    target.mVideoChangeProgressView = Utils.findRequiredView(source, R.id.video_change_progress_view, "field 'mVideoChangeProgressView'");
    target.mVideoChangeProgressIcon = Utils.findRequiredViewAsType(source, R.id.video_change_progress_icon, "field 'mVideoChangeProgressIcon'", ImageView.class);
    target.mVideoChangeProgressCurrPro = Utils.findRequiredViewAsType(source, R.id.video_change_progress_current, "field 'mVideoChangeProgressCurrPro'", TextView.class);
    target.mVideoChangeProgressTotal = Utils.findRequiredViewAsType(source, R.id.video_change_progress_total, "field 'mVideoChangeProgressTotal'", TextView.class);
    target.mVideoChangeProgressBar = Utils.findRequiredViewAsType(source, R.id.video_change_progress_bar, "field 'mVideoChangeProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerView target = this.target;
    // A second unbind fails fast here instead of nulling fields on a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views, so the view objects are no
    // longer held through this player view once unbinding finishes.
    target.mVideoContainer = null;
    target.mVideoPlayerControllerView = null;
    target.mProgressBar = null;
    target.mVideoPlayButton = null;
    target.upVideoIv = null;
    target.nextVideoIv = null;
    target.videoListPlayRl = null;
    target.mVideoVolumeView = null;
    target.mVideoVolumeProgress = null;
    target.mVideoBrightnessView = null;
    target.mVideoBrightnessProgress = null;
    target.mVideoChangeProgressView = null;
    target.mVideoChangeProgressIcon = null;
    target.mVideoChangeProgressCurrPro = null;
    target.mVideoChangeProgressTotal = null;
    target.mVideoChangeProgressBar = null;

    // Listeners are removed only after the fields are cleared, which works because this binding
    // kept its own references to the three clickable views.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
    upVideoView.setOnClickListener(null);
    upVideoView = null;
    nextVideoView.setOnClickListener(null);
    nextVideoView = null;
  }
}
