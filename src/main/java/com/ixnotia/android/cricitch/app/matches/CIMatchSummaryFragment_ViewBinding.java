/*
 * Looks up the eight views CIMatchSummaryFragment uses by their layout ids and assigns them to its
 * fields. Each lookup uses findRequiredViewAsType, so inflating a layout missing one of these ids
 * fails at bind time instead of leaving a null field. unbind nulls every field again. After that,
 * showSummary's null check on summary stops it from touching released views.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchSummaryFragment_ViewBinding implements Unbinder {
  private CIMatchSummaryFragment target;

  public CIMatchSummaryFragment_ViewBinding(CIMatchSummaryFragment target, View source) {
    this.target = target;

    // Each string names the field so a failed lookup reports which one was missing.
    target.summary = Utils.findRequiredViewAsType(source, R.id.reports, "field 'summary'", TextView.class);
    target.pomName = Utils.findRequiredViewAsType(source, R.id.pom_name, "field 'pomName'", TextView.class);
    target.pomImageView = Utils.findRequiredViewAsType(source, R.id.pom_img, "field 'pomImageView'", SimpleDraweeView.class);
    target.batViewGroup = Utils.findRequiredViewAsType(source, R.id.bat_viewgroup, "field 'batViewGroup'", ViewGroup.class);
    target.batFigures = Utils.findRequiredViewAsType(source, R.id.bat_vlaue, "field 'batFigures'", TextView.class);
    target.bwlViewGroup = Utils.findRequiredViewAsType(source, R.id.bwl_viewgroup, "field 'bwlViewGroup'", ViewGroup.class);
    target.bwlFigures = Utils.findRequiredViewAsType(source, R.id.bwl_value, "field 'bwlFigures'", TextView.class);
    target.pomLabel = Utils.findRequiredViewAsType(source, R.id.pomlbl, "field 'pomLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CIMatchSummaryFragment target = this.target;
    // target is cleared below, so a second unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summary = null;
    target.pomName = null;
    target.pomImageView = null;
    target.batViewGroup = null;
    target.batFigures = null;
    target.bwlViewGroup = null;
    target.bwlFigures = null;
    target.pomLabel = null;
  }
}
