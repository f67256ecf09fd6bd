/*
 * Binds the fragment's six widget fields to views found by id in the inflated layout, and clears
 * them again on unbind. The constructor looks each one up as a required view of the expected type,
 * so a missing id or a view of another type fails at bind time rather than later. unbind drops its
 * fragment reference first, so a second call throws IllegalStateException.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIEventBestPerformancesFragment_ViewBinding implements Unbinder {
  private CIEventBestPerformancesFragment target;

  public CIEventBestPerformancesFragment_ViewBinding(CIEventBestPerformancesFragment target, View source) {
    this.target = target;

    // The batting, strike-rate, bowling and economy buttons map to ids ending in _card; only the
    // match-type button and the title keep matching id names.
    target.bat_button = Utils.findRequiredViewAsType(source, R.id.bat_card, "field 'bat_button'", ImageButton.class);
    target.bat_str_button = Utils.findRequiredViewAsType(source, R.id.bat_str_card, "field 'bat_str_button'", ImageButton.class);
    target.bwl_button = Utils.findRequiredViewAsType(source, R.id.bwl_card, "field 'bwl_button'", ImageButton.class);
    target.bwl_econ_button = Utils.findRequiredViewAsType(source, R.id.bwl_econ_card, "field 'bwl_econ_button'", ImageButton.class);
    target.teamssel_button = Utils.findRequiredViewAsType(source, R.id.teamssel_button, "field 'teamssel_button'", ImageButton.class);
    target.perf_title = Utils.findRequiredViewAsType(source, R.id.perf_title, "field 'perf_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CIEventBestPerformancesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bat_button = null;
    target.bat_str_button = null;
    target.bwl_button = null;
    target.bwl_econ_button = null;
    target.teamssel_button = null;
    target.perf_title = null;
  }
}
