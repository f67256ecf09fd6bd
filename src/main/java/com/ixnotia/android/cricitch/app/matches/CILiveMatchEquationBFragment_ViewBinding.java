/*
 * Connects the equation fragment's annotated fields to views of its inflated layout and
 * disconnects them again. The constructor, reached from ButterKnife.bind, looks up each id and
 * assigns the view to the matching field, and unbind nulls the same fields. The fragment's redraw
 * relies on teamToWin being null after unbind to skip drawing.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchEquationBFragment_ViewBinding implements Unbinder {
  private CILiveMatchEquationBFragment target;

  public CILiveMatchEquationBFragment_ViewBinding(CILiveMatchEquationBFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the source view or the view is of another
    // type; the quoted field name goes into that error.
    target.teamFlag = Utils.findRequiredViewAsType(source, R.id.team_flag, "field 'teamFlag'", SimpleDraweeView.class);
    target.teamToWin = Utils.findRequiredViewAsType(source, R.id.to_win, "field 'teamToWin'", TextView.class);
    target.runsRequired = Utils.findRequiredViewAsType(source, R.id.runs_val, "field 'runsRequired'", TextView.class);
    target.ballRemaining = Utils.findRequiredViewAsType(source, R.id.balls_val, "field 'ballRemaining'", TextView.class);
    target.wicketsLeft = Utils.findRequiredViewAsType(source, R.id.wkts_val, "field 'wicketsLeft'", TextView.class);
    target.wicketsLeftLabel = Utils.findRequiredViewAsType(source, R.id.wkts_lbl2, "field 'wicketsLeftLabel'", TextView.class);
    target.runrateInfo = Utils.findRequiredViewAsType(source, R.id.run_rate_info, "field 'runrateInfo'", TextView.class);
    target.matchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'matchStatus'", TextView.class);
    target.breakTitleLabel = Utils.findRequiredViewAsType(source, R.id.break_title, "field 'breakTitleLabel'", TextView.class);
    target.breakImage = Utils.findRequiredViewAsType(source, R.id.break_image, "field 'breakImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchEquationBFragment target = this.target;
    // unbind can run only once: target is nulled before the fields, so a second call finds it null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamFlag = null;
    target.teamToWin = null;
    target.runsRequired = null;
    target.ballRemaining = null;
    target.wicketsLeft = null;
    target.wicketsLeftLabel = null;
    target.runrateInfo = null;
    target.matchStatus = null;
    target.breakTitleLabel = null;
    target.breakImage = null;
  }
}
