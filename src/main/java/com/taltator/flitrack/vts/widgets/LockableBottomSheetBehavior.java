/*
 * Adds one flag to the bottom-sheet behaviour, checked in each touch and nested-scroll override.
 * While the flag is set, each override returns false or does nothing, so the sheet neither follows
 * the finger nor settles after a gesture. When unlocked, every call goes straight to the base
 * behaviour.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bottom-sheet behaviour that ignores drags and flings while locked, so the sheet stays in the
 * state the code sets. Named as app:layout_behavior in the layouts.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * Starts unlocked. setLocked can change it at any time, and the change takes effect from the
     * next event.
     */
    private boolean locked = false;

    public LockableBottomSheetBehavior() {
        super();
    }

    /**
     * CoordinatorLayout builds a behaviour named in a layout through this two-argument
     * constructor.
     */
    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        // The && short-circuits, so a locked sheet never passes the event to the base class.
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int axes, int type) {
        // Refusing the start means the coordinator sends this behaviour no more nested-scroll
        // calls for that gesture, so content inside the sheet scrolls on its own.
        return !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed, int type) {
        // This check, like the one in onStopNestedScroll, matters when the lock is set during a
        // gesture that has already started.
        if (!locked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        if (!locked) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target,
                                    float velocityX, float velocityY) {
        return !locked && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
