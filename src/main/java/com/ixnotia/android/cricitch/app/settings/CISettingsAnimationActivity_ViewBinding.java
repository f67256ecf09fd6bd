/*
 * Connects the seven annotated check box fields of CISettingsAnimationActivity to views found in
 * source, and can later clear them. The constructor assigns each looked-up view straight into the
 * activity's fields. unbind nulls those fields and drops its own target reference.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CISettingsAnimationActivity_ViewBinding implements Unbinder {
  private CISettingsAnimationActivity target;

  public CISettingsAnimationActivity_ViewBinding(CISettingsAnimationActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view is
    // not an AppCompatCheckBox.
    target.cbfour = Utils.findRequiredViewAsType(source, R.id.checkfour_animation, "field 'cbfour'", AppCompatCheckBox.class);
    target.cbsix = Utils.findRequiredViewAsType(source, R.id.checksix_animation, "field 'cbsix'", AppCompatCheckBox.class);
    target.cbscore = Utils.findRequiredViewAsType(source, R.id.checkscore_animation, "field 'cbscore'", AppCompatCheckBox.class);
    target.cbwicket = Utils.findRequiredViewAsType(source, R.id.checkwicket_animation, "field 'cbwicket'", AppCompatCheckBox.class);
    target.cbduck = Utils.findRequiredViewAsType(source, R.id.checkduckout_animation, "field 'cbduck'", AppCompatCheckBox.class);
    target.cbmaiden = Utils.findRequiredViewAsType(source, R.id.checkmaiden_animation, "field 'cbmaiden'", AppCompatCheckBox.class);
    target.cbwon = Utils.findRequiredViewAsType(source, R.id.checkwon_animation, "field 'cbwon'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    CISettingsAnimationActivity target = this.target;
    // Because target is nulled on the next line, only the first call clears anything; a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbfour = null;
    target.cbsix = null;
    target.cbscore = null;
    target.cbwicket = null;
    target.cbduck = null;
    target.cbmaiden = null;
    target.cbwon = null;
  }
}
