package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

/**
 * Wires the header fragment's two text fields to views in its inflated layout and clears them
 * again on unbind.
 */
public class CIFutureMatchNormalHeaderFragment_ViewBinding implements Unbinder {
  private CIFutureMatchNormalHeaderFragment target;

  public CIFutureMatchNormalHeaderFragment_ViewBinding(CIFutureMatchNormalHeaderFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup throw, naming the field in the message.
    target.titleLine = Utils.findRequiredViewAsType(source, R.id.title_line, "field 'titleLine'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CIFutureMatchNormalHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.titleLine = null;
    target.subTitle = null;
  }
}
