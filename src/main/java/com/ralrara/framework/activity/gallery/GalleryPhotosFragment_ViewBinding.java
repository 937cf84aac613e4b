/*
 * Binds the photo fragment's pager, caption, save-anchor layout and description panel to its
 * fields, and sends clicks on the description panel to the fragment's onClick. unbind nulls the
 * fields, detaches that listener, and throws if it is called a second time.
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
import com.ralrara.framework.widgit.InfoTextView;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryPhotosFragment_ViewBinding implements Unbinder {
  private GalleryPhotosFragment target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the fragment.
   */
  private View galleryDescLayoutView;

  @UiThread
  public GalleryPhotosFragment_ViewBinding(final GalleryPhotosFragment target, View source) {
    this.target = target;

    target.fvpGallery = Utils.findRequiredViewAsType(source, R.id.fvp_gallery, "field 'fvpGallery'", MyViewPager.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.rlSaveImage = Utils.findRequiredViewAsType(source, R.id.rl_save_image, "field 'rlSaveImage'", RelativeLayout.class);
    View view;
    // The panel is looked up once as a View and then cast to InfoTextView, so the listener goes on
    // the same instance stored in the field.
    view = Utils.findRequiredView(source, R.id.gallery_desc_layout, "field 'galleryDescLayout' and method 'onClick'");
    target.galleryDescLayout = Utils.castView(view, R.id.gallery_desc_layout, "field 'galleryDescLayout'", InfoTextView.class);
    galleryDescLayoutView = view;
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
    GalleryPhotosFragment target = this.target;
    // target is cleared just after this check, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fvpGallery = null;
    target.tvDesc = null;
    target.rlSaveImage = null;
    target.galleryDescLayout = null;

    galleryDescLayoutView.setOnClickListener(null);
    galleryDescLayoutView = null;
  }
}
