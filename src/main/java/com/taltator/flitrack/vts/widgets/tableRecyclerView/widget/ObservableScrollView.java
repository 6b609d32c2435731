/*
 * A horizontal scroll view that reports each scroll-position change to at most one listener,
 * passing itself with the new and old offsets. Every constructor also turns overscroll off so the
 * content does not glow or stretch at its edges.
 */
package com.taltator.flitrack.vts.widgets.tableRecyclerView.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import com.taltator.flitrack.vts.widgets.tableRecyclerView.listener.ScrollListener;

public class ObservableScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * The four-argument parent constructor exists only from API 21, hence the target-API
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObservableScrollView(Context context, AttributeSet attrs,
                                int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops
     * notifications.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Forwards new (l, t) and old (ol, ot) offsets only when a listener is set; otherwise a scroll
     * change does nothing further here.
     */
    @Override
    protected void onScrollChanged(int l, int t, int ol, int ot) {
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, ol, ot);
        }
    }
}
