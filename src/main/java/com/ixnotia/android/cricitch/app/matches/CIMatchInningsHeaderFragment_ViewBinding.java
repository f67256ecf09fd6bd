/*
 * Wires CIMatchInningsHeaderFragment's four view fields from its inflated layout, each looked up
 * by id and required to exist with the expected type. unbind nulls all four fields and forgets the
 * target.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CIMatchInningsHeaderFragment_ViewBinding implements Unbinder {
  private CIMatchInningsHeaderFragment target;

  public CIMatchInningsHeaderFragment_ViewBinding(CIMatchInningsHeaderFragment target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'title'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.tmFlag = Utils.findRequiredViewAsType(source, R.id.tm_flag, "field 'tmFlag'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    CIMatchInningsHeaderFragment target = this.target;
    // A cleared target means unbind already ran; the check runs before any field is touched, so a
    // second call throws without changing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.score = null;
    target.subTitle = null;
    target.tmFlag = null;
  }
}
