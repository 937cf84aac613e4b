package com.ralrara.framework.widgit.viewpagelib.callback;

import android.view.View;

/**
 * Binds one item to the page view inflated for it.
 */
public interface PageHelperListener<T> {
    void getItemView(View view, T data);
}
