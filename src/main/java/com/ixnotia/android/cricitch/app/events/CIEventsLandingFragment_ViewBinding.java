/*
 * Connects the fragment's pager and banner ad fields to views found by id in the given root view,
 * and unbind later sets both fields back to null.
 */
package com.ixnotia.android.cricitch.app.events;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

public class CIEventsLandingFragment_ViewBinding implements Unbinder {
  private CIEventsLandingFragment target;

  public CIEventsLandingFragment_ViewBinding(CIEventsLandingFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.gAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'gAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    CIEventsLandingFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.gAdView = null;
  }
}
