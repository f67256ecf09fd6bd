/*
 * Binds CIMatchPagedScoreCardsFragment's mViewPager to the R.id.viewPager view of the inflated
 * layout, and clears it on unbind.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIMatchPagedScoreCardsFragment_ViewBinding implements Unbinder {
  private CIMatchPagedScoreCardsFragment target;

  public CIMatchPagedScoreCardsFragment_ViewBinding(CIMatchPagedScoreCardsFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CIMatchPagedScoreCardsFragment target = this.target;
    // target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
