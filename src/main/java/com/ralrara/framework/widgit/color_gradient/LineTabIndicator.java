/*
 * Builds a row of text tabs from a ViewPager adapter's page titles inside a horizontal scroll view
 * and keeps that row in step with the pager. setViewPager registers a private page listener. Its
 * onPageScrolled slides the underline between the current tab and the next by the swipe fraction.
 * Its onPageSelected recolours the tabs and scrolls the chosen tab to the middle. Each event then
 * goes on to the optional delegate listener. A tab click only asks the pager to change page, so
 * the strip updates through that same listener path. notifyDataSetChanged must be called again
 * whenever the adapter's pages or titles change.
 */
package com.ralrara.framework.widgit.color_gradient;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: one text tab a page, titles from the adapter, the current tab in the
 * selected colour with a line under it that follows the swipe.
 */
public class LineTabIndicator extends HorizontalScrollView {
    /**
     * Holds one TextView per page, with child index equal to page position; styling, scrolling and
     * drawing all rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Gets every page event after the strip has handled it, because the strip's own listener is
     * the one registered on the pager.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();
    private int tabPadding;
    private boolean scrollable;
    private boolean boldSelected;
    private int indicatorColor = Color.RED;
    private int textSelectedColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    /**
     * Left-hand tab of the current swipe and the fraction (0 to 1) of the way to the next tab;
     * together they place the underline.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Tab drawn in the selected colour; unlike currentPosition, it changes only when a page is
     * selected or the tabs are rebuilt.
     */
    private int selectedPosition;
    /**
     * Underline size in pixels, fixed at construction from 2dp and 16dp; the int cast truncates,
     * so at density 1.5 they become 3 and 24.
     */
    private final int lineHeight;
    private final int lineWidth;

    public LineTabIndicator(Context context) {
        this(context, null);
    }

    public LineTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the full width when it is narrower, which lets weighted tabs
        // share that width.
        setFillViewport(true);
        // Clears the no-draw flag so that onDraw runs and paints the underline.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        lineHeight = (int) (2 * density);
        lineWidth = (int) (16 * density);
    }

    /**
     * Binds the strip to pager. padding is the space on each side of a tab's text; scrollable tabs
     * keep their own width and scroll, otherwise the tabs share the width equally.
     */
    public void setViewPager(ViewPager pager, int padding, boolean scrollable, Context context) {
        // Detaches from any earlier pager so that pager's swipes no longer move this strip.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = pager;
        this.tabPadding = padding;
        this.scrollable = scrollable;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void notifyDataSetChanged() {
        // Tabs are always rebuilt from scratch; with no pager or no adapter, the strip stays empty
        // and onDraw draws nothing.
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        // Both positions restart at the pager's page with no offset, so the underline sits under
        // that tab until the next scroll event.
        currentPosition = selectedPosition = viewPager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabStyles(boldSelected);
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // position is captured, so a click selects that page. Inserting at position keeps child
        // index equal to page index, because tabs are added in order.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // In scrollable mode a tab is as wide as its text plus padding; otherwise a width of 0
        // with weight 1 gives every tab an equal share.
        LinearLayout.LayoutParams params = scrollable
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        tabsContainer.addView(tab, position, params);
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            // The pager reports the change back through onPageSelected, which restyles and scrolls
            // the strip.
            viewPager.setCurrentItem(position);
        }
    }

    /** Marks position as the selected tab and scrolls it into view. */
    public void tabSelect(int position) {
        selectedPosition = position;
        currentPosition = position;
        // Resetting the offset keeps the underline exactly under the selected tab until scrolling
        // starts again.
        currentPositionOffset = 0;
        updateTabStyles(boldSelected);
        scrollToChild(position);
        invalidate();
    }

    /** Applies the text colours, and bold text for the selected tab when boldSelected is true. */
    public void updateTabStyles(boolean boldSelected) {
        // Stored so that the colour setters later reapply the same bold choice.
        this.boldSelected = boldSelected;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            tab.setTextColor(selected ? textSelectedColor : textUnselectColor);
            tab.setTypeface(null, selected && boldSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setTextSelectedColor(int color) {
        this.textSelectedColor = color;
        updateTabStyles(boldSelected);
    }

    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    public void setTextUnselectColor(int color) {
        this.textUnselectColor = color;
        updateTabStyles(boldSelected);
    }

    private void scrollToChild(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's centre lands in the middle of the strip: a tab at left 300 and
            // width 100 in a 400-wide strip gives 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float center = (current.getLeft() + current.getRight()) / 2f;
        // The underline centre moves linearly toward the next tab: centres 50 and 150 with offset
        // 0.4 give 50 + 100 * 0.4 = 90. On the last tab there is no next tab, so the line stays
        // put.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            center += (nextCenter - center) * currentPositionOffset;
        }
        linePaint.setColor(indicatorColor);
        int height = getHeight();
        // A bar lineWidth wide, centred on that point, filling the bottom lineHeight pixels of the
        // view.
        canvas.drawRect(center - lineWidth / 2f, height - lineHeight, center + lineWidth / 2f, height, linePaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the swipe, so the line moves from that tab
            // toward position + 1.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabSelect(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
