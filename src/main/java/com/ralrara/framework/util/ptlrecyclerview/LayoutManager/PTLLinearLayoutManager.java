package com.ralrara.framework.util.ptlrecyclerview.LayoutManager;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager made from its orientation alone (LinearLayoutManager keeps no context).
 */
public class PTLLinearLayoutManager extends LinearLayoutManager {

    public PTLLinearLayoutManager(int orientation) {
        super(null, orientation, false);
    }
}
