/*
 * ButterKnife binding that fills the fragment's four countdown TextViews from the daysval, hrsval,
 * minsval and secsval views and nulls them on unbind.
 */
package com.ixnotia.android.cricitch.customviews;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CountDownFragment_ViewBinding implements Unbinder {
  private CountDownFragment target;

  public CountDownFragment_ViewBinding(CountDownFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView.
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.daysval, "field 'tvDays'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.hrsval, "field 'tvHours'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.minsval, "field 'tvMins'", TextView.class);
    target.tvSecs = Utils.findRequiredViewAsType(source, R.id.secsval, "field 'tvSecs'", TextView.class);
  }

  @Override
  public void unbind() {
    CountDownFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDays = null;
    target.tvHours = null;
    target.tvMins = null;
    target.tvSecs = null;
  }
}
