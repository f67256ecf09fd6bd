/*
 * Binds gAdView and viewPager of a CIEventGenericDetailActivity with optional lookups, so a layout
 * missing either id leaves that field null instead of throwing. unbind nulls both fields and
 * throws if called a second time.
 */
package com.ixnotia.android.cricitch.app.events;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

public class CIEventGenericDetailActivity_ViewBinding implements Unbinder {
  private CIEventGenericDetailActivity target;

  public CIEventGenericDetailActivity_ViewBinding(CIEventGenericDetailActivity target,
      View source) {
    this.target = target;

    target.gAdView = Utils.findOptionalViewAsType(source, R.id.adView, "field 'gAdView'", AdView.class);
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CIEventGenericDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gAdView = null;
    target.viewPager = null;
  }
}
