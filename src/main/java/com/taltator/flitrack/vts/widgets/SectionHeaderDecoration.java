/*
 * RecyclerView decoration that reserves space above section-header rows and paints a header layout
 * over the list. getItemOffsets asks the callbacks which adapter positions start a section and
 * gives those rows headerHeight pixels of top inset. onDrawOver inflates and measures a single
 * header view on first use. For each visible child it then sets the section title and draws the
 * header above the child when the title changes or the position is a header. In sticky mode a
 * header is never drawn above the list's top edge.
 */
package com.taltator.flitrack.vts.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltator.globalgps.vts.R;

public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Top inset in pixels that getItemOffsets gives each header row.
     */
    private final int headerHeight;
    private final boolean sticky;
    private View headerView;
    private AppCompatTextView headerText;
    private final SectionCallbacks callbacks;
    private int headerLayoutRes;

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Rows that are not headers keep an all-zero inset.
        rect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (callbacks.isSectionHeader(position)) {
            rect.top = headerHeight;
            return;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Inflates, looks up and measures the header view only once, against the list's size at
        // the first draw.
        if (headerView == null) {
            headerView = inflateHeaderView(parent);
            headerText = headerView.findViewById(R.id.list_item_section_text);
            bindHeaderView(headerView, parent);
        }
        // Starting from an empty title means the first visible child draws a header, unless its
        // title is also empty and its position is not a header.
        CharSequence previousHeader = "";
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            CharSequence title = callbacks.getSectionTitle(position);
            headerText.setText(title);
            // For example, visible children titled A, A and B, none at a header position, draw a
            // header only for the first and the third.
            if (!previousHeader.equals(title) || callbacks.isSectionHeader(position)) {
                drawHeader(canvas, child, headerView);
                previousHeader = title;
            }
        }
    }

    private void drawHeader(Canvas c, View child, View mCurrentHeader) {
        c.save();
        if (sticky) {
            // For example, a child top of 20 with a header height of 60 gives a translation of -40
            // normally but 0 when sticky, keeping the header fully visible at the top.
            c.translate(0, Math.max(0, child.getTop() - mCurrentHeader.getHeight()));
        } else {
            c.translate(0, child.getTop() - mCurrentHeader.getHeight());
        }
        mCurrentHeader.draw(c);
        c.restore();
    }

    private View inflateHeaderView(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext())
                .inflate(headerLayoutRes, parent, false);
    }

    private void bindHeaderView(View header, RecyclerView parent) {
        // Width is exactly the list's width and height is unbounded; getChildMeasureSpec then
        // subtracts the list's padding and applies the header's own layout params, as a parent
        // does when measuring a child.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(),
                header.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(),
                header.getLayoutParams().height);
        header.measure(childWidth, childHeight);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    public SectionHeaderDecoration(int headerHeight, boolean sticky, SectionCallbacks callbacks) {
        this.headerHeight = headerHeight;
        this.sticky = sticky;
        this.callbacks = callbacks;
        // The header layout must contain list_item_section_text, which onDrawOver looks up.
        headerLayoutRes = R.layout.lay_sticky_header_trip_detail;
    }

    /**
     * Tells, for each adapter position, whether that row starts a section and which title its
     * header shows.
     */
    public interface SectionCallbacks {
        boolean isSectionHeader(int position);

        CharSequence getSectionTitle(int position);
    }
}
