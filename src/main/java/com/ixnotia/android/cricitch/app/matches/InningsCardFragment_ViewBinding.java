/*
 * Connects the annotated view fields of InningsCardFragment to the views of an inflated layout,
 * and later clears them. The constructor looks up each id in source and assigns the cast view
 * straight into the fragment's package-visible fields. unbind nulls those same fields and drops
 * the fragment reference.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class InningsCardFragment_ViewBinding implements Unbinder {
  private InningsCardFragment target;

  public InningsCardFragment_ViewBinding(InningsCardFragment target, View source) {
    this.target = target;

    // If an id is absent from source, or its view is not of the given class, the lookup throws an
    // exception that names the quoted field. So the fragment never gets a partly bound view set.
    target.webview = Utils.findRequiredViewAsType(source, R.id.htmlcard, "field 'webview'", WebView.class);
    target.ingTitle = Utils.findRequiredViewAsType(source, R.id.inningTitle, "field 'ingTitle'", TextView.class);
    target.inningCardLayout = Utils.findRequiredViewAsType(source, R.id.inning_card_layout, "field 'inningCardLayout'", ViewGroup.class);
    target.bat_button = Utils.findRequiredViewAsType(source, R.id.bat_card, "field 'bat_button'", ImageButton.class);
    target.bwl_button = Utils.findRequiredViewAsType(source, R.id.bwl_card, "field 'bwl_button'", ImageButton.class);
    target.fow_button = Utils.findRequiredViewAsType(source, R.id.fow_card, "field 'fow_button'", ImageButton.class);
    target.psp_button = Utils.findRequiredViewAsType(source, R.id.psp_card, "field 'psp_button'", ImageButton.class);
    target.bbb_button = Utils.findRequiredViewAsType(source, R.id.bbb_card, "field 'bbb_button'", ImageButton.class);
  }

  @Override
  public void unbind() {
    InningsCardFragment target = this.target;
    // A second call throws, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.ingTitle = null;
    target.inningCardLayout = null;
    target.bat_button = null;
    target.bwl_button = null;
    target.fow_button = null;
    target.psp_button = null;
    target.bbb_button = null;
  }
}
