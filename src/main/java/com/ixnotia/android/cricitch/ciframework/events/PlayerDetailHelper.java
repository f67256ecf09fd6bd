package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class PlayerDetailHelper {

    /**
     * Reads one player element at the navigator's current position.
     */
    public static Player parsePlayer(VTDNav vn) throws NavException {

        Player player = new Player();

        player.setPlaceOfBirth(vn.q(vn.a("btcat")));
        player.setDateOfBirth(vn.q(vn.a("blcat")));
        player.setDisplayName(vn.q(vn.a("dnm")));
        player.setCountry(vn.q(vn.a("dnm")));
        player.setName(vn.q(vn.a("pid")));
        String image = vn.q(vn.a("big_ikn"));
        if (!image.startsWith("http")) {
            image = new StringBuffer("http://").append(image).toString();
        }
        player.setImage(image);
        // A failure reading this attribute is ignored and leaves the field unset.
        try {
            player.setDebut(vn.q(vn.a("evtmid")));
        } catch (Exception e) {

        }
        player.setBattingStyle(vn.q(vn.a("ptyp")));

        try {
            player.setBowlingStyle(vn.q(vn.a("pos")));
        } catch (Exception e) {

        }
        return player;
    }
}
