package com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter;

/**
 * A long press on an item; position counts the adapter's items only. True consumes the press.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int position);
}
