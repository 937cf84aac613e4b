/*
 * Binds each view field of SubjectVideoDetailListActivity to its layout view by id and connects
 * the back button to onBackClick. The one-argument constructor searches from the window's decor
 * view, and the two-argument one from any given root. unbind reverses the work: it clears every
 * field it set and detaches the click listener, and it can run only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

public class SubjectVideoDetailListActivity_ViewBinding implements Unbinder {

  /**
   * Held until unbind, which sets it to null; a null value marks the bindings as cleared.
   */
  private SubjectVideoDetailListActivity activity;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View backButtonView;

  @UiThread
  public SubjectVideoDetailListActivity_ViewBinding(SubjectVideoDetailListActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SubjectVideoDetailListActivity_ViewBinding(final SubjectVideoDetailListActivity activity,
                                                     View view) {
    this.activity = activity;

    // The findRequired calls throw IllegalStateException naming the field when the id is missing
    // from the layout. A layout that drops an id therefore fails here at bind time rather than
    // later with a null field.
    activity.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'mTitleTextView'", TextView.class);
    // The back view is looked up once and used twice: it is cast into mBackImageView and given a
    // DebouncingOnClickListener, which filters rapid repeat clicks so one tap does not call
    // onBackClick several times.
    View viewbackButton = Utils.findRequiredView(view, R.id.back_btn, "field 'mBackImageView' and method 'onBackClick'");
    activity.mBackImageView = Utils.castView(viewbackButton, R.id.back_btn, "field 'mBackImageView'", ImageView.class);
    this.backButtonView = viewbackButton;
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onBackClick();
      }
    });
    activity.viewEmpty = Utils.findRequiredView(view, R.id.view_empty, "field 'viewEmpty'");
    activity.ivEmpty = Utils.findRequiredViewAsType(view, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    activity.rcv = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'",
            SmartRefreshLayout.class);
    activity.llNoNetwork = Utils.findRequiredViewAsType(view, R.id.ll_no_network, "field 'llNoNetwork'",
            LinearLayout.class);
    activity.tvNoNetwork = Utils.findRequiredViewAsType(view, R.id.tv_no_network, "field 'tvNoNetwork'",
            TextView.class);
    activity.gifLoading = Utils.findRequiredViewAsType(view, R.id.gif_loading, "field 'gifLoading'",
            GifImageView.class);
    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'",
            RelativeLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectVideoDetailListActivity activity = this.activity;
    // A second call throws, because the first call already dropped the activity reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTitleTextView = null;
    activity.mBackImageView = null;
    activity.viewEmpty = null;
    activity.ivEmpty = null;
    activity.rcv = null;
    activity.refreshLayout = null;
    activity.llNoNetwork = null;
    activity.tvNoNetwork = null;
    activity.gifLoading = null;
    activity.mTitleBar = null;

    // Removing the listener also drops the anonymous class's reference to the activity, along with
    // the view references cleared above.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
