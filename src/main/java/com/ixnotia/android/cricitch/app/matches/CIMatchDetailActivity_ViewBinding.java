/*
 * Wires CIMatchDetailActivity's two view fields by looking up the pager and ad view ids in the
 * source view, each required to exist with the expected type. unbind nulls both fields; a second
 * call throws IllegalStateException because the target is already cleared.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchDetailActivity_ViewBinding implements Unbinder {
  private CIMatchDetailActivity target;

  public CIMatchDetailActivity_ViewBinding(CIMatchDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.gAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'gAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    CIMatchDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.gAdView = null;
  }
}
