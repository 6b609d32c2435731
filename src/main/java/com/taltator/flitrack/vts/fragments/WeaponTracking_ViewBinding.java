/*
 * ButterKnife binding for WeaponTracking. The constructor looks up each required view in the
 * inflated layout by id and assigns it to the matching fragment field. A missing view or one of
 * another type throws an exception that names the field. unbind nulls those same fields and may
 * run only once: the target reference is cleared first, so a second call throws
 * IllegalStateException.
 */
package com.taltator.flitrack.vts.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class WeaponTracking_ViewBinding implements Unbinder {
    private WeaponTracking target;

    public WeaponTracking_ViewBinding(WeaponTracking target, View source) {
        this.target = target;

        // Every id listed here must stay in the layout with a matching view type, or binding fails
        // when onCreateView runs.
        target.viewToolTip = Utils.findRequiredViewAsType(source, R.id.tooltip_weapon, "field 'viewToolTip'", ViewGroup.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvStandBy = Utils.findRequiredViewAsType(source, R.id.tv_stand_by, "field 'tvStandBy'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.fabSoldier = Utils.findRequiredViewAsType(source, R.id.fab_soldier, "field 'fabSoldier'", FloatingActionButton.class);
        target.fabPlayBack = Utils.findRequiredViewAsType(source, R.id.fab_play_back, "field 'fabPlayBack'", FloatingActionButton.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WeaponTracking target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a repeated unbind be detected by the null
        // check above.
        this.target = null;

        target.viewToolTip = null;
        target.tvDuration = null;
        target.tvDistance = null;
        target.tvSpeed = null;
        target.tvStandBy = null;
        target.tvLocation = null;
        target.fabSoldier = null;
        target.fabPlayBack = null;
        target.progressBar = null;
    }
}
