// Stand-in for the Skeleton placeholder library (com.ethanhua.skeleton), which the registry does not serve.
package com.ethanhua.skeleton;

import androidx.recyclerview.widget.RecyclerView;

/** Entry point: Skeleton.bind(list)…show() puts placeholder rows in the list until hide(). */
public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
