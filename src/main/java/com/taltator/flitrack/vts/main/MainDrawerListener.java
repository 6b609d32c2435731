/*
 * Drawer listener that hides the soft keyboard as soon as the drawer starts sliding, so a keyboard
 * opened on the underlying screen does not cover it; opening, closing and state changes are
 * otherwise ignored.
 */
package com.taltator.flitrack.vts.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener implements DrawerLayout.DrawerListener {
    final MainActivity mainActivity;

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerOpened(View view) {
    }

    MainDrawerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onDrawerSlide(View view, float f) {
        this.mainActivity.hideKeyboard();
    }

    @Override
    public void onDrawerStateChanged(int i) {
    }
}
