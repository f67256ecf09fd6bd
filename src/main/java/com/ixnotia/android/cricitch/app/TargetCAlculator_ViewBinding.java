/*
 * Wires eighteen view fields of a TargetCAlculator from its inflated layout: two seek bars, ten
 * text views, two buttons, three image views and one relative layout. The constructor looks each
 * one up by id and casts it to the field's type, and unbind nulls the same eighteen fields
 * afterwards. Each lookup is required, so the layout must contain every id listed.
 */
package com.ixnotia.android.cricitch.app;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class TargetCAlculator_ViewBinding implements Unbinder {
  private TargetCAlculator target;

  /**
   * A missing or wrongly typed view makes the lookup throw partway through, and the fields
   * assigned before it stay set on the target.
   */
  public TargetCAlculator_ViewBinding(TargetCAlculator target, View source) {
    this.target = target;

    target.seekovercompleted = Utils.findRequiredViewAsType(source, R.id.seekBarCompleted, "field 'seekovercompleted'", SeekBar.class);
    target.seekoverrevised = Utils.findRequiredViewAsType(source, R.id.seekBarRevised, "field 'seekoverrevised'", SeekBar.class);
    // Field names and ids do not match (txtovercomp reads overcompleted, maxover reads maxoverrev,
    // relativemid reads targetcalc_mid), so renaming either side means changing the matching line
    // here.
    target.txtovercomp = Utils.findRequiredViewAsType(source, R.id.overcompleted, "field 'txtovercomp'", TextView.class);
    target.txtoverrevis = Utils.findRequiredViewAsType(source, R.id.overrevisedto, "field 'txtoverrevis'", TextView.class);
    target.txttargetruns = Utils.findRequiredViewAsType(source, R.id.teamtargetruns, "field 'txttargetruns'", TextView.class);
    target.txtrunA = Utils.findRequiredViewAsType(source, R.id.txtteamrun_A, "field 'txtrunA'", TextView.class);
    target.txtrunB = Utils.findRequiredViewAsType(source, R.id.txtteamrun_B, "field 'txtrunB'", TextView.class);
    target.txtteamA = Utils.findRequiredViewAsType(source, R.id.txtteam_A, "field 'txtteamA'", TextView.class);
    target.txtteamB = Utils.findRequiredViewAsType(source, R.id.txtteam_B, "field 'txtteamB'", TextView.class);
    // Both game buttons are bound as Button, so the views behind btngameODI and btngameT20 must be
    // Buttons or subclasses for the cast to succeed.
    target.btngameodi = Utils.findRequiredViewAsType(source, R.id.btngameODI, "field 'btngameodi'", Button.class);
    target.btngamet20 = Utils.findRequiredViewAsType(source, R.id.btngameT20, "field 'btngamet20'", Button.class);
    target.maxover = Utils.findRequiredViewAsType(source, R.id.maxoverrev, "field 'maxover'", TextView.class);
    target.txtwicketA = Utils.findRequiredViewAsType(source, R.id.txtteamwicket_A, "field 'txtwicketA'", TextView.class);
    target.txtwicketB = Utils.findRequiredViewAsType(source, R.id.txtteamwicket_B, "field 'txtwicketB'", TextView.class);
    target.imgA = Utils.findRequiredViewAsType(source, R.id.imgA, "field 'imgA'", ImageView.class);
    target.imgB = Utils.findRequiredViewAsType(source, R.id.imgB, "field 'imgB'", ImageView.class);
    target.imgnext = Utils.findRequiredViewAsType(source, R.id.imgnext, "field 'imgnext'", ImageView.class);
    target.relativemid = Utils.findRequiredViewAsType(source, R.id.targetcalc_mid, "field 'relativemid'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TargetCAlculator target = this.target;
    // Nulling this.target before clearing the fields means a repeated unbind throws instead of
    // clearing an already released activity twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, and nothing else is; a field added
    // to one list must be added to the other, or the activity keeps a reference to that view.
    target.seekovercompleted = null;
    target.seekoverrevised = null;
    target.txtovercomp = null;
    target.txtoverrevis = null;
    target.txttargetruns = null;
    target.txtrunA = null;
    target.txtrunB = null;
    target.txtteamA = null;
    target.txtteamB = null;
    target.btngameodi = null;
    target.btngamet20 = null;
    target.maxover = null;
    target.txtwicketA = null;
    target.txtwicketB = null;
    target.imgA = null;
    target.imgB = null;
    target.imgnext = null;
    target.relativemid = null;
  }
}
