/*
 * Binds the six views of the recording layout to the fields of CIVoiceRecordActivity and clears
 * them again. Every lookup is required, and the timer view uses the id from the appcompat
 * library's R, not the app's own. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIVoiceRecordActivity_ViewBinding implements Unbinder {
  private CIVoiceRecordActivity target;

  public CIVoiceRecordActivity_ViewBinding(CIVoiceRecordActivity target, View source) {
    this.target = target;

    target.recordTitle = Utils.findRequiredViewAsType(source, R.id.record, "field 'recordTitle'", TextView.class);
    target.recordMaxTitle = Utils.findRequiredViewAsType(source, R.id.max, "field 'recordMaxTitle'", TextView.class);
    target.record = Utils.findRequiredViewAsType(source, R.id.imagerec, "field 'record'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.imageplay, "field 'play'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.imageclose, "field 'close'", ImageView.class);
    target.timer = Utils.findRequiredViewAsType(source, android.support.v7.appcompat.R.id.time, "field 'timer'", TextView.class);
  }

  @Override
  public void unbind() {
    CIVoiceRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.recordTitle = null;
    target.recordMaxTitle = null;
    target.record = null;
    target.play = null;
    target.close = null;
    target.timer = null;
  }
}
