package com.taltator.flitrack.vts.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener implements DrawerLayout.c_2 {
    final MainActivity mainActivity;

    @Override
    public void a(View view) {
    }

    @Override
    public void b(View view) {
    }

    MainDrawerListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void a(View view, float f) {
        this.mainActivity.hideKeyboard();
    }

    @Override
    public void a(int i) {
    }
}
