/*
 * ButterKnife binding that sets the fragment's webView from the htmlcard view in the inflated
 * layout and clears it again on unbind.
 */
package com.ixnotia.android.cricitch.customviews;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIGenericWebViewFragment_ViewBinding implements Unbinder {
  private CIGenericWebViewFragment target;

  public CIGenericWebViewFragment_ViewBinding(CIGenericWebViewFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.htmlcard, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    CIGenericWebViewFragment target = this.target;
    // A second unbind finds target null and throws, so the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
