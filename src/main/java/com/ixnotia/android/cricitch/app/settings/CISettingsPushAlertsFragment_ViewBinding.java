/*
 * Binds the views of a push-alert settings layout to fields of CISettingsPushAlertsFragment and
 * clears them again. The constructor looks each view up by id in the given root. Every view except
 * the "no records" text view is required, so a missing one makes binding fail. unbind must run at
 * most once: it drops the target reference before nulling each field, and a second call throws
 * IllegalStateException.
 */
package com.ixnotia.android.cricitch.app.settings;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CISettingsPushAlertsFragment_ViewBinding implements Unbinder {
  private CISettingsPushAlertsFragment target;

  public CISettingsPushAlertsFragment_ViewBinding(CISettingsPushAlertsFragment target, View source) {
    this.target = target;

    target.mNotificationsEnabled = Utils.findRequiredViewAsType(source, R.id.enable_alerts_checkbox, "field 'mNotificationsEnabled'", AppCompatCheckBox.class);
    target.mOn4sEnabled = Utils.findRequiredViewAsType(source, R.id.enable_4s_checkbox, "field 'mOn4sEnabled'", AppCompatCheckBox.class);
    target.mOn6sEnabled = Utils.findRequiredViewAsType(source, R.id.enable_6s_checkbox, "field 'mOn6sEnabled'", AppCompatCheckBox.class);
    target.mWicketsEnabled = Utils.findRequiredViewAsType(source, R.id.enable_wkts_checkbox, "field 'mWicketsEnabled'", AppCompatCheckBox.class);
    target.m50100sEnabled = Utils.findRequiredViewAsType(source, R.id.enable_50100s_checkbox, "field 'm50100sEnabled'", AppCompatCheckBox.class);
    target.mManageTeamButton = Utils.findRequiredViewAsType(source, R.id.manage_teams_button, "field 'mManageTeamButton'", Button.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.team_recyclerview, "field 'rv'", RecyclerView.class);
    // Optional lookup: layouts without this id leave the field null, so code using it has to allow
    // for that.
    target.noRecordsTextView = Utils.findOptionalViewAsType(source, R.id.no_records, "field 'noRecordsTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CISettingsPushAlertsFragment target = this.target;
    // Taking the target into a local and clearing this.target first makes any second unbind fail
    // here instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationsEnabled = null;
    target.mOn4sEnabled = null;
    target.mOn6sEnabled = null;
    target.mWicketsEnabled = null;
    target.m50100sEnabled = null;
    target.mManageTeamButton = null;
    target.rv = null;
    target.noRecordsTextView = null;
  }
}
