/*
 * Turns the player element under a VTDNav cursor into a Player by copying its attributes, with
 * both the display name and the short name taken from "dnm" and the name taken from "pid".
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class PlayerDetailHelper {

    public static Player parsePlayer(VTDNav vn) throws NavException {

        Player player = new Player();

        player.setBattingCategory(vn.toString(vn.getAttrVal("btcat")));
        player.setBowlingCategory(vn.toString(vn.getAttrVal("blcat")));
        player.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
        player.setShortName(vn.toString(vn.getAttrVal("dnm")));
        player.setName(vn.toString(vn.getAttrVal("pid")));
        String image = vn.toString(vn.getAttrVal("big_ikn"));
        if (!image.startsWith("http")) {
            image = new StringBuffer("http://").append(image).toString();
        }
        player.setImage(image);
        // Reading "evtmid" or "pos" is wrapped so that a failure leaves that field unset and the
        // player is still returned; a failure on any other attribute throws to the caller.
        try {
            player.setEventMatchId(vn.toString(vn.getAttrVal("evtmid")));
        } catch (Exception e) {

        }
        player.setPlayerType(vn.toString(vn.getAttrVal("ptyp")));

        try {
            player.setPosition(vn.toString(vn.getAttrVal("pos")));
        } catch (Exception e) {

        }
        return player;
    }
}
