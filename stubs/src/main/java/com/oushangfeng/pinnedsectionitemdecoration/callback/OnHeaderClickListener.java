// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which the registry does not serve.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/**
 * Taps on the pinned header: {@code id} is the id of the header view, {@code position} the
 * adapter position of the header row.
 */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
