/*
 * Connects each view field of CILiveMatchCurrentBattersFragment to its view in the inflated
 * layout, and clears those fields again. The constructor fills all seventeen fields from the
 * source view. unbind sets every one of them back to null, and the fragment's refresh then stops
 * early at its null check on striker.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchCurrentBattersFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private CILiveMatchCurrentBattersFragment target;

  public CILiveMatchCurrentBattersFragment_ViewBinding(CILiveMatchCurrentBattersFragment target,
      View source) {
    this.target = target;

    // Each view is looked up by id and expected type, so a missing view fails at bind time. The
    // quoted field description names the field in that failure message.
    target.strImage = Utils.findRequiredViewAsType(source, R.id.striker_img, "field 'strImage'", SimpleDraweeView.class);
    target.striker = Utils.findRequiredViewAsType(source, R.id.striker, "field 'striker'", TextView.class);
    target.striker_runs = Utils.findRequiredViewAsType(source, R.id.striker_runs, "field 'striker_runs'", TextView.class);
    target.striker_over = Utils.findRequiredViewAsType(source, R.id.striker_over, "field 'striker_over'", TextView.class);
    target.striker_4_val = Utils.findRequiredViewAsType(source, R.id.striker_4_val, "field 'striker_4_val'", TextView.class);
    target.striker_6_val = Utils.findRequiredViewAsType(source, R.id.striker_6_val, "field 'striker_6_val'", TextView.class);
    target.striker_sr_val = Utils.findRequiredViewAsType(source, R.id.striker_sr_val, "field 'striker_sr_val'", TextView.class);
    target.nonstrImage = Utils.findRequiredViewAsType(source, R.id.nonstriker_img, "field 'nonstrImage'", SimpleDraweeView.class);
    target.nonstriker = Utils.findRequiredViewAsType(source, R.id.nonstriker, "field 'nonstriker'", TextView.class);
    target.nonstriker_runs = Utils.findRequiredViewAsType(source, R.id.nonstriker_runs, "field 'nonstriker_runs'", TextView.class);
    target.nonstriker_over = Utils.findRequiredViewAsType(source, R.id.nonstriker_over, "field 'nonstriker_over'", TextView.class);
    target.nonstriker_4_val = Utils.findRequiredViewAsType(source, R.id.nonstriker_4_val, "field 'nonstriker_4_val'", TextView.class);
    target.nonstriker_6_val = Utils.findRequiredViewAsType(source, R.id.nonstriker_6_val, "field 'nonstriker_6_val'", TextView.class);
    target.nonstriker_sr_val = Utils.findRequiredViewAsType(source, R.id.nonstriker_sr_val, "field 'nonstriker_sr_val'", TextView.class);
    target.pship_runs = Utils.findRequiredViewAsType(source, R.id.pship_runs, "field 'pship_runs'", TextView.class);
    target.pship_over = Utils.findRequiredViewAsType(source, R.id.pship_over, "field 'pship_over'", TextView.class);
    // This image switcher receives the latest-ball and milestone icons.
    target.achView = Utils.findRequiredViewAsType(source, R.id.spl_img_switcher, "field 'achView'", ImageSwitcher.class);
  }

  @Override
  public void unbind() {
    CILiveMatchCurrentBattersFragment target = this.target;
    // unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every reference drops the fragment's hold on the views, and any later refresh
    // returns early.
    target.strImage = null;
    target.striker = null;
    target.striker_runs = null;
    target.striker_over = null;
    target.striker_4_val = null;
    target.striker_6_val = null;
    target.striker_sr_val = null;
    target.nonstrImage = null;
    target.nonstriker = null;
    target.nonstriker_runs = null;
    target.nonstriker_over = null;
    target.nonstriker_4_val = null;
    target.nonstriker_6_val = null;
    target.nonstriker_sr_val = null;
    target.pship_runs = null;
    target.pship_over = null;
    target.achView = null;
  }
}
