/*
 * Binds the twelve header views of CILiveMatchNormalHeaderFragment (title, status, venue, each
 * team's flag and name, two score lines per team, and notes). It looks each one up in the inflated
 * source view, writes it into the fragment's field, and clears all of them on unbind. The
 * constructor must run after the fragment's layout exists, because every lookup is required.
 * Unbind may run only once per binding.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchNormalHeaderFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null after that marks the binding as cleared.
   */
  private CILiveMatchNormalHeaderFragment target;

  public CILiveMatchNormalHeaderFragment_ViewBinding(CILiveMatchNormalHeaderFragment target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the given class, and the quoted field name goes into that message.
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleLine'", TextView.class);
    target.matchStatus = Utils.findRequiredViewAsType(source, R.id.mstatus, "field 'matchStatus'", TextView.class);
    target.venue = Utils.findRequiredViewAsType(source, R.id.venue, "field 'venue'", TextView.class);
    target.teamAFlag = Utils.findRequiredViewAsType(source, R.id.tmAFlag, "field 'teamAFlag'", SimpleDraweeView.class);
    target.teamBFlag = Utils.findRequiredViewAsType(source, R.id.tmBFlag, "field 'teamBFlag'", SimpleDraweeView.class);
    target.teamAName = Utils.findRequiredViewAsType(source, R.id.TmAName, "field 'teamAName'", TextView.class);
    target.teamBName = Utils.findRequiredViewAsType(source, R.id.TmBName, "field 'teamBName'", TextView.class);
    target.scoreA1 = Utils.findRequiredViewAsType(source, R.id.scoreA1, "field 'scoreA1'", TextView.class);
    target.scoreA2 = Utils.findRequiredViewAsType(source, R.id.scoreA2, "field 'scoreA2'", TextView.class);
    target.scoreB1 = Utils.findRequiredViewAsType(source, R.id.scoreB1, "field 'scoreB1'", TextView.class);
    target.scoreB2 = Utils.findRequiredViewAsType(source, R.id.scoreB2, "field 'scoreB2'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchNormalHeaderFragment target = this.target;
    // A second unbind call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding keeps no reference to the fragment once its views
    // are dropped.
    this.target = null;

    // Nulling every field leaves the fragment with no references to the old view hierarchy while
    // the fragment itself lives on.
    target.titleLine = null;
    target.matchStatus = null;
    target.venue = null;
    target.teamAFlag = null;
    target.teamBFlag = null;
    target.teamAName = null;
    target.teamBName = null;
    target.scoreA1 = null;
    target.scoreA2 = null;
    target.scoreB1 = null;
    target.scoreB2 = null;
    target.notes = null;
  }
}
