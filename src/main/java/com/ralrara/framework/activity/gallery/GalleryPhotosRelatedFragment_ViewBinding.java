/*
 * Binds the related fragment's grid view to its field, throwing if the id is missing or the view
 * is not a GridView. unbind nulls the field and throws on a second call.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class GalleryPhotosRelatedFragment_ViewBinding implements Unbinder {
  private GalleryPhotosRelatedFragment target;

  @UiThread
  public GalleryPhotosRelatedFragment_ViewBinding(GalleryPhotosRelatedFragment target, View source) {
    this.target = target;

    target.gvGalleryRelate = Utils.findRequiredViewAsType(source, R.id.gv_gallery_relate, "field 'gvGalleryRelate'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotosRelatedFragment target = this.target;
    // target is cleared just after this check, which is what makes a repeated unbind reach this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGalleryRelate = null;
  }
}
