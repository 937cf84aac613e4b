package com.ralrara.framework.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.SkeletonScreen;

public class SkeletonHelper {
    /**
     * Static, so at most one skeleton is held for the whole app.
     */
    private static SkeletonScreen skeletonScreen;

    public static void bindSkeleton(View rv, RecyclerView.Adapter adapter) {
    }

    public static void hideSkeleton() {
        // the skeleton screen is never bound, so it may be absent
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }
}
