// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration), which the registry does not serve.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Keeps the last section header (the last row of the given view type at or above the first
 * visible row) drawn at the top of the list, pushed up by the next header as it arrives. A tap on
 * the pinned header goes to the click listener instead of the row below it; a press held for the
 * long-press time is a long click.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private final OnHeaderClickListener clickListener;

    private RecyclerView attachedTo;
    private RecyclerView.ViewHolder headerHolder;
    private int headerPosition = RecyclerView.NO_POSITION;
    private final Rect headerRect = new Rect();

    private PinnedHeaderItemDecoration(Builder builder) {
        this.headerType = builder.headerType;
        this.clickListener = builder.clickListener;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        attach(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        headerRect.setEmpty();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        int pos = first;
        while (pos >= 0 && adapter.getItemViewType(pos) != headerType) {
            pos--;
        }
        if (pos < 0) {
            return;
        }
        if (headerHolder == null || headerPosition != pos) {
            headerHolder = adapter.createViewHolder(parent, headerType);
            adapter.bindViewHolder(headerHolder, pos);
            headerPosition = pos;
            View view = headerHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        View header = headerHolder.itemView;
        int height = header.getHeight();
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPos = parent.getChildAdapterPosition(child);
            if (childPos != RecyclerView.NO_POSITION && childPos > pos && adapter.getItemViewType(childPos) == headerType) {
                if (child.getTop() < height + parent.getPaddingTop()) {
                    offset = child.getTop() - height - parent.getPaddingTop();
                }
                break;
            }
        }
        int left = parent.getPaddingLeft();
        int top = parent.getPaddingTop() + offset;
        c.save();
        c.translate(left, top);
        header.draw(c);
        c.restore();
        headerRect.set(left, top, left + header.getWidth(), top + height);
    }

    private void attach(RecyclerView parent) {
        if (attachedTo == parent) {
            return;
        }
        attachedTo = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private long downTime;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN && clickListener != null && headerHolder != null
                        && headerRect.contains((int) e.getX(), (int) e.getY())) {
                    downTime = e.getEventTime();
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() != MotionEvent.ACTION_UP || headerHolder == null
                        || !headerRect.contains((int) e.getX(), (int) e.getY())) {
                    return;
                }
                View header = headerHolder.itemView;
                if (e.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                    clickListener.onHeaderLongClick(header, header.getId(), headerPosition);
                } else {
                    clickListener.onHeaderClick(header, header.getId(), headerPosition);
                }
            }
        });
    }

    public static class Builder {
        private final int headerType;
        private OnHeaderClickListener clickListener;

        /** headerType: the adapter view type of the section header rows. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
