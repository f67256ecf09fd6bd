/*
 * Connects CIMatchViewHolder's annotated fields to views in a card layout and later disconnects
 * them. The constructor looks up each id under the given root view, checks it against the field's
 * type and writes it straight into the holder's package-visible field; unbind nulls the same
 * fields and drops the holder, and may run only once.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as spent.
   */
  private CIMatchViewHolder target;

  /**
   * Each required lookup throws an IllegalStateException naming the field, as in the string passed
   * with it, when the id is missing from the layout, so a card layout lacking one fails as the
   * holder is built rather than later in bind().
   */
  public CIMatchViewHolder_ViewBinding(CIMatchViewHolder target, View source) {
    this.target = target;

    target.mstatus = Utils.findRequiredViewAsType(source, R.id.mstatus, "field 'mstatus'", TextView.class);
    target.evtName = Utils.findRequiredViewAsType(source, R.id.title, "field 'evtName'", TextView.class);
    target.evtVenue = Utils.findRequiredViewAsType(source, R.id.venue, "field 'evtVenue'", TextView.class);
    target.teamAName = Utils.findRequiredViewAsType(source, R.id.TmAName, "field 'teamAName'", TextView.class);
    target.teamBName = Utils.findRequiredViewAsType(source, R.id.TmBName, "field 'teamBName'", TextView.class);
    target.vs = Utils.findRequiredViewAsType(source, R.id.vs, "field 'vs'", ImageView.class);
    // The two score sections and the three future-panel views are optional: when a layout lacks
    // them the field is set to null instead of failing.
    target.teamAScoreSection = Utils.findOptionalViewAsType(source, R.id.team_ascore, "field 'teamAScoreSection'", ViewGroup.class);
    // A view of the wrong class under an id also fails here, at the type check, rather than later
    // in bind().
    target.scoreA1 = Utils.findRequiredViewAsType(source, R.id.scoreA1, "field 'scoreA1'", TextView.class);
    target.scoreA2 = Utils.findRequiredViewAsType(source, R.id.scoreA2, "field 'scoreA2'", TextView.class);
    target.scoreA3 = Utils.findRequiredViewAsType(source, R.id.scoreA3, "field 'scoreA3'", TextView.class);
    target.teamBScoreSection = Utils.findOptionalViewAsType(source, R.id.team_bscore, "field 'teamBScoreSection'", ViewGroup.class);
    target.scoreB1 = Utils.findRequiredViewAsType(source, R.id.scoreB1, "field 'scoreB1'", TextView.class);
    target.scoreB2 = Utils.findRequiredViewAsType(source, R.id.scoreB2, "field 'scoreB2'", TextView.class);
    target.scoreB3 = Utils.findRequiredViewAsType(source, R.id.scoreB3, "field 'scoreB3'", TextView.class);
    target.tmAFlag = Utils.findRequiredViewAsType(source, R.id.tmAFlag, "field 'tmAFlag'", SimpleDraweeView.class);
    target.tmBFlag = Utils.findRequiredViewAsType(source, R.id.tmBFlag, "field 'tmBFlag'", SimpleDraweeView.class);
    target.tmAWon = Utils.findRequiredViewAsType(source, R.id.tmAWon, "field 'tmAWon'", ImageView.class);
    target.tmBWon = Utils.findRequiredViewAsType(source, R.id.tmBWon, "field 'tmBWon'", ImageView.class);
    target.tossA = Utils.findRequiredViewAsType(source, R.id.tossA, "field 'tossA'", ImageView.class);
    target.tossB = Utils.findRequiredViewAsType(source, R.id.tossB, "field 'tossB'", ImageView.class);
    target.bat_bwl_A = Utils.findRequiredViewAsType(source, R.id.bat_bwl_A, "field 'bat_bwl_A'", ImageView.class);
    target.bat_bwl_B = Utils.findRequiredViewAsType(source, R.id.bat_bwl_B, "field 'bat_bwl_B'", ImageView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    target.daysToGoLabel = Utils.findOptionalViewAsType(source, R.id.daysToGo, "field 'daysToGoLabel'", TextView.class);
    target.daysToGoInfoLabel = Utils.findOptionalViewAsType(source, R.id.daysToGoInfo, "field 'daysToGoInfoLabel'", TextView.class);
    target.futureMatchDaysSectionViewGroup = Utils.findOptionalViewAsType(source, R.id.futureMatchDaysSection, "field 'futureMatchDaysSectionViewGroup'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CIMatchViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer refers to the holder.
    this.target = null;

    // Nulling every field lets the views be freed while the holder object lives on; bind() must
    // not run after this.
    target.mstatus = null;
    target.evtName = null;
    target.evtVenue = null;
    target.teamAName = null;
    target.teamBName = null;
    target.vs = null;
    target.teamAScoreSection = null;
    target.scoreA1 = null;
    target.scoreA2 = null;
    target.scoreA3 = null;
    target.teamBScoreSection = null;
    target.scoreB1 = null;
    target.scoreB2 = null;
    target.scoreB3 = null;
    target.tmAFlag = null;
    target.tmBFlag = null;
    target.tmAWon = null;
    target.tmBWon = null;
    target.tossA = null;
    target.tossB = null;
    target.bat_bwl_A = null;
    target.bat_bwl_B = null;
    target.notes = null;
    target.daysToGoLabel = null;
    target.daysToGoInfoLabel = null;
    target.futureMatchDaysSectionViewGroup = null;
  }
}
