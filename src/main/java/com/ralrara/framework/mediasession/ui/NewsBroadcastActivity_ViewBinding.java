/*
 * Binds the views of a news broadcast activity's layout into that activity's fields and connects
 * its buttons to the activity's handler methods, then undoes all of it on unbind. The constructor
 * looks up each view by id under a root view and casts it to the field's type. Views that get a
 * listener are also kept in private fields, so that unbind can later detach those listeners.
 * unbind clears the target, nulls every bound field on the activity, removes each listener and
 * drops the kept views. It can run once per binding, and a second call throws.
 */
package com.ralrara.framework.mediasession.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.MarqueeTextView;

public class NewsBroadcastActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. Set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private NewsBroadcastActivity target;

  /**
   * This and the following view fields exist only so that unbind can reach each view that carries
   * a listener and detach that listener.
   */
  private View viewSkipNext;

  private View viewSkipPrevious;

  private View viewPlay;

  private View viewComment;

  private View viewCollect;

  /**
   * Unlike the others, this view holds a checked-change listener, not a click listener, so unbind
   * has to clear it through CompoundButton.
   */
  private View viewPlayMode;

  private View viewClose;

  private View viewToDetail;

  private View viewPlayList;

  private View viewShare;

  @UiThread
  public NewsBroadcastActivity_ViewBinding(NewsBroadcastActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window. The activity's content must already be in place, or the required lookups below
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsBroadcastActivity_ViewBinding(final NewsBroadcastActivity target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it to the requested class in one step. A view of another class
    // fails here, not later at first use.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", MarqueeTextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.mCoverImg = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'mCoverImg'", ImageView.class);
    // Views that need both a field and a listener are found as plain Views first, because the same
    // reference is stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.skip_next_btn, "field 'mNextBtn' and method 'onSkipNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.skip_next_btn, "field 'mNextBtn'", ImageView.class);
    viewSkipNext = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a rapid double
    // tap reaches onSkipNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_previous_btn, "field 'mPreviousBtn' and method 'onSkipPreviousClick'");
    target.mPreviousBtn = Utils.castView(view, R.id.skip_previous_btn, "field 'mPreviousBtn'", ImageView.class);
    viewSkipPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn' and method 'onPlayClick'");
    target.mPlayBtn = Utils.castView(view, R.id.play_btn, "field 'mPlayBtn'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPlayClick();
      }
    });
    target.mBgImageView = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.comment_btn, "field 'mCommentBtn' and method 'onCommentBtnClick'");
    target.mCommentBtn = Utils.castView(view, R.id.comment_btn, "field 'mCommentBtn'", ImageView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCommentBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_icon, "field 'mCollection' and method 'onCollectIconClick'");
    target.mCollection = Utils.castView(view, R.id.collect_icon, "field 'mCollection'", ImageView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Only this handler receives the clicked view; the other click handlers take no arguments.
        target.onCollectIconClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_mode_btn, "field 'mPlayModeBtn' and method 'onPlayModeClick'");
    target.mPlayModeBtn = Utils.castView(view, R.id.play_mode_btn, "field 'mPlayModeBtn'", CheckBox.class);
    viewPlayMode = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onPlayModeClick(button, isChecked);
      }
    });
    target.mSeekBarAudio = Utils.findRequiredViewAsType(source, R.id.seekbar_audio, "field 'mSeekBarAudio'", MediaSeekBar.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", LinearLayout.class);
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.tvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tvTotalTime'", TextView.class);
    target.mPublishTimeTv = Utils.findRequiredViewAsType(source, R.id.publish_time_tv, "field 'mPublishTimeTv'", TextView.class);
    // No field is bound for this button; the view is looked up only to attach the handler and is
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseBtnClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_news_detail_btn, "method 'toDetailClick'");
    viewToDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_list_btn, "method 'toPlayListClick'");
    viewPlayList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toPlayListClick();
      }
    });
    // Forwards to onShearClick, the method name as the activity declares it.
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onShearClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the activity reachable for the nulling below after the field itself is
    // cleared.
    NewsBroadcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that a later unbind hits the check above instead of
    // touching views again.
    this.target = null;

    // Nulls every bound field, so any activity code that reads these views after unbind gets null.
    target.mTitleTv = null;
    target.commentNum = null;
    target.mCoverImg = null;
    target.mNextBtn = null;
    target.mPreviousBtn = null;
    target.mPlayBtn = null;
    target.mBgImageView = null;
    target.mCommentBtn = null;
    target.mCollection = null;
    target.mPlayModeBtn = null;
    target.mSeekBarAudio = null;
    target.mBottomLayout = null;
    target.mMainLayout = null;
    target.tvPlayTime = null;
    target.tvTotalTime = null;
    target.mPublishTimeTv = null;

    // Removing each listener releases the anonymous listeners, which hold the activity through the
    // captured target.
    viewSkipNext.setOnClickListener(null);
    viewSkipNext = null;
    viewSkipPrevious.setOnClickListener(null);
    viewSkipPrevious = null;
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    ((CompoundButton) viewPlayMode).setOnCheckedChangeListener(null);
    viewPlayMode = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewToDetail.setOnClickListener(null);
    viewToDetail = null;
    viewPlayList.setOnClickListener(null);
    viewPlayList = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
