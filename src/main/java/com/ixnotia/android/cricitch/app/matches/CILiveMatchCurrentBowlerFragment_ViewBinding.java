/*
 * Connects the current bowler fragment's ten view fields to views in its inflated layout, and
 * later clears them. The constructor looks up each view by id and casts it to the field's type.
 * findRequiredViewAsType fails with an error naming the field if a view is missing or of another
 * type. unbind sets every field back to null and forgets the fragment. updateBowlerInfo's null
 * check on bowler_name depends on that clearing to skip drawing once views are gone.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchCurrentBowlerFragment_ViewBinding implements Unbinder {
  private CILiveMatchCurrentBowlerFragment target;

  public CILiveMatchCurrentBowlerFragment_ViewBinding(CILiveMatchCurrentBowlerFragment target,
      View source) {
    // Kept only so unbind can reach the fragment's fields.
    this.target = target;

    target.bwlrImage = Utils.findRequiredViewAsType(source, R.id.bowler_img, "field 'bwlrImage'", SimpleDraweeView.class);
    target.bowler_name = Utils.findRequiredViewAsType(source, R.id.bowler_name, "field 'bowler_name'", TextView.class);
    target.oversBowled = Utils.findRequiredViewAsType(source, R.id.O__Val, "field 'oversBowled'", TextView.class);
    target.maidensBowled = Utils.findRequiredViewAsType(source, R.id.M__Val, "field 'maidensBowled'", TextView.class);
    target.runsAndWickets = Utils.findRequiredViewAsType(source, R.id.wktruns, "field 'runsAndWickets'", TextView.class);
    target.bowlingEconomy = Utils.findRequiredViewAsType(source, R.id.E_Val, "field 'bowlingEconomy'", TextView.class);
    target.cob = Utils.findRequiredViewAsType(source, R.id.cob, "field 'cob'", LinearLayout.class);
    target.overTotal = Utils.findRequiredViewAsType(source, R.id.over_total, "field 'overTotal'", TextView.class);
    target.overTypeImage = Utils.findRequiredViewAsType(source, R.id.overtype, "field 'overTypeImage'", ImageView.class);
    target.currentBallInfo = Utils.findRequiredViewAsType(source, R.id.current_info, "field 'currentBallInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchCurrentBowlerFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null check on bowler_name makes updateBowlerInfo return early.
    target.bwlrImage = null;
    target.bowler_name = null;
    target.oversBowled = null;
    target.maidensBowled = null;
    target.runsAndWickets = null;
    target.bowlingEconomy = null;
    target.cob = null;
    target.overTotal = null;
    target.overTypeImage = null;
    target.currentBallInfo = null;
  }
}
