/*
 * Binds the fragment's view pager field to the required view with id viewPager, failing at bind
 * time if it is missing or not a ViewPager, and clears it on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIEventScheduleFragment_ViewBinding implements Unbinder {
  private CIEventScheduleFragment target;

  public CIEventScheduleFragment_ViewBinding(CIEventScheduleFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CIEventScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
