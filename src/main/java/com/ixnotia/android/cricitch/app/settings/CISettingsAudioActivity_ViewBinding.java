/*
 * Binds CISettingsAudioActivity's six alert check boxes and their six play images (four, six,
 * wicket, score, duck-out and won) from the activity's view, and clears all twelve fields on
 * unbind. Every lookup is required, so the layout must hold each id with the right view type
 * before the constructor runs. Unbind may be called only once.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CISettingsAudioActivity_ViewBinding implements Unbinder {
  private CISettingsAudioActivity target;

  public CISettingsAudioActivity_ViewBinding(CISettingsAudioActivity target, View source) {
    this.target = target;

    // The check boxes must be AppCompatCheckBox, so a view of any other class under these ids
    // fails the type check and throws.
    target.cbfour = Utils.findRequiredViewAsType(source, R.id.checkfour, "field 'cbfour'", AppCompatCheckBox.class);
    target.cbsix = Utils.findRequiredViewAsType(source, R.id.checksix, "field 'cbsix'", AppCompatCheckBox.class);
    target.cbwicket = Utils.findRequiredViewAsType(source, R.id.checkwicket, "field 'cbwicket'", AppCompatCheckBox.class);
    target.cbscore = Utils.findRequiredViewAsType(source, R.id.checkscores, "field 'cbscore'", AppCompatCheckBox.class);
    target.cbduckout = Utils.findRequiredViewAsType(source, R.id.checkduckout, "field 'cbduckout'", AppCompatCheckBox.class);
    target.cbwon = Utils.findRequiredViewAsType(source, R.id.checkwon, "field 'cbwon'", AppCompatCheckBox.class);
    // The image fields are not named like their ids: imgplayduck reads imageplayduckout, and
    // imgplayscore reads imageplayscores.
    target.imgplayfour = Utils.findRequiredViewAsType(source, R.id.imageplayfour, "field 'imgplayfour'", ImageView.class);
    target.imgplaysix = Utils.findRequiredViewAsType(source, R.id.imageplaysix, "field 'imgplaysix'", ImageView.class);
    target.imgplaywicket = Utils.findRequiredViewAsType(source, R.id.imageplaywicket, "field 'imgplaywicket'", ImageView.class);
    target.imgplayscore = Utils.findRequiredViewAsType(source, R.id.imageplayscores, "field 'imgplayscore'", ImageView.class);
    target.imgplaywon = Utils.findRequiredViewAsType(source, R.id.imageplaywon, "field 'imgplaywon'", ImageView.class);
    target.imgplayduck = Utils.findRequiredViewAsType(source, R.id.imageplayduckout, "field 'imgplayduck'", ImageView.class);
  }

  @Override
  public void unbind() {
    CISettingsAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind throw.
    this.target = null;

    // Nulling the fields leaves the activity with no references to the old views.
    target.cbfour = null;
    target.cbsix = null;
    target.cbwicket = null;
    target.cbscore = null;
    target.cbduckout = null;
    target.cbwon = null;
    target.imgplayfour = null;
    target.imgplaysix = null;
    target.imgplaywicket = null;
    target.imgplayscore = null;
    target.imgplaywon = null;
    target.imgplayduck = null;
  }
}
