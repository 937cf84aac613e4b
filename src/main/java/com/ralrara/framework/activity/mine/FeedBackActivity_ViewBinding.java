/*
 * Binds FeedBackActivity's seven view fields and wires its three clickable views to the activity's
 * single onClick method. Each clickable view is found with findRequiredView, cast into its field
 * and kept in a private field of its own. This lets unbind later detach its listener. Lookups
 * throw if an id is missing or has the wrong type, so layout mismatches fail when the screen
 * opens. unbind nulls the fields, removes the listeners and may be called only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept only so unbind can remove the listener from this exact view.
   */
  private View rlBtnView;

  private View btnOperateView;

  private View imgFeedBackView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    View view;
    // The lookup and the cast are separate steps, so the raw View stays at hand for storing and
    // for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-loop pass, so a second tap in the same pass, even on another button, is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
    target.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", Button.class);
    btnOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.etFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'etFeedBack'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_feed_back, "field 'imgFeedBack' and method 'onClick'");
    target.imgFeedBack = Utils.castView(view, R.id.img_feed_back, "field 'imgFeedBack'", ImageView.class);
    imgFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etContactInformation = Utils.findRequiredViewAsType(source, R.id.et_contact_information, "field 'etContactInformation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.btnOperate = null;
    target.headLayout = null;
    target.etFeedBack = null;
    target.imgFeedBack = null;
    target.etContactInformation = null;

    // Removing the listeners drops their references to the activity, which the anonymous classes
    // captured.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    btnOperateView.setOnClickListener(null);
    btnOperateView = null;
    imgFeedBackView.setOnClickListener(null);
    imgFeedBackView = null;
  }
}
