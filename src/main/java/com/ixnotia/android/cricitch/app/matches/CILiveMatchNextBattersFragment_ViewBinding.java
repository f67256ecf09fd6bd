/*
 * Binds the fragment's grid field to the nxtplayer_view view and nulls it on unbind, which may run
 * only once; a missing or non-GridView view makes binding throw, and showBatters skips drawing
 * once the field is null.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CILiveMatchNextBattersFragment_ViewBinding implements Unbinder {
  private CILiveMatchNextBattersFragment target;

  public CILiveMatchNextBattersFragment_ViewBinding(CILiveMatchNextBattersFragment target,
      View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.nxtplayer_view, "field 'gridview'", GridView.class);
  }

  @Override
  public void unbind() {
    CILiveMatchNextBattersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
  }
}
