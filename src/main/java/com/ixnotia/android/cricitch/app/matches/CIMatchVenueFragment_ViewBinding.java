/*
 * Binds CIMatchVenueFragment's venueImage to the R.id.venu_image SimpleDraweeView, and clears the
 * field on unbind.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchVenueFragment_ViewBinding implements Unbinder {
  private CIMatchVenueFragment target;

  public CIMatchVenueFragment_ViewBinding(CIMatchVenueFragment target, View source) {
    this.target = target;

    target.venueImage = Utils.findRequiredViewAsType(source, R.id.venu_image, "field 'venueImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CIMatchVenueFragment target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.venueImage = null;
  }
}
