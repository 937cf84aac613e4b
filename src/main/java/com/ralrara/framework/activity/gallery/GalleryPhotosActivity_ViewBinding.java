/*
 * Wires the gallery activity's views to its fields and sends clicks on seven of them to the
 * activity's single onClick(View), and unbind undoes all of it. The constructor looks up each id
 * under a source view, casts it and stores it on the target. Each clickable view is also kept in a
 * private field of this class, because unbind needs those references to remove the listeners after
 * the target's own fields are nulled. Construction needs the layout to exist already, and unbind
 * may run only once.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.gallery.MyViewPager;

import pl.droidsonroids.gif.GifImageView;

public class GalleryPhotosActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private GalleryPhotosActivity target;

  /**
   * Kept so unbind can detach this view's click listener. The other six View fields below serve
   * the same purpose for their views.
   */
  private View tvCommentView;

  private View imgCommentListView;

  private View imgCollectionView;

  private View imgShareView;

  private View imgDownloadView;

  private View ivLeftView;

  private View llNoNetworkView;

  @UiThread
  public GalleryPhotosActivity_ViewBinding(GalleryPhotosActivity target) {
    // Binding against the window's decor view lets lookups search the whole activity hierarchy, so
    // the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPhotosActivity_ViewBinding(final GalleryPhotosActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text only names the field in that error message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_photos, "field 'viewPager'", MyViewPager.class);
    target.mRootView = Utils.findRequiredView(source, R.id.activity_gallery_root, "field 'mRootView'");
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    // A clickable view is fetched once as a plain View and then cast for the field. The same
    // instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main
    // thread's next frame, so a double tap reaches onClick only once. doClick passes on the
    // clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
    imgCommentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    imgCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_download, "field 'imgDownload' and method 'onClick'");
    target.imgDownload = Utils.castView(view, R.id.img_download, "field 'imgDownload'", ImageView.class);
    imgDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    // The no-network layout is itself clickable and shares onClick with the buttons above, so the
    // activity tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onClick'");
    target.llNoNetwork = Utils.castView(view, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    llNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mainDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'mainDrawerLayout'", DrawerLayout.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetwork = Utils.findRequiredViewAsType(source, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotosActivity target = this.target;
    // target is cleared right after this check, so any second call reaches the throw instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops its references to the views, so the layout can be
    // collected even if the activity object is kept.
    target.viewPager = null;
    target.mRootView = null;
    target.headLayoutImg = null;
    target.ivLine = null;
    target.tvComment = null;
    target.imgCommentList = null;
    target.commentNum = null;
    target.imgCollection = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.layoutButtom = null;
    target.imgShare = null;
    target.imgDownload = null;
    target.ivLeft = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.mainDrawerLayout = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;

    // Each listener captures the target, so it is removed before the view reference is dropped. A
    // view still holding its listener would keep the activity reachable.
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    imgCommentListView.setOnClickListener(null);
    imgCommentListView = null;
    imgCollectionView.setOnClickListener(null);
    imgCollectionView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    imgDownloadView.setOnClickListener(null);
    imgDownloadView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    llNoNetworkView.setOnClickListener(null);
    llNoNetworkView = null;
  }
}
