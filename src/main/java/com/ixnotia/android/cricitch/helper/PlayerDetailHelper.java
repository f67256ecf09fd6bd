package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.VTDNav;

public class PlayerDetailHelper {
	public static Player getPlayerDetail(VTDNav vn) throws Exception {
		Player aPlayer = new Player();
		aPlayer.setBattingCategory(vn.toString(vn.getAttrVal("btcat")));
		aPlayer.setBowlingCategory(vn.toString(vn.getAttrVal("blcat")));
		aPlayer.setDisplayName(vn.toString(vn.getAttrVal("dnm")));
		// Display name and country are both filled from "dnm".
		aPlayer.setShortName(vn.toString(vn.getAttrVal("dnm")));
		aPlayer.setName(vn.toString(vn.getAttrVal("pid")));
		aPlayer.setImage("http://" + vn.toString(vn.getAttrVal("ikn")));
		// Exceptions while reading evtmid or pos are swallowed, so a player is still returned
		// without them. The other attributes have no such guard, and any exception they raise goes
		// to the caller.
		try {
			aPlayer.setEventMatchId(vn.toString(vn.getAttrVal("evtmid")));
		}
		catch(Exception e){
			
		}
		aPlayer.setPlayerType(vn.toString(vn.getAttrVal("ptyp")));
		try {
			aPlayer.setPosition(vn.toString(vn.getAttrVal("pos")));
		}
		catch(Exception e){
			
		}
		return aPlayer;
	}

}
