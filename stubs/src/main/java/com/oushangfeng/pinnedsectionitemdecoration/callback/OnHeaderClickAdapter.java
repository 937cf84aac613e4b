// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which the registry does not serve.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/** An OnHeaderClickListener that ignores both events; override the ones wanted. */
public abstract class OnHeaderClickAdapter implements OnHeaderClickListener {

    @Override
    public void onHeaderClick(View view, int id, int position) {
    }

    @Override
    public void onHeaderLongClick(View view, int id, int position) {
    }
}
