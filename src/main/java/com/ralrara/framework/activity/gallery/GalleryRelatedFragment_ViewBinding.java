package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.GridView;

import b.i_2;
import b.w0_2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

/**
 * Binds gvGalleryRelate from the fragment's root view. unbind clears that field.
 */
public class GalleryRelatedFragment_ViewBinding implements Unbinder {
  private GalleryRelatedFragment target;

  @w0_2
  public GalleryRelatedFragment_ViewBinding(GalleryRelatedFragment target, View source) {
    this.target = target;

    target.gvGalleryRelate = Utils.f(source, R.id.gv_gallery_relate, "field 'gvGalleryRelate'", GridView.class);
  }

  @Override
  @i_2
  public void unbind() {
    GalleryRelatedFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvGalleryRelate = null;
  }
}
