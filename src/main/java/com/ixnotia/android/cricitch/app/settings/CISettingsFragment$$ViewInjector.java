package com.ixnotia.android.cricitch.app.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.ixnotia.android.cricitch.lite.R;

/**
 * Binds the audio and push image views by ID. findRequiredView throws when either view is absent
 * from the layout.
 */
public class CISettingsFragment$$ViewInjector<T extends CISettingsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageaudio, "field 'imageaudio'");
    target.imageAudio = finder.castView(view, R.id.imageaudio, "field 'imageaudio'");
    view = finder.findRequiredView(source, R.id.imagepush, "field 'imagepush'");
    target.imagePush = finder.castView(view, R.id.imagepush, "field 'imagepush'");
  }

  /**
   * Clears the bound views so the fragment holds no references after reset.
   */
  @Override public void reset(T target) {
    target.imageAudio = null;
    target.imagePush = null;
  }
}
