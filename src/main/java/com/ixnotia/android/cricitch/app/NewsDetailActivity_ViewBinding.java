/*
 * Looks up five views in an inflated layout by resource id and stores each, cast to its widget
 * type, in a field of the given NewsDetailActivity. unbind later nulls those same fields so the
 * activity stops holding the views. Every lookup is required, so a layout missing any of these ids
 * makes the constructor throw.
 */
package com.ixnotia.android.cricitch.app;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Fields are assigned in order, so a missing id leaves the fields before it already set on the
    // target when the exception is thrown.
    target.newsikn = Utils.findRequiredViewAsType(source, R.id.newsikn, "field 'newsikn'", SimpleDraweeView.class);
    target.ntitle = Utils.findRequiredViewAsType(source, R.id.ntitle, "field 'ntitle'", TextView.class);
    target.ntime = Utils.findRequiredViewAsType(source, R.id.ntime, "field 'ntime'", TextView.class);
    target.ndesc = Utils.findRequiredViewAsType(source, R.id.ndesc, "field 'ndesc'", TextView.class);
    target.gAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'gAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Clearing this.target is what makes a second unbind throw here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsikn = null;
    target.ntitle = null;
    target.ntime = null;
    target.ndesc = null;
    target.gAdView = null;
  }
}
