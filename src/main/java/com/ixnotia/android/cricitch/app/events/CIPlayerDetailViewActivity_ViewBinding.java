/*
 * Connects the player detail activity's fields to their views, found by id in the given root view,
 * and clears them all on unbind. Each lookup requires the view to exist and to have the stated
 * type; otherwise ButterKnife throws an exception that names the field.
 */
package com.ixnotia.android.cricitch.app.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdView;
import com.ixnotia.android.cricitch.lite.R;

public class CIPlayerDetailViewActivity_ViewBinding implements Unbinder {
  private CIPlayerDetailViewActivity target;

  public CIPlayerDetailViewActivity_ViewBinding(CIPlayerDetailViewActivity target, View source) {
    this.target = target;

    // Field names do not always match the ids: perf_type comes from player_type, perf_title from
    // player_perfom, ing_card from player_pdetail, and the two buttons from bat_card and bwl_card.
    target.perf_type = Utils.findRequiredViewAsType(source, R.id.player_type, "field 'perf_type'", ImageView.class);
    target.perf_title = Utils.findRequiredViewAsType(source, R.id.player_perfom, "field 'perf_title'", TextView.class);
    target.playerName = Utils.findRequiredViewAsType(source, R.id.player_name, "field 'playerName'", TextView.class);
    target.player_img = Utils.findRequiredViewAsType(source, R.id.player_img, "field 'player_img'", SimpleDraweeView.class);
    target.eitem_tab = Utils.findRequiredViewAsType(source, R.id.eitem_tab, "field 'eitem_tab'", ViewGroup.class);
    target.ing_card = Utils.findRequiredViewAsType(source, R.id.player_pdetail, "field 'ing_card'", LinearLayout.class);
    target.bat_button = Utils.findRequiredViewAsType(source, R.id.bat_card, "field 'bat_button'", ImageButton.class);
    target.bwl_button = Utils.findRequiredViewAsType(source, R.id.bwl_card, "field 'bwl_button'", ImageButton.class);
    target.gAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'gAdView'", AdView.class);
  }

  @Override
  public void unbind() {
    CIPlayerDetailViewActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.perf_type = null;
    target.perf_title = null;
    target.playerName = null;
    target.player_img = null;
    target.eitem_tab = null;
    target.ing_card = null;
    target.bat_button = null;
    target.bwl_button = null;
    target.gAdView = null;
  }
}
