/*
 * Fills the six Button fields of a MatchFilterActivity from a source, looking each one up by the
 * same numeric id that the field's @BindView annotation carries, and clears all six again in
 * reset.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class MatchFilterActivity$$ViewInjector<T extends com.ixnotia.android.cricitch.app.matches.MatchFilterActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each field takes two finder calls with the same id and description string, and only the
    // second result is cast to Button and stored on the target.
    view = (View) finder.a(source, 2131493186, "field 'fromPickDate'");
    target.fromPickDate = (Button) finder.a(view, 2131493186, "field 'fromPickDate'");
    view = (View) finder.a(source, 2131493188, "field 'toPickDate'");
    target.toPickDate = (Button) finder.a(view, 2131493188, "field 'toPickDate'");
    view = (View) finder.a(source, 2131493190, "field 'toPickMatchType'");
    target.toPickMatchType = (Button) finder.a(view, 2131493190, "field 'toPickMatchType'");
    view = (View) finder.a(source, 2131493191, "field 'toCancel'");
    target.toCancel = (Button) finder.a(view, 2131493191, "field 'toCancel'");
    view = (View) finder.a(source, 2131493193, "field 'toReset'");
    target.toReset = (Button) finder.a(view, 2131493193, "field 'toReset'");
    view = (View) finder.a(source, 2131493192, "field 'toFilter'");
    target.toFilter = (Button) finder.a(view, 2131493192, "field 'toFilter'");
  }

  @Override public void reset(T target) {
    // After reset the target holds no views, so inject must run again before the activity touches
    // any of these fields.
    target.fromPickDate = null;
    target.toPickDate = null;
    target.toPickMatchType = null;
    target.toCancel = null;
    target.toReset = null;
    target.toFilter = null;
  }
}
