/*
 * Binds a VideoPlayerControllerView's child views into its fields by resource id and sends
 * full-screen button clicks to the view's onClick. The constructor does all binding at once, and
 * unbind undoes it. Unbind may run only once per binding; a second call throws. Between the two
 * calls, the target holds a strong reference to each bound view.
 */
package com.belvaren.ui.video.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class VideoPlayerControllerView_ViewBinding implements Unbinder {
  private VideoPlayerControllerView target;

  /**
   * Kept only so unbind can remove the click listener, because the field on the target is nulled
   * first.
   */
  private View fullScreenBtnView;

  @UiThread
  public VideoPlayerControllerView_ViewBinding(VideoPlayerControllerView target) {
    // Uses the target itself as the root to search, so every id must be a descendant of (or equal
    // to) the controller view.
    this(target, target);
  }

  @UiThread
  public VideoPlayerControllerView_ViewBinding(final VideoPlayerControllerView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names both the field
    // and the method so that error points at what needed the view.
    view = Utils.findRequiredView(source, R.id.full_screen_btn, "field 'mFullScreenBtn' and method 'onClick'");
    target.mFullScreenBtn = Utils.castView(view, R.id.full_screen_btn, "field 'mFullScreenBtn'", ImageView.class);
    fullScreenBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayTimeText = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'mPlayTimeText'", TextView.class);
    target.mTotalTimeText = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTimeText'", TextView.class);
    target.mClearText = Utils.findRequiredViewAsType(source, R.id.clear_tx, "field 'mClearText'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mCacheProgressBar = Utils.findRequiredViewAsType(source, R.id.video_cache_progress, "field 'mCacheProgressBar'", ProgressBar.class);
    // Bound as a plain View with no cast, so any widget type with this id is accepted.
    target.mControllerBar = Utils.findRequiredView(source, R.id.controller_bar, "field 'mControllerBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerControllerView target = this.target;
    // Guards against a second unbind, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullScreenBtn = null;
    target.mPlayTimeText = null;
    target.mTotalTimeText = null;
    target.mClearText = null;
    target.mSeekBar = null;
    target.mCacheProgressBar = null;
    target.mControllerBar = null;

    // The anonymous listener captures target, so leaving it attached would keep the controller
    // view reachable through the button.
    fullScreenBtnView.setOnClickListener(null);
    fullScreenBtnView = null;
  }
}
