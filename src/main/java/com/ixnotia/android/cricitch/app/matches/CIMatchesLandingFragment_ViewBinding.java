/*
 * Binds CIMatchesLandingFragment's ad view and view pager from its inflated layout; both are
 * required, so a layout missing either throws when ButterKnife.bind runs in onCreateView, and
 * unbind nulls them once, throwing on a second call.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchesLandingFragment_ViewBinding implements Unbinder {
  private CIMatchesLandingFragment target;

  public CIMatchesLandingFragment_ViewBinding(CIMatchesLandingFragment target, View source) {
    this.target = target;

    target.gAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'gAdView'", AdView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CIMatchesLandingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gAdView = null;
    target.viewPager = null;
  }
}
