/*
 * Draws a filled bar of a chosen color and height under each attached row of a RecyclerView. It
 * reserves the same height below each item, so the bar fills that gap instead of covering row
 * content.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RowDividerDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;
    private int dividerHeight = 4;
    private int dividerColor = 0xff000000;

    public RowDividerDecoration(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
        this.dividerPaint = new Paint();
        this.dividerPaint.setColor(this.dividerColor);
        // Alpha 240 of 255 is applied after the color, replacing the color's own alpha so the
        // divider is slightly translucent.
        this.dividerPaint.setAlpha(240);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The bar spans the parent's width inside its horizontal padding and starts at each
        // child's bottom edge, which is where getItemOffsets left room for it.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = top + this.dividerHeight;
            c.drawRect(left, top, right, bottom, this.dividerPaint);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        // Only the bottom offset is set, so rows get no extra space above or beside them.
        outRect.bottom = this.dividerHeight;
    }

}
