/*
 * Binds MatchFilterActivity's six buttons (two date pickers, match type, cancel, reset and filter)
 * from the activity's view, and clears them on unbind. The ids are integer literals, so they must
 * equal the ids that the inflated layout carries, or the required lookup throws.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the six buttons of MatchFilterActivity by view id (the ButterKnife 8 form of
 * MatchFilterActivity$$ViewInjector, with its numeric ids, which res/values/public.xml pins).
 */
public class MatchFilterActivity_ViewBinding implements Unbinder {
  private MatchFilterActivity target;

  public MatchFilterActivity_ViewBinding(MatchFilterActivity target, View source) {
    this.target = target;

    // Each id is found on its own in source, so the order of these lookups does not matter.
    target.fromPickDate = Utils.findRequiredViewAsType(source, 2131493186, "field 'fromPickDate'", Button.class);
    target.toPickDate = Utils.findRequiredViewAsType(source, 2131493188, "field 'toPickDate'", Button.class);
    target.toPickMatchType = Utils.findRequiredViewAsType(source, 2131493190, "field 'toPickMatchType'", Button.class);
    target.toCancel = Utils.findRequiredViewAsType(source, 2131493191, "field 'toCancel'", Button.class);
    target.toReset = Utils.findRequiredViewAsType(source, 2131493193, "field 'toReset'", Button.class);
    target.toFilter = Utils.findRequiredViewAsType(source, 2131493192, "field 'toFilter'", Button.class);
  }

  @Override
  public void unbind() {
    MatchFilterActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to the buttons.
    target.fromPickDate = null;
    target.toPickDate = null;
    target.toPickMatchType = null;
    target.toCancel = null;
    target.toReset = null;
    target.toFilter = null;
  }
}
