/*
 * Fills DriverActivity's four view fields from the root view. It also attaches a
 * DriverViewClickListener, built from this binding and the activity, to the back button. unbind
 * clears the fields and removes that listener.
 */
package com.taltator.flitrack.vts.main;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DriverActivity_ViewBinding implements Unbinder {
    private DriverActivity target;

    /**
     * Kept only so that unbind can remove the click listener; the button is never stored on the
     * activity.
     */
    private View fabBackView;

    public DriverActivity_ViewBinding(final DriverActivity target, View source) {
        this.target = target;

        target.imgDriver = Utils.findRequiredViewAsType(source, R.id.imgDriver, "field 'imgDriver'", ImageView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        target.rvDriver = Utils.findRequiredViewAsType(source, R.id.rv_driver, "field 'rvDriver'", RecyclerView.class);
        fabBackView = Utils.findRequiredView(source, R.id.fab_back, "field 'fabBack' and method 'onViewClicked'");
        // Only checks that the view is a FloatingActionButton; the cast result is thrown away.
        Utils.castView(fabBackView, R.id.fab_back, "field 'fabBack'", FloatingActionButton.class);
        fabBackView.setOnClickListener(new DriverViewClickListener
                (this,target));
    }

    @Override
    public void unbind() {
        DriverActivity target = this.target;
        // Unbind works only once: the second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDriver = null;
        target.pbProgress = null;
        target.tvDriverName = null;
        target.rvDriver = null;

        // Removing the listener stops later clicks from reaching an activity whose fields are now
        // null.
        fabBackView.setOnClickListener(null);
        fabBackView = null;
    }
}
