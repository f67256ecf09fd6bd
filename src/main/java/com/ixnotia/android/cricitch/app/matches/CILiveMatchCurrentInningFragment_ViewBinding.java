/*
 * Connects the current innings fragment's eight view fields to views in its inflated layout,
 * looking each up by id and casting it. A missing view or one of another type makes the lookup
 * fail with an error that names the field. unbind sets every field to null, which makes
 * updateInningInfo's teamScore check return early.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchCurrentInningFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment's fields.
   */
  private CILiveMatchCurrentInningFragment target;

  public CILiveMatchCurrentInningFragment_ViewBinding(CILiveMatchCurrentInningFragment target,
      View source) {
    this.target = target;

    target.teamFlag = Utils.findRequiredViewAsType(source, R.id.team_flag, "field 'teamFlag'", SimpleDraweeView.class);
    target.teamNameLabel = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'teamNameLabel'", TextView.class);
    target.matchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'matchStatus'", TextView.class);
    target.breakTitleLabel = Utils.findRequiredViewAsType(source, R.id.break_title, "field 'breakTitleLabel'", TextView.class);
    target.breakImage = Utils.findRequiredViewAsType(source, R.id.break_image, "field 'breakImage'", SimpleDraweeView.class);
    target.teamScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'teamScore'", TextView.class);
    target.oversInfo = Utils.findRequiredViewAsType(source, R.id.overs, "field 'oversInfo'", TextView.class);
    target.runRateInfo = Utils.findRequiredViewAsType(source, R.id.runrate, "field 'runRateInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchCurrentInningFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamFlag = null;
    target.teamNameLabel = null;
    target.matchStatus = null;
    target.breakTitleLabel = null;
    target.breakImage = null;
    // Once this is null, updateInningInfo stops before touching any view.
    target.teamScore = null;
    target.oversInfo = null;
    target.runRateInfo = null;
  }
}
