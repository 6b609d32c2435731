/*
 * Binds a drawer row holder's icon and label fields to views in the row layout, looked up by id,
 * and nulls them again on unbind. The holder itself is what calls this through ButterKnife.bind.
 */
package com.taltator.flitrack.vts.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class DrawerAdapter$VHDrawer_ViewBinding implements Unbinder {
    private DrawerAdapter.VHDrawer target;

    public DrawerAdapter$VHDrawer_ViewBinding(DrawerAdapter.VHDrawer target, View source) {
        this.target = target;

        target.imgDrawer = Utils.findRequiredViewAsType(source, R.id.imgDrawer, "field 'imgDrawer'", ImageView.class);
        target.tvDrawer = Utils.findRequiredViewAsType(source, R.id.txtDrawer, "field 'tvDrawer'", TextView.class);
    }

    @Override
    public void unbind() {
        DrawerAdapter.VHDrawer target = this.target;
        // A second unbind finds the reference already null and throws.
        if(target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.imgDrawer = null;
        target.tvDrawer = null;
    }
}
