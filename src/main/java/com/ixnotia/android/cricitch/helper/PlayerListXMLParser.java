/*
 * Parses XML bytes with VTD-XML and walks every /ci_rslt/player element in document order, turning
 * each into a Player through PlayerDetailHelper, which reads from the navigator's current
 * position. A failure anywhere ends the walk, and the players collected so far are returned.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

/**
 * Reads a player list (/ci_rslt/player); returns the players read before any failure.
 */
public class PlayerListXMLParser {

	public ArrayList<Player> parseXML(byte[] XML){
		ArrayList<Player> players= new ArrayList<Player>();
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/player");
				// evalXPath moves vn onto the next match and returns -1 once none remain.
				while( ap.evalXPath()!=-1){
					players.add(PlayerDetailHelper.getPlayerDetail(vn));
				}
		}
		catch (ParseException e){
			System.out.println(" XML file parsing error \n" + e);
		} 
		catch (NavException e){
			System.out.println(" Exception during navigation " + e);
		}
		catch (XPathParseException e){
		}
		catch (XPathEvalException e){
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return players;
	}

}
