/*
 * A FrameLayout that reads table styling from its XML attributes once, in the constructor, and
 * then only hands it out through getters for other table code to use. The two shorter constructors
 * chain into the three-argument one. That constructor fills each field from the styled attributes,
 * falling back to a default when an attribute is absent, then recycles the array and inflates the
 * table layout as this frame's child. Heights are held as float pixels and truncated to int when
 * read.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.taltator.globalgps.vts.R;

public class FixTableLayout extends FrameLayout {

    private int dividerWidth;
    private int lineColor;

    private boolean stickyHeader;
    /**
     * Both heights are pixel values converted from dp defaults when the attribute is missing;
     * their getters drop the fractional part.
     */
    private float headerHeight;
    private float rowHeight;

    private int headerBackgroundColor;
    private int headerTextColor;
    private int cellBackgroundColor;
    private int cellTextColor;
    private int altCellBackgroundColor;
    private int altCellTextColor;
    private int footerBackgroundColor;
    private int footerTextColor;

    public FixTableLayout(Context context) {
        this(context, null);
    }

    public FixTableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixTableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading attributes throws, the stack trace is printed, fields not yet assigned keep
        // their zero or false defaults, and the layout is still inflated below.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixTableLayout);
            // getDimensionPixelOffset yields whole pixels by truncation, and the fallback comes
            // from the divider_default_value dimen resource.
            dividerWidth = typedArray.getDimensionPixelOffset(7, context.getResources().getDimensionPixelOffset(R.dimen.divider_default_value));
            lineColor = typedArray.getColor(6, Color.GRAY);
            stickyHeader = typedArray.getBoolean(11, false);
            typedArray.getDimension(5, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140.0f, context.getResources().getDisplayMetrics()));
            // The dp fallback is multiplied by the display density, so 40dp at density 2.0 becomes
            // 80px.
            headerHeight = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, context.getResources().getDisplayMetrics()));
            rowHeight = typedArray.getDimension(8, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, context.getResources().getDisplayMetrics()));
            headerBackgroundColor = typedArray.getColor(0, Color.WHITE);
            headerTextColor = typedArray.getColor(1, Color.BLACK);
            cellBackgroundColor = typedArray.getColor(2, Color.WHITE);
            cellTextColor = typedArray.getColor(4, Color.BLACK);
            altCellBackgroundColor = typedArray.getColor(9, Color.WHITE);
            altCellTextColor = typedArray.getColor(10, Color.BLACK);
            footerBackgroundColor = typedArray.getColor(12, Color.WHITE);
            footerTextColor = typedArray.getColor(13, Color.BLACK);
            // Reached only when no exception was thrown above.
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Inflated with no parent and then attached with addView, so this frame hosts the whole
        // table layout.
        View rootView = inflate(context, R.layout.lay_table_view, null);
        addView(rootView);
    }

    public int getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public int getHeaderTextColor() {
        return headerTextColor;
    }

    /**
     * Text colour of the frozen first column; those cells sit on the header background, so they
     * use the header text colour.
     */
    public int getRowHeaderTextColor() {
        return headerTextColor;
    }

    public int getCellBackgroundColor() {
        return cellBackgroundColor;
    }

    public int getHeaderHeight() {
        // Truncates rather than rounds, so 40dp at density 2.625 (105.0px) gives 105.
        return (int) headerHeight;
    }

    public int getCellTextColor() {
        return cellTextColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    public int getRowHeight() {
        // With the 35dp default at density 2.625, the stored 91.875px comes back as 91.
        return (int) rowHeight;
    }

    public int getAltCellBackgroundColor() {
        return altCellBackgroundColor;
    }

    public int getAltCellTextColor() {
        return altCellTextColor;
    }

    public int getFooterBackgroundColor() {
        return footerBackgroundColor;
    }

    public int getFooterTextColor() {
        return footerTextColor;
    }

    public boolean getStickyHeader() {
        return stickyHeader;
    }
}
