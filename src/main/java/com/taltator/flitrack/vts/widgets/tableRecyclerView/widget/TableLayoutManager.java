/*
 * Lays table rows out as one vertical stack in which each row is as wide as its measured content,
 * recycling rows as they scroll vertically. fillAndScrollRows does the work for both layout and
 * scrolling: it removes rows past the edge in the scroll direction, appends rows below the last
 * child when moving down, and when moving up re-adds rows above the first child from bounds saved
 * in rectCache. firstRow, lastRow, scrollX and scrollY persist across layout and scroll calls.
 * Children must stay ordered top to bottom, because the code reads the first and last child as the
 * top and bottom rows.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class TableLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Row bounds per adapter position in content coordinates: left is 0, right is the row width,
     * and top and bottom include the scrollY in effect when the row was laid out.
     */
    private SparseArray<Rect> rectCache = new SparseArray<Rect>();
    /**
     * Child count compared against getChildCount() in onLayoutChildren to decide whether to keep
     * attached rows.
     */
    private int lastItemCount = 1;
    /**
     * Adapter positions bounding the shown rows; firstRow rises as top rows are recycled and
     * lastRow tracks the last position laid out.
     */
    private int firstRow;
    private int lastRow;
    /**
     * Accumulated scroll offsets; cached rects minus scrollY give screen positions, and scrollX
     * shifts every row left.
     */
    private int scrollY;
    private int scrollX;

    public TableLayoutManager() {
        this.setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reports no horizontal scrolling, so RecyclerView's touch handling scrolls this layout only
     * vertically.
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * Uses an exact spec as given, otherwise falls back to 100 in each dimension capped by an
     * AT_MOST size; e.g. AT_MOST 80 gives 80, AT_MOST 500 gives 100, and UNSPECIFIED gives 100.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 100;
        int height = 100;

        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == View.MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        this.setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are scrapped and nothing is laid out.
        if (state.getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }
        // A pre-layout with nothing attached has nothing to start from, so it is skipped.
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }

        int itemCount = getChildCount();

        // After scrapping, getChildCount() is 0, so lastItemCount becomes 0 and the fill restarts
        // at top 0 from firstRow, keeping scrollY.
        if (itemCount > 0 && state.didStructureChange()) {
            detachAndScrapAttachedViews(recycler);
            lastItemCount = getChildCount();
        } else if ((getChildCount() - lastItemCount) > 0 && !state.didStructureChange()) {
            fillAndScrollRows(recycler, 0);
            return;
        } else {
            // Otherwise layout restarts from row 0 with scrollY reset, while scrollX is kept; the
            // lastRow set here is overwritten by the fill.
            detachAndScrapAttachedViews(recycler);
            scrollY = 0;
            this.firstRow = 0;
            this.lastRow = state.getItemCount();
        }
        fillAndScrollRows(recycler, 0);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                      RecyclerView.State state) {
        // The first child's measured width serves as the table width; if it fits in the view,
        // there is nothing to scroll.
        View startView = getChildAt(0);
        int startViewWidth = 0;
        if (startView != null) {
            startViewWidth = startView.getMeasuredWidth();
        }
        if (startViewWidth <= getWidth()) {
            return 0;
        }

        int startWidthSum = startViewWidth;
        int maxX = startWidthSum - getWidth();

        int scrollBy = 0;

        // A step that would pass either edge is dropped entirely, not clamped; e.g. view 300 and
        // content 400 give maxX 100, so from scrollX 90 a dx of 20 returns 0 while a dx of 10
        // reaches 100.
        if (this.scrollX + dx > maxX) {
            scrollBy = 0;
        } else if (this.scrollX + dx < 0) {
            scrollBy = 0;
        } else {
            scrollBy = dx;
        }

        this.scrollX += scrollBy;
        offsetChildrenHorizontal(-scrollBy);
        return scrollBy;
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        if (dy == 0 || getChildCount() == 0) {
            return 0;
        }

        int delta = dy;
        View topChild = getChildAt(0);
        View bottomChild = getChildAt(getChildCount() - 1);

        if (topChild != null && bottomChild != null) {
            // rows do not fill the available height: nothing to scroll
            if (getDecoratedBottom(bottomChild) - getDecoratedTop(topChild) < getHeight() - getPaddingBottom() - getPaddingTop()) {
                return 0;
            }

            int maxEnd = getItemCount() - 1;

            // Scrolling up is limited to the distance back to scrollY 0; e.g. scrollY 30 with dy
            // -50 gives delta -30.
            if (this.scrollY + dy < 0) {
                delta = -this.scrollY;
            } else if (delta > 0) {
                // When the last adapter row is attached, a downward step is capped by how far that
                // row's bottom lies below the visible area; e.g. height 500, no padding and bottom
                // 520 cap delta at 20. If the bottom is already above the edge, delta turns
                // negative and moves the content down.
                if (getPosition(bottomChild) == maxEnd) {

                    int bottom = getHeight()
                            - getPaddingBottom() - getDecoratedBottom(bottomChild);
                    if (bottom <= 0) {
                        delta = bottom == 0 ? 0 : Math.min(delta, -bottom);
                    } else {
                        delta = -bottom;
                    }
                }
            }
        }


        // Rows are added and removed against pre-scroll positions; then all children shift by the
        // returned amount, which is also added to scrollY and reported as consumed.
        int consume = fillAndScrollRows(recycler, delta);

        this.scrollY += consume;
        offsetChildrenVertical(-consume);
        return consume;
    }

    /**
     * Recycles off-screen rows, then fills below the last child when delta >= 0 or above the first
     * child when delta < 0, and returns the delta to apply, which may be reduced.
     */
    private int fillAndScrollRows(RecyclerView.Recycler recycler,
                                  int delta) {


        if (getChildCount() > 0) {
            // Walks from the last child to the first, so removing a child does not shift the
            // indices still to visit.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View c = getChildAt(i);

                if (c == null) {
                    continue;
                }

                if (delta > 0) { // scrolling down: drop rows gone past the top
                    if (getDecoratedBottom(c) < 0) {
                        removeAndRecycleView(c, recycler);
                        this.firstRow++;
                    }
                } else if (delta < 0) { // scrolling up: drop rows gone past the bottom
                    if (getDecoratedTop(c) > getHeight() - getPaddingBottom()) {
                        removeAndRecycleView(c, recycler);
                        this.lastRow--;
                    }
                }
            }
        }

        if (delta >= 0) {

            // lastRow starts as the final adapter position; inside the loop, setting it to i - 1
            // also ends the loop, since the loop bound reads it.
            this.lastRow = getItemCount() - 1;
            int firstRowLeft = this.firstRow;
            View lastSoFar = null;
            int lastRowTop = 0;

            if (getChildCount() > 0) {
                lastSoFar = getChildAt(getChildCount() - 1);
                if (lastSoFar != null) {
                    // Filling resumes after the last attached child at its bottom edge; with no
                    // children it starts at firstRow at top 0.
                    firstRowLeft = getPosition(lastSoFar) + 1;
                    lastRowTop = getDecoratedBottom(lastSoFar);
                }
            }

            for (int i = firstRowLeft; i <= this.lastRow; i++) {

                View nextChild = recycler.getViewForPosition(i);

                addView(nextChild);
                measureChildWithMargins(nextChild, 0, 0);

                // The view is attached and measured before this check; once the running top minus
                // delta is below the height, the row would not show and is recycled.
                if (lastRowTop - delta > getHeight()) {
                    removeAndRecycleView(nextChild, recycler);
                    this.lastRow = i - 1;
                    continue;
                }

                int width = getDecoratedMeasuredWidth(nextChild);
                int height = getDecoratedMeasuredHeight(nextChild);
                Rect r = this.rectCache.get(i);
                if (r == null) {
                    r = new Rect();
                }

                // Adding scrollY stores the row in content coordinates; e.g. a row placed at top
                // 40 while scrollY is 200 is stored with top 240.
                r.set(0, lastRowTop + this.scrollY, width, lastRowTop + height + this.scrollY);
                this.rectCache.put(i, r);

                // Subtracting scrollX lines new rows up with rows already shifted sideways.
                layoutDecorated(nextChild, 0 - this.scrollX, lastRowTop, width - this.scrollX,
                        lastRowTop + height);
                lastRowTop = lastRowTop + height;

            }

            // If the final adapter row is attached and ends above the bottom edge, delta shrinks
            // by the gap; e.g. height 500, bottom 480 and delta 30 give 10.
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView != null) {
                if (getPosition(lastView) == getItemCount() - 1) {
                    int bottomOffset = getHeight() - getDecoratedBottom(lastView);
                    if (bottomOffset > 0) {
                        delta -= bottomOffset;
                    }
                }
            }


        } else { // scrolling up: re-add rows above the first child from their cached bounds
            // Starts just above the first attached child, or at the last position when none is
            // attached, and walks up toward 0, skipping positions that have no cached rect.
            int row = getItemCount() - 1;
            this.firstRow = 0;
            if (getChildCount() > 0) {
                View firstView = getChildAt(0);
                if (firstView != null) {
                    row = getPosition(firstView) - 1;
                }
            }
            for (int i = row; i >= this.firstRow; i--) {
                Rect rect = this.rectCache.get(i);
                if (rect == null) {
                    continue;
                }
                // Stops at the first row that would still end above the top after the scroll, and
                // firstRow becomes the row below it; e.g. bottom 100, scrollY 300 and delta -50
                // give -150.
                if (    (rect.bottom - this.scrollY) - delta < 0) {
                    this.firstRow = i + 1;

                    break;
                }

                // The row is inserted at index 0 to keep children ordered top to bottom, then
                // placed at its cached rect shifted by the current scrollX and scrollY.
                View child = recycler.getViewForPosition(i);
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);

                layoutDecorated(child, rect.left - this.scrollX,
                        rect.top - this.scrollY,
                        rect.right - this.scrollX,
                        rect.bottom - this.scrollY);
            }
        }

        return delta;
    }


}
