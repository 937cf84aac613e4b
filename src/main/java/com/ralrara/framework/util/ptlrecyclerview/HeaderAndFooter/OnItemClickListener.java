package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

/**
 * A tap on an item; position counts the adapter's items only, not headers.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
