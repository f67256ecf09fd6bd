package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.model.Team;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class TeamDetailHelper {

    /**
     * Reads one team element at the navigator's current position.
     */
    public static Team parseTeam(VTDNav vn) throws NavException {

        Team team = new Team();

        team.setCode(vn.toString(vn.getAttrVal("dnm")));
        String image = vn.toString(vn.getAttrVal("ikn"));
        if (!image.startsWith("http")) {
            image = new StringBuffer("http://").append(image).toString();
        }
        team.setImage(image);

        team.setId(vn.toString(vn.getAttrVal("etid")));

        return team;
    }
}
