/*
 * Binds the charts fragment's single ViewPager field to the viewPager id in the inflated layout
 * and clears it on unbind. A second unbind throws because the target is already null.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIMatchChartsFragment_ViewBinding implements Unbinder {
  private CIMatchChartsFragment target;

  public CIMatchChartsFragment_ViewBinding(CIMatchChartsFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CIMatchChartsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
