package com.ixnotia.android.cricitch.app.matches;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

/**
 * Binds the required WebView with id htmlcard into the webview field. A missing id or wrong view
 * type fails at bind time.
 */
public class DaySummaryFragment_ViewBinding implements Unbinder {
  private DaySummaryFragment target;

  public DaySummaryFragment_ViewBinding(DaySummaryFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.htmlcard, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    DaySummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
