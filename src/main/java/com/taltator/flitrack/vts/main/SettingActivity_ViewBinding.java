/*
 * Binds SettingActivity's views from the inflated layout and wires the language row's click;
 * unbind clears every bound field and detaches that listener. Each required lookup fails with an
 * error naming the field if the layout lacks its id, so the layout and these fields must change
 * together.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after the
   * target's references are cleared.
   */
  private View languageView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View languageView;
    // The same view is assigned to vgLanguage, cast to ViewGroup, and also kept here for its
    // listener.
    target.vgLanguage = Utils.castView(languageView = Utils.findRequiredView(source, R.id.vg_language, "field 'vgLanguage' and method 'onClickLanguage'"), R.id.vg_language, "field 'vgLanguage'", ViewGroup.class);
    this.languageView = languageView;
    // Clicks on the language row go through SettingLanguageClickListener, which is given this
    // binding and the target.
    languageView.setOnClickListener(new SettingLanguageClickListener(this, target));
    // the start-up row is looked up but not kept
    Utils.findRequiredViewAsType(source, R.id.tvStartUp, "field 'tvStartUp'", RelativeLayout.class);
    target.lineStartUp = Utils.findRequiredView(source, R.id.line_start_up, "field 'lineStartUp'");
    target.lineMapSettings = Utils.findRequiredView(source, R.id.line_map_settings, "field 'lineMapSettings'");
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.panelPermission = Utils.findRequiredViewAsType(source, R.id.panelPermission, "field 'panelPermission'", RelativeLayout.class);
    target.linePermission = Utils.findRequiredView(source, R.id.line_permission, "field 'linePermission'");
    target.panelSupportContact = Utils.findRequiredViewAsType(source, R.id.panelSupportContact, "field 'panelSupportContact'", RelativeLayout.class);
    target.lineSupportContact = Utils.findRequiredView(source, R.id.line_support_contact, "field 'lineSupportContact'");
    target.panelParking = Utils.findRequiredViewAsType(source, R.id.panel_parking, "field 'panelParking'", RelativeLayout.class);
    target.viewChangePwd = Utils.findRequiredView(source, R.id.view_change_pwd, "field 'viewChangePwd'");
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgLanguage = null;
    target.lineStartUp = null;
    target.lineMapSettings = null;
    target.tvAppVersion = null;
    target.panelPermission = null;
    target.linePermission = null;
    target.panelSupportContact = null;
    target.lineSupportContact = null;
    target.panelParking = null;
    target.viewChangePwd = null;

    // Detaching the listener and dropping the view leave this binding holding no views.
    languageView.setOnClickListener(null);
    languageView = null;
  }
}
