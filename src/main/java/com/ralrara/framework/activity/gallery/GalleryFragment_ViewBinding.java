/*
 * Binds a GalleryFragment's views from a source view into its fields and sends clicks on the
 * description layout to the fragment's onClick through a debouncing listener. The constructor does
 * the binding and unbind reverses it. Unbind may run only once per binding.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryFragment_ViewBinding implements Unbinder {
  private GalleryFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view that received it.
   */
  private View clickedView;

  @UiThread
  public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
    this.target = target;

    View view;
    target.fvpGallery = Utils.findRequiredViewAsType(source, R.id.fvp_gallery, "field 'fvpGallery'", MyViewPager.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // The description layout is looked up once and serves as both a field and the click source, so
    // its error text names both.
    view = Utils.findRequiredView(source, R.id.gallery_desc_layout, "field 'galleryDescLayout' and method 'onClick'");
    target.galleryDescLayout = Utils.castView(view, R.id.gallery_desc_layout, "field 'galleryDescLayout'", RelativeLayout.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSaveImage = Utils.findRequiredViewAsType(source, R.id.rl_save_image, "field 'rlSaveImage'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryFragment target = this.target;
    // A second call finds target null and throws, so the bindings are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fvpGallery = null;
    target.tvDesc = null;
    target.galleryDescLayout = null;
    target.rlSaveImage = null;

    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
