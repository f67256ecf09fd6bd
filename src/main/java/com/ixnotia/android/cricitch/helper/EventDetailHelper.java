/*
 * Reads cricket event data from the element the VTDNav cursor is on. getEventDetail maps the
 * element's text and attributes into a CricEvent, while the other two methods return a summary
 * string and the match type attribute.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.cricitch.model.Team;
import com.ximpleware.VTDNav;

public class EventDetailHelper {

	public static CricEvent getEventDetail(VTDNav vn) throws Exception {
		CricEvent cEvent = new CricEvent();
		cEvent.setName(vn.toString(vn.getText()));
		cEvent.setEventId(vn.toString(vn.getAttrVal("id")));
		cEvent.setIknUrl("http://" + vn.toString(vn.getAttrVal("ikn")));
		// Only the first ten characters of each date attribute are kept. A shorter value throws
		// StringIndexOutOfBoundsException through the throws Exception clause.
		cEvent.setStartDateStr(vn.toString(vn.getAttrVal("sdt")).substring(0, 10));
		cEvent.setEndDateStr(vn.toString(vn.getAttrVal("edt")).substring(0, 10));
		cEvent.setEventCategory(vn.toString(vn.getAttrVal("cat")));
		cEvent.setStatus(vn.toString(vn.getAttrVal("sts")));

		// The champion and MVP attributes are read only when the status is exactly past. The
		// champion Team and the MVP Player are new objects that carry only a name.
		if(cEvent.getStatus().equals("past")){
			cEvent.setIknUrlChampion("http://" + vn.toString(vn.getAttrVal("wnrikn")));
			Team champion = new Team();
			cEvent.setChampion(champion);
			champion.setName(vn.toString(vn.getAttrVal("wnr")));
			cEvent.setIknUrlMvp("http://" + vn.toString(vn.getAttrVal("mvpikn")));
			cEvent.setMvpteam(vn.toString(vn.getAttrVal("mvptm")));
			Player mvplayer = new Player();
			cEvent.setMvp(mvplayer);
			mvplayer.setDisplayName(vn.toString(vn.getAttrVal("mvp")));
		}	
		return cEvent;
	}
	
	public static String getEventSummaryDetail(VTDNav vn) throws Exception {
		// Returns the text between the first .dtd"> and the following ]]>. For example,
		// x.dtd">Hello]]> gives Hello. If the first marker is missing, index 1 throws
		// ArrayIndexOutOfBoundsException. split takes a regex, so the dot matches any character.
		return vn.toString(vn.getText()).split(".dtd\">")[1].split("]]>")[0];
	}
	
	public static String getEventMchType(VTDNav vn) throws Exception {		
		return vn.toString(vn.getAttrVal("mchtp"));
	}
	
	
}
