/*
 * Binds the fragment's team list, player grid and label fields to required views by id, failing at
 * bind time if one is missing or of the wrong type, and clears all three on unbind. The fragment
 * reference is dropped first, so unbinding a second time throws IllegalStateException instead of
 * clearing again.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnotia.android.cricitch.lite.R;

public class CIEventTeamPlayersFragment_ViewBinding implements Unbinder {
  private CIEventTeamPlayersFragment target;

  public CIEventTeamPlayersFragment_ViewBinding(CIEventTeamPlayersFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", GridView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.players_grid_view, "field 'gridview'", GridView.class);
    target.teamPlayersLabel = Utils.findRequiredViewAsType(source, R.id.team_players, "field 'teamPlayersLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    CIEventTeamPlayersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.gridview = null;
    target.teamPlayersLabel = null;
  }
}
