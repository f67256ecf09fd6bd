package com.ixnotia.android.cricitch.app.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

/**
 * Binds the audio and push image views by id; each lookup throws when its view is absent from the
 * layout or is not an ImageView.
 */
public class CISettingsFragment_ViewBinding implements Unbinder {
  private CISettingsFragment target;

  /**
   * source must contain both views. Later code in the fragment that reads these fields after
   * unbind gets null.
   */
  public CISettingsFragment_ViewBinding(CISettingsFragment target, View source) {
    this.target = target;

    target.imageAudio = Utils.findRequiredViewAsType(source, R.id.imageaudio, "field 'imageAudio'", ImageView.class);
    target.imagePush = Utils.findRequiredViewAsType(source, R.id.imagepush, "field 'imagePush'", ImageView.class);
  }

  @Override
  public void unbind() {
    CISettingsFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAudio = null;
    target.imagePush = null;
  }
}
