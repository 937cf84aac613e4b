/*
 * Looks up views in MainActivity's layout by resource id, stores them in the activity's fields,
 * and routes clicks on five LinearLayouts to the activity's single onClick. unbind undoes all of
 * this. The constructor fills in the fields and attaches the listeners. Every lookup is a required
 * one, so a missing id or a view of the wrong class throws while the activity is binding. The
 * class keeps its own references to the five clickable views so that unbind can detach their
 * listeners. unbind works only once and throws if called again.
 */
package com.ralrara.framework.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. Null means unbind has already run, and unbind checks for
   * that.
   */
  private MainActivity target;

  /**
   * References kept separately from the activity's fields, because unbind nulls those fields
   * before it removes the listeners.
   */
  private View llReaderView;
  private View llFirstView;
  private View llVideoView;
  private View llFindView;
  private View llMineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    // Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivReader = Utils.findRequiredViewAsType(source, R.id.iv_reader1, "field 'ivReader'", ImageView.class);
    target.tvReader = Utils.findRequiredViewAsType(source, R.id.tv_reader1, "field 'tvReader'", TextView.class);
    View view;
    // The view is looked up once and then cast, so the same instance goes both into the activity
    // field and into llReaderView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_reader1, "field 'll_reader' and method 'onClick'");
    target.ll_reader = Utils.castView(view, R.id.ll_reader1, "field 'll_reader'", LinearLayout.class);
    llReaderView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five layouts call the same onClick, so the activity has to tell them apart by the id
        // of v.
        target.onClick(v);
      }
    });
    target.ivFirst1 = Utils.findRequiredViewAsType(source, R.id.iv_first1, "field 'ivFirst1'", ImageView.class);
    target.tvFirst1 = Utils.findRequiredViewAsType(source, R.id.tv_first1, "field 'tvFirst1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_first1, "field 'llFirst1' and method 'onClick'");
    target.llFirst1 = Utils.castView(view, R.id.ll_first1, "field 'llFirst1'", LinearLayout.class);
    llFirstView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivVideo1 = Utils.findRequiredViewAsType(source, R.id.iv_video1, "field 'ivVideo1'", ImageView.class);
    target.tvVideo1 = Utils.findRequiredViewAsType(source, R.id.tv_video1, "field 'tvVideo1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video1, "field 'llVideo1' and method 'onClick'");
    target.llVideo1 = Utils.castView(view, R.id.ll_video1, "field 'llVideo1'", LinearLayout.class);
    llVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivFind1 = Utils.findRequiredViewAsType(source, R.id.iv_find1, "field 'ivFind1'", ImageView.class);
    target.tvFind1 = Utils.findRequiredViewAsType(source, R.id.tv_find1, "field 'tvFind1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_find1, "field 'llFind1' and method 'onClick'");
    target.llFind1 = Utils.castView(view, R.id.ll_find1, "field 'llFind1'", LinearLayout.class);
    llFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMine1 = Utils.findRequiredViewAsType(source, R.id.iv_mine1, "field 'ivMine1'", ImageView.class);
    target.tvMine1 = Utils.findRequiredViewAsType(source, R.id.tv_mine1, "field 'tvMine1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine1, "field 'llMine1' and method 'onClick'");
    target.llMine1 = Utils.castView(view, R.id.ll_mine1, "field 'llMine1'", LinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These remaining views are only stored and get no listener.
    target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", RelativeLayout.class);
    target.ivTvMessage = Utils.findRequiredViewAsType(source, R.id.iv_tv_message, "field 'ivTvMessage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy, because the field is cleared below but the activity's fields still have to be
    // nulled.
    MainActivity target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
    target.ivReader = null;
    target.tvReader = null;
    target.ll_reader = null;
    target.ivFirst1 = null;
    target.tvFirst1 = null;
    target.llFirst1 = null;
    target.ivVideo1 = null;
    target.tvVideo1 = null;
    target.llVideo1 = null;
    target.ivFind1 = null;
    target.tvFind1 = null;
    target.llFind1 = null;
    target.ivMine1 = null;
    target.tvMine1 = null;
    target.llMine1 = null;
    target.llBottom1 = null;
    target.drawerLayout = null;
    target.ivTvMessage = null;

    // Each anonymous listener holds the final target. Removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    llReaderView.setOnClickListener(null);
    llReaderView = null;
    llFirstView.setOnClickListener(null);
    llFirstView = null;
    llVideoView.setOnClickListener(null);
    llVideoView = null;
    llFindView.setOnClickListener(null);
    llFindView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
