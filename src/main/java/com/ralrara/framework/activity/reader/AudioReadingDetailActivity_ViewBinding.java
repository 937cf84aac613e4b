/*
 * Connects AudioReadingDetailActivity's view fields and click handler to its layout. The
 * constructor looks up each view by id, stores it in the activity and routes the back and play
 * buttons to the activity's onClick. unbind reverses this exactly once.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class AudioReadingDetailActivity_ViewBinding implements Unbinder {
  private AudioReadingDetailActivity target;

  private View btnBackView;

  private View btnPlayView;

  @UiThread
  public AudioReadingDetailActivity_ViewBinding(AudioReadingDetailActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioReadingDetailActivity_ViewBinding(AudioReadingDetailActivity target,
      View view) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(view, R.id.head_title, "field 'headTitle'", TextView.class);
    // The lookup throws if the id is missing; the description string is used only in that error
    // message.
    View view1=Utils.findRequiredView(view, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view1, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView=view1;
    // The debouncing listener drops further taps until the main thread has gone around once, so a
    // double tap calls onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBtn = Utils.findRequiredViewAsType(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    target.headLayoutImg = Utils.findRequiredViewAsType(view, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
    target.clLayoutTop = Utils.findRequiredViewAsType(view, R.id.cl_layout_top, "field 'clLayoutTop'", ConstraintLayout.class);
    target.tabIndicator = Utils.findRequiredViewAsType(view, R.id.tab_indicator, "field 'tabIndicator'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(view, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.ivBg = Utils.findRequiredViewAsType(view, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The play button is found as a plain view first and then cast to TextView, because it serves
    // as both a field and a click target.
    View view2=Utils.findRequiredView(view, R.id.btn_play, "field 'tvPlay' and method 'onClick'");
    target.tvPlay = Utils.castView(view2, R.id.btn_play, "field 'tvPlay'", TextView.class);
    btnPlayView=view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. The two clickable views are kept only so
   * their listeners can be removed here.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioReadingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.btnBack = null;
    target.rlBtn = null;
    target.headLayoutImg = null;
    target.clLayoutTop = null;
    target.tabIndicator = null;
    target.vpContent = null;
    target.ivBg = null;
    target.tvPlay = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnPlayView.setOnClickListener(null);
    btnPlayView = null;
  }
}
