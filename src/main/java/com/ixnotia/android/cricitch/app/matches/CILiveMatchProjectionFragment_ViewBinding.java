/*
 * Connects the projection fragment's view fields to views found by id in an inflated layout, and
 * releases them again. The constructor looks up each required id, casts the view to the class the
 * field expects and stores it directly on the fragment. unbind nulls the same fields so the
 * fragment stops holding the views, and it can succeed only once per binding object.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchProjectionFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; set to null by the first unbind.
   */
  private CILiveMatchProjectionFragment target;

  public CILiveMatchProjectionFragment_ViewBinding(CILiveMatchProjectionFragment target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails with an exception naming the field if the id is
    // not in source or the view is not of the given class, so a layout change shows up at bind
    // time rather than as a null later.
    target.projectionTitle = Utils.findRequiredViewAsType(source, R.id.score_proj, "field 'projectionTitle'", TextView.class);
    target.teamFlag = Utils.findRequiredViewAsType(source, R.id.team_flag, "field 'teamFlag'", SimpleDraweeView.class);
    target.run_rate1 = Utils.findRequiredViewAsType(source, R.id.run_rate1, "field 'run_rate1'", TextView.class);
    target.run_rate2 = Utils.findRequiredViewAsType(source, R.id.run_rate2, "field 'run_rate2'", TextView.class);
    target.run_rate3 = Utils.findRequiredViewAsType(source, R.id.run_rate3, "field 'run_rate3'", TextView.class);
    target.run_rate4 = Utils.findRequiredViewAsType(source, R.id.run_rate4, "field 'run_rate4'", TextView.class);
    target.score1_txt = Utils.findRequiredViewAsType(source, R.id.score1, "field 'score1_txt'", TextView.class);
    target.score2_txt = Utils.findRequiredViewAsType(source, R.id.score2, "field 'score2_txt'", TextView.class);
    target.score3_txt = Utils.findRequiredViewAsType(source, R.id.score3, "field 'score3_txt'", TextView.class);
    target.score4_txt = Utils.findRequiredViewAsType(source, R.id.score4, "field 'score4_txt'", TextView.class);
    target.matchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'matchStatus'", TextView.class);
    target.breakTitleLabel = Utils.findRequiredViewAsType(source, R.id.break_title, "field 'breakTitleLabel'", TextView.class);
    target.breakImage = Utils.findRequiredViewAsType(source, R.id.break_image, "field 'breakImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchProjectionFragment target = this.target;
    // The target is cleared before the fields, so a second unbind finds null here and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the same thirteen fields set in the constructor, so a field added to one list must
    // also be added to the other.
    target.projectionTitle = null;
    target.teamFlag = null;
    target.run_rate1 = null;
    target.run_rate2 = null;
    target.run_rate3 = null;
    target.run_rate4 = null;
    target.score1_txt = null;
    target.score2_txt = null;
    target.score3_txt = null;
    target.score4_txt = null;
    target.matchStatus = null;
    target.breakTitleLabel = null;
    target.breakImage = null;
  }
}
