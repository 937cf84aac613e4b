package com.ralrara.framework.activity.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that sizes the RecyclerView from its items whenever a dimension is not
 * EXACTLY, as with wrap_content.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch array reused for every child: [0] is width and [1] is height, both including
     * margins.
     */
    private int[] measuredSize = new int[2];

    public MyLinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 测量 recyclerview child item
     *
     * @param measuredDimension 返回结果的宽高
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        //通过Recycler获取该位置item的view
        View view = recycler.getViewForPosition(position);
        recycler.bindViewToPosition(view, position);
        if (view == null)
            return;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // 提前测量child view 自身的LayoutParams 宽度
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingHorizontal = paddingLeft + paddingRight;

        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int paddingVertical = paddingTop + paddingBottom;

        // The child spec is the parent spec minus this manager's padding, combined with the
        // child's own LayoutParams size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                paddingHorizontal, layoutParams.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                paddingVertical, layoutParams.height);
        // 测量获得view的最终宽和高
        view.measure(childWidthSpec, childHeightSpec);
        // 计算出控件的实际占用的宽和高
        int width = view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin ;
        // Sizes include margins. For example, a measured width of 100 with margins 8 and 8 gives
        // 116.
        int height = view.getMeasuredHeight() + layoutParams.bottomMargin + layoutParams.topMargin;

        measuredDimension[0] = width;
        measuredDimension[1] = height;
        recycler.recycleView(view);

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        //通过MeasureSpec得到测量模式和测量值
        int measureWidthMode = View.MeasureSpec.getMode(widthSpec); //宽得测量模式
        int measureHeightMode = View.MeasureSpec.getMode(heightSpec);//高得测量模式
        int measureWidth = View.MeasureSpec.getSize(widthSpec);
        int measureHeight = View.MeasureSpec.getSize(heightSpec);
        // 计算好的宽高
        int milestoneWidth = 0;
        int milestoneHeight = 0;
        // Every item the layout state holds is measured on each pass, so measuring cost grows with
        // item count. Right after the adapter changes, the state may still hold the old count.
        for (int i = 0; i < state.getItemCount(); i++) {
            //如果是水平的方向，那么宽需要进行累加,高度不变
            if (getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Horizontal: widths add up, and the height is that of the tallest item.
                measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), heightSpec, measuredSize);
                //给宽赋值
                milestoneWidth = milestoneWidth + measuredSize[0];
                milestoneHeight = Math.max(milestoneHeight, measuredSize[1]);
            } else {//垂直方向
                //如果是垂直得方向，则宽度不变，只累加高度
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
                // 计算已有item高度
                milestoneHeight = milestoneHeight + measuredSize[1];

                // Vertical mirrors this: heights add up and the width is that of the widest item.
                milestoneWidth = Math.max(milestoneWidth, measuredSize[0]);
            }
        }
        // 若宽和高 设置多少值，自定义view计算出实际多值可能不是预想的结果（左右padding无效了），因此在这里可结合（判断宽、高为wrap模式）计算出的多值考虑
        // The list's own padding is added to the items, and an at-most bound caps the sum, so a
        // list taller than its parent scrolls.
        int finalWidth = measureWidthMode == View.MeasureSpec.EXACTLY ? measureWidth : View.resolveSize(milestoneWidth + getPaddingLeft() + getPaddingRight(), widthSpec);
        int finalHeight = measureHeightMode == View.MeasureSpec.EXACTLY ? measureHeight : View.resolveSize(milestoneHeight + getPaddingTop() + getPaddingBottom(), heightSpec);

        // onMeasure must end in setMeasuredDimension; otherwise the RecyclerView keeps no measured
        // size.
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
