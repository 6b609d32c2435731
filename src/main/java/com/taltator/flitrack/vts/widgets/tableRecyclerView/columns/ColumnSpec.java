/*
 * Holds one column's title, width and visible flag; width is 120 unless the two-argument
 * constructor gives another, and visible starts true and is not changed here.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.columns;

public class ColumnSpec {
    private int width = 120;
    private boolean visible = true;
    private String title;

    public ColumnSpec(String title) {
        this.title = title;
    }

    public ColumnSpec(String title, int width) {
        this.width = width;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }


    public boolean isVisible() {
        return visible;
    }
}
