/*
 * Turns every /ci_rslt/team element of an XML byte array into a Team through TeamDetailHelper, in
 * document order, using one VTD-XML navigator that the AutoPilot moves onto each match.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.Team;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

/**
 * Reads a team list (/ci_rslt/team); returns the teams read before any failure.
 */
public class TeamListXMLParser {

	public ArrayList<Team> parseXML(byte[] XML){
		// Created before the try so that a parse or navigation failure still returns a list, empty
		// or partial, never null.
		ArrayList<Team> teams= new ArrayList<Team>();
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/team");
				while( ap.evalXPath()!=-1){
					teams.add(TeamDetailHelper.getTeamDetail(vn));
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
		return teams;
	}

}
