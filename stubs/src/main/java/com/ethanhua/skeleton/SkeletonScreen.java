// Stand-in for the Skeleton placeholder library (com.ethanhua.skeleton), which the registry does not serve.
package com.ethanhua.skeleton;

/** Placeholder rows shown over a list while its data loads. */
public interface SkeletonScreen {
    void show();

    void hide();
}
