package com.taltator.flitrack.vts.widgets.circleMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Round menu: its child views (declared in the layout) are the items, placed evenly on a circle
 * clockwise from the top, in child order. A tap on child i reports index i to the MenuListener.
 */
public class CircleMenuView extends FrameLayout {

    private MenuListener menuListener;

    public CircleMenuView(Context context) {
        super(context);
    }

    public CircleMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
        for (int i = 0; i < getChildCount(); i++) {
            final int index = i;
            getChildAt(i).setOnClickListener(v -> {
                if (this.menuListener != null) {
                    this.menuListener.onItemClick(this, index);
                }
            });
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int centerX = (right - left) / 2;
        int centerY = (bottom - top) / 2;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // The circle is as large as fits with every item inside the view.
            int radius = Math.max(0, Math.min(centerX - width / 2, centerY - height / 2));
            double angle = 2 * Math.PI * i / count - Math.PI / 2;
            int x = centerX + (int) Math.round(radius * Math.cos(angle));
            int y = centerY + (int) Math.round(radius * Math.sin(angle));
            child.layout(x - width / 2, y - height / 2, x - width / 2 + width, y - height / 2 + height);
        }
    }

    /**
     * Receives the index of the tapped item.
     */
    public abstract static class MenuListener {

        public abstract void onItemClick(CircleMenuView view, int index);
    }
}
