/*
 * Binds SplashScreen's splashProgress image from the layout and fails if the splash_progress id is
 * missing. Its unbind clears that field and throws if called twice.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    // The lookup has to succeed at bind time, because SplashScreen's onCreate may set this image's
    // scale type right after binding.
    target.splashProgress = Utils.findRequiredViewAsType(source, R.id.splash_progress, "field 'splashProgress'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashProgress = null;
  }
}
