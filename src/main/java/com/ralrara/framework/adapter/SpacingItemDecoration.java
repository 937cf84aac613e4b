/*
 * Adds horizontal gaps between RecyclerView items: inner sides get half the spacing each, so
 * neighbours together leave the full spacing, while the first item's left and the last item's
 * right stay zero.
 */
package com.ralrara.framework.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing; // item 之间的间距

    public SpacingItemDecoration(int spacing) {
        // Takes dp and stores pixels. For example, 10dp at density 3 becomes 30px, giving 15px per
        // side.
        this.spacing = com.blankj.utilcode.util.SizeUtils.dp2px(spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // With a single item, position 0 takes this branch, so that item still gets a right
        // offset.
        if (position == 0) {
            // 第一个 item 左边设置为 0
            outRect.left = 0;
            // 设置右边
            outRect.right = spacing / 2;
        } else if (position == itemCount - 1) {
            // 最后一个 item 右边设置为 0
            outRect.right = 0;
            // 设置左边
            outRect.left = spacing / 2;
        } else {
            // 其他 item 左右均匀分配
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
