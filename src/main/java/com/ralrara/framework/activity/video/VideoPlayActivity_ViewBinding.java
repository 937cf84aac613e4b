/*
 * Fills VideoPlayActivity's fields from its layout, covering the player area, text, lists, the
 * bottom bar and the share row. It routes taps on nine views to VideoPlayActivity.onClick. Six of
 * those clickable views are also stored in fields; the three share icons get a listener only.
 * Every clickable view is kept in a private field so that unbind can remove its listener after
 * nulling the activity's fields. Any missing or wrongly typed view makes the constructor throw.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity target;

  /**
   * Each of the nine view fields below stays set until unbind, which uses it to clear that view's
   * listener.
   */
  private View viewHideShowTitleIv;

  private View viewTvComment;

  private View viewImgCollection;

  private View viewImgShare;

  private View viewImgCommentList;

  private View viewTvLikenumInt;

  private View viewIvShareWeixin;

  private View viewIvSharePengyouquan;

  private View viewIvShareWeibo;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if player_main is absent or not a LinearLayout; the quoted text names the field for
    // that error.
    target.playerMain = Utils.findRequiredViewAsType(source, R.id.player_main, "field 'playerMain'", LinearLayout.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.channelTypeTv = Utils.findRequiredViewAsType(source, R.id.channel_type_tv, "field 'channelTypeTv'", TextView.class);
    target.tvDiscribe = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDiscribe'", TextView.class);
    // The tv_points_times id fills a field named tvPublishTime, so the layout id and the field
    // name differ.
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_points_times, "field 'tvPublishTime'", TextView.class);
    target.recommendRelatedNewsRv = Utils.findRequiredViewAsType(source, R.id.recommend_related_news_rv, "field 'recommendRelatedNewsRv'", RecyclerView.class);
    // One lookup is shared by the field and the click handler, so the view is cast only after it
    // is found.
    view = Utils.findRequiredView(source, R.id.hide_show_title_iv, "field 'hideShowTitleIv' and method 'onClick'");
    target.hideShowTitleIv = Utils.castView(view, R.id.hide_show_title_iv, "field 'hideShowTitleIv'", ImageView.class);
    viewHideShowTitleIv = view;
    // Debounced, so a double tap on this icon calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.svTag = Utils.findRequiredViewAsType(source, R.id.sv_tag, "field 'svTag'", HorizontalScrollView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // Filled as the widget's own XRecyclerView type, so a plain RecyclerView with this id would
    // fail the type check.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
    // Like the title icon, this view is both stored in a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Wired the same way; onClick tells these views apart by id.
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    viewImgCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Also stored and wired; its local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The bottom bar is only stored; it has no listener.
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
    // Stored, wired to onClick and kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
    viewImgCommentList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The stat_page_pv id is filled into a WebView field named wvPagePV.
    target.wvPagePV = Utils.findRequiredViewAsType(source, R.id.stat_page_pv, "field 'wvPagePV'", WebView.class);
    // This text view is clickable as well as displayed, and its taps also go to onClick.
    view = Utils.findRequiredView(source, R.id.tv_likenum_int, "field 'tvLikenumInt' and method 'onClick'");
    target.tvLikenumInt = Utils.castView(view, R.id.tv_likenum_int, "field 'tvLikenumInt'", TextView.class);
    viewTvLikenumInt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCopyrightInformation = Utils.findRequiredViewAsType(source, R.id.tv_copyright_information, "field 'tvCopyrightInformation'", TextView.class);
    target.llCopyrightInformation = Utils.findRequiredViewAsType(source, R.id.ll_copyright_information, "field 'llCopyrightInformation'", LinearLayout.class);
    // These two views are looked up without a type check, so any view type with these ids is
    // accepted.
    target.recommendViedotitle = Utils.findRequiredView(source, R.id.tv_recommend_viedo_title, "field 'recommendViedotitle'");
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
    // The player container must be a FrameLayout or the lookup throws.
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", FrameLayout.class);
    // The three share icons have no field on the activity; only the listener and the local
    // reference for unbind are kept.
    view = Utils.findRequiredView(source, R.id.iv_share_weixin, "method 'onClick'");
    viewIvShareWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same handling as the icon above: a listener with no field.
    view = Utils.findRequiredView(source, R.id.iv_share_pengyouquan, "method 'onClick'");
    viewIvSharePengyouquan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last of the three share icons, handled the same way.
    view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onClick'");
    viewIvShareWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Nulling target first makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 26 activity fields are cleared, including those whose views also have listeners.
    target.playerMain = null;
    target.svContent = null;
    target.tvTitle = null;
    target.tvSource = null;
    target.channelTypeTv = null;
    target.tvDiscribe = null;
    target.tvPublishTime = null;
    target.recommendRelatedNewsRv = null;
    target.hideShowTitleIv = null;
    target.llContent = null;
    target.svTag = null;
    target.commentNum = null;
    target.llComment = null;
    target.rvContent = null;
    target.tvComment = null;
    target.imgCollection = null;
    target.imgShare = null;
    target.layoutButtom = null;
    target.imgCommentList = null;
    target.wvPagePV = null;
    target.tvLikenumInt = null;
    target.tvCopyrightInformation = null;
    target.llCopyrightInformation = null;
    target.recommendViedotitle = null;
    target.rlEmpty = null;
    target.mPlayerContainer = null;

    // Each of the nine listeners is removed, and the reference to its view is then dropped.
    viewHideShowTitleIv.setOnClickListener(null);
    viewHideShowTitleIv = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewImgCollection.setOnClickListener(null);
    viewImgCollection = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewImgCommentList.setOnClickListener(null);
    viewImgCommentList = null;
    viewTvLikenumInt.setOnClickListener(null);
    viewTvLikenumInt = null;
    viewIvShareWeixin.setOnClickListener(null);
    viewIvShareWeixin = null;
    viewIvSharePengyouquan.setOnClickListener(null);
    viewIvSharePengyouquan = null;
    viewIvShareWeibo.setOnClickListener(null);
    viewIvShareWeibo = null;
  }
}
