/*
 * Fills twelve view fields of a CIEventViewHolder from one row's view: nine text views and three
 * SimpleDraweeView image views. Every lookup is required, so the row layout must contain all
 * twelve ids. unbind releases the same twelve fields and throws if it is called again.
 */
package com.ixnotia.android.cricitch.app.events;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnotia.android.cricitch.lite.R;

public class CIEventViewHolder_ViewBinding implements Unbinder {
  private CIEventViewHolder target;

  public CIEventViewHolder_ViewBinding(CIEventViewHolder target, View source) {
    this.target = target;

    target.event_status = Utils.findRequiredViewAsType(source, R.id.event_status, "field 'event_status'", TextView.class);
    // eventTitle reads the plain id title and evtDate reads event_date; because field names and
    // ids differ, a rename on either side must be matched here.
    target.eventTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'eventTitle'", TextView.class);
    target.evtDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'evtDate'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    // eventFlag, win_team_flag and mvplayer_icon are Fresco SimpleDraweeViews, so those ids must
    // point to that view type or the cast fails.
    target.eventFlag = Utils.findRequiredViewAsType(source, R.id.event_flag_view, "field 'eventFlag'", SimpleDraweeView.class);
    target.win_team_flag = Utils.findRequiredViewAsType(source, R.id.win_team_flag, "field 'win_team_flag'", SimpleDraweeView.class);
    target.mvplayer_icon = Utils.findRequiredViewAsType(source, R.id.mvplayer_icon, "field 'mvplayer_icon'", SimpleDraweeView.class);
    target.win_team = Utils.findRequiredViewAsType(source, R.id.win_team, "field 'win_team'", TextView.class);
    target.mvplayer = Utils.findRequiredViewAsType(source, R.id.mvplayer, "field 'mvplayer'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    target.mvp = Utils.findRequiredViewAsType(source, R.id.mvp, "field 'mvp'", TextView.class);
    target.champ = Utils.findRequiredViewAsType(source, R.id.champ, "field 'champ'", TextView.class);
  }

  @Override
  public void unbind() {
    CIEventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any second unbind hit the check above and throw.
    this.target = null;

    // Every field the constructor set is nulled, so the holder no longer references the row's
    // views.
    target.event_status = null;
    target.eventTitle = null;
    target.evtDate = null;
    target.days = null;
    target.eventFlag = null;
    target.win_team_flag = null;
    target.mvplayer_icon = null;
    target.win_team = null;
    target.mvplayer = null;
    target.notes = null;
    target.mvp = null;
    target.champ = null;
  }
}
