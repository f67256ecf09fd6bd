/*
 * Binds CIMatchReportFragment's viewPager to the R.id.viewPager view, and nulls it again on
 * unbind.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIMatchReportFragment_ViewBinding implements Unbinder {
  private CIMatchReportFragment target;

  public CIMatchReportFragment_ViewBinding(CIMatchReportFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CIMatchReportFragment target = this.target;
    // target is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
