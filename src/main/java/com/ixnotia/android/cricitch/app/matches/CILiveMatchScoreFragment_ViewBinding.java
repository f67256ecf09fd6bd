/*
 * Looks up the score fragment's three ViewPagers and its pull-to-refresh layout by id in the
 * inflated view and stores them on the fragment. unbind clears them again. Each lookup must find a
 * view of the expected type, and unbind throws if the binding was already cleared.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class CILiveMatchScoreFragment_ViewBinding implements Unbinder {
  private CILiveMatchScoreFragment target;

  public CILiveMatchScoreFragment_ViewBinding(CILiveMatchScoreFragment target, View source) {
    this.target = target;

    target.mHeaderViewPager = Utils.findRequiredViewAsType(source, R.id.headerViewPager, "field 'mHeaderViewPager'", ViewPager.class);
    target.mBattersViewPager = Utils.findRequiredViewAsType(source, R.id.battersViewPager, "field 'mBattersViewPager'", ViewPager.class);
    target.mBowlersViewPager = Utils.findRequiredViewAsType(source, R.id.bowlersViewPager, "field 'mBowlersViewPager'", ViewPager.class);
    target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'mPullToRefreshLayout'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CILiveMatchScoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same four fields set in the constructor. The fragment's null checks on the
    // batters and bowlers pagers depend on them being cleared here.
    target.mHeaderViewPager = null;
    target.mBattersViewPager = null;
    target.mBowlersViewPager = null;
    target.mPullToRefreshLayout = null;
  }
}
