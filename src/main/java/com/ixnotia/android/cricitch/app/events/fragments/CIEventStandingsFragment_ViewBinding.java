/*
 * Binds the fragment's perf_title field to the TextView with id tscore_title, failing at bind time
 * if it is missing or of another type, and clears it on unbind; unbinding twice throws
 * IllegalStateException.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIEventStandingsFragment_ViewBinding implements Unbinder {
  private CIEventStandingsFragment target;

  public CIEventStandingsFragment_ViewBinding(CIEventStandingsFragment target, View source) {
    this.target = target;

    target.perf_title = Utils.findRequiredViewAsType(source, R.id.tscore_title, "field 'perf_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CIEventStandingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perf_title = null;
  }
}
