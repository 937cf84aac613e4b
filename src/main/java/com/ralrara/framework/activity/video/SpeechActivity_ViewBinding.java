/*
 * Fills SpeechActivity's @BindView fields by looking up each id in a source view, and routes
 * clicks on four of those views to the activity's onClick. The clickable views are also kept here,
 * so that unbind can detach their listeners and clear every bound field. A missing id or a view of
 * the wrong type fails while binding, and the error names the field.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

public class SpeechActivity_ViewBinding implements Unbinder {
  private SpeechActivity target;

  private View changeView;
  private View pauseView;
  private View playView;
  private View rlBtnView;

  @UiThread
  public SpeechActivity_ViewBinding(SpeechActivity target) {
    // Uses the window's decor view as the source, so every id is searched in the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeechActivity_ViewBinding(final SpeechActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    View view;
    // The view is found once and then used both to fill the field and to attach the click handler.
    // The same pattern repeats for the pause, play and rl_btn views.
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onClick'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    changeView = view;
    // The debouncing listener forwards the click to the activity's single onClick, which decides
    // what to do by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onClick'");
    target.ivPause = Utils.castView(view, R.id.iv_pause, "field 'ivPause'", ImageView.class);
    pauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", IndexSwipRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechActivity target = this.target;
    // A second call to unbind throws, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.btnBack = null;
    target.tvCurrent = null;
    target.lvContent = null;
    target.tvChange = null;
    target.ivPause = null;
    target.ivPlay = null;
    target.rlBtn = null;
    target.swipeContainer = null;

    // The listeners are removed from the kept views so they no longer hold a reference to the
    // activity.
    changeView.setOnClickListener(null);
    changeView = null;
    pauseView.setOnClickListener(null);
    pauseView = null;
    playView.setOnClickListener(null);
    playView = null;
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}
