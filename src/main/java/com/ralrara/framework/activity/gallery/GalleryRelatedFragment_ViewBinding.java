/*
 * Looks up the fragment's grid by id in a given root view and stores it in the fragment's field.
 * findRequiredViewAsType throws if the view is missing or is not a GridView.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class GalleryRelatedFragment_ViewBinding implements Unbinder {
  private GalleryRelatedFragment target;

  @UiThread
  public GalleryRelatedFragment_ViewBinding(GalleryRelatedFragment target, View source) {
    this.target = target;

    target.gvGalleryRelate = Utils.findRequiredViewAsType(source, R.id.gv_gallery_relate, "field 'gvGalleryRelate'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryRelatedFragment target = this.target;
    // Unbinding works once per binding. The target is nulled just below, so a second call throws
    // instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGalleryRelate = null;
  }
}
