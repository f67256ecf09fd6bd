package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.Team;
import com.ximpleware.VTDNav;

public class TeamDetailHelper {
	public static Team getTeamDetail(VTDNav vn) throws Exception {
		Team aTeam = new Team();
		aTeam.setShortName(vn.toString(vn.getAttrVal("dnm")));
		aTeam.setIknUrl("http://" + vn.toString(vn.getAttrVal("ikn")));
		aTeam.setEvtTeamId(vn.toString(vn.getAttrVal("etid")));
		return aTeam;
	}
}
