/*
 * Connects the current Test innings fragment's nine view fields to views in its inflated layout,
 * looking each up by id and casting it to the field's type. A missing view or one of the wrong
 * type makes the lookup fail with an error that names the field. unbind sets every field back to
 * null and forgets the fragment. updateTestInningInfo's teamScore check depends on that clearing
 * to skip drawing once the views are gone.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchCurrentTestInningFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the fragment's fields.
   */
  private CILiveMatchCurrentTestInningFragment target;

  public CILiveMatchCurrentTestInningFragment_ViewBinding(CILiveMatchCurrentTestInningFragment target,
      View source) {
    this.target = target;

    target.teamFlag = Utils.findRequiredViewAsType(source, R.id.team_flag, "field 'teamFlag'", SimpleDraweeView.class);
    target.teamNameLabel = Utils.findRequiredViewAsType(source, R.id.team_title, "field 'teamNameLabel'", TextView.class);
    target.teamScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'teamScore'", TextView.class);
    target.oversInfo = Utils.findRequiredViewAsType(source, R.id.overs, "field 'oversInfo'", TextView.class);
    target.runRateInfo = Utils.findRequiredViewAsType(source, R.id.runrate, "field 'runRateInfo'", TextView.class);
    target.summaryLabel = Utils.findRequiredViewAsType(source, R.id.lead_trail, "field 'summaryLabel'", TextView.class);
    target.matchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'matchStatus'", TextView.class);
    target.breakTitleLabel = Utils.findRequiredViewAsType(source, R.id.break_title, "field 'breakTitleLabel'", TextView.class);
    target.breakImage = Utils.findRequiredViewAsType(source, R.id.break_image, "field 'breakImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchCurrentTestInningFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamFlag = null;
    target.teamNameLabel = null;
    // With this null, updateTestInningInfo returns before touching any view.
    target.teamScore = null;
    target.oversInfo = null;
    target.runRateInfo = null;
    target.summaryLabel = null;
    target.matchStatus = null;
    target.breakTitleLabel = null;
    target.breakImage = null;
  }
}
