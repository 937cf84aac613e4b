/*
 * Connects CommentActivity's annotated fields and click handler to its layout through ButterKnife.
 * The constructor looks up each view by id in the given root, casts it to the field's type and
 * assigns it to the activity. For the seven clickable ids it installs a debouncing listener that
 * forwards to onViewClicked. The views that received listeners are kept so unbind can detach them;
 * unbind works once, and a second call throws.
 */
package com.ralrara.framework.activity.firstpage;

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
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CommentActivity target;

  /**
   * The views that carry click listeners, held only so unbind can remove those listeners.
   */
  private View imgCollectionView;
  private View imgShareView;
  private View llNoNetworkView;
  private View rlErrorView;
  private View tvCommentView;
  private View btnBackView;
  private View imgCommentListView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field. A layout change that drops one of these ids therefore fails at bind
    // time.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.rlCommentList = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'rlCommentList'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onViewClicked'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    imgCollectionView = view;
    // The debouncing listener keeps rapid repeated taps from calling onViewClicked several times
    // in a row. Every clickable id goes to the same method, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onViewClicked'");
    target.llNoNetwork = Utils.castView(view, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    llNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_error, "field 'rlError' and method 'onViewClicked'");
    target.rlError = Utils.castView(view, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    rlErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
    target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
    target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
    target.tvImmediatelyOnclick = Utils.findRequiredViewAsType(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
    // btn_back and img_comment_list are click targets only and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment_list, "method 'onViewClicked'");
    imgCommentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // Throws on a second call because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.rvContent = null;
    target.commentNum = null;
    target.rlCommentList = null;
    target.imgCollection = null;
    target.imgShare = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.tvComment = null;
    target.layoutButtom = null;
    target.tvNoDataTitle = null;
    target.tvNoDataDesc = null;
    target.tvImmediatelyOnclick = null;
    target.rlNoRecords = null;
    target.ivTvNoData = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through the anonymous listeners that capture it.
    imgCollectionView.setOnClickListener(null);
    imgCollectionView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    llNoNetworkView.setOnClickListener(null);
    llNoNetworkView = null;
    rlErrorView.setOnClickListener(null);
    rlErrorView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    imgCommentListView.setOnClickListener(null);
    imgCommentListView = null;
  }
}
