/*
 * Connects the venue activity's large image, title text, city and country text, and gallery fields
 * to views found by id in the given root view, and sets them to null on unbind.
 */
package com.ixnotia.android.cricitch.app.events;

import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class VenueViewActivity_ViewBinding implements Unbinder {
  private VenueViewActivity target;

  public VenueViewActivity_ViewBinding(VenueViewActivity target, View source) {
    this.target = target;

    // mView is bound to the view with id switcher and g to the gallery; each view must exist with
    // the stated type.
    target.mView = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'mView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", TextView.class);
    target.g = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'g'", Gallery.class);
  }

  @Override
  public void unbind() {
    VenueViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.title = null;
    target.country = null;
    target.g = null;
  }
}
