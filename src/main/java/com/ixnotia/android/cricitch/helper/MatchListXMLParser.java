/*
 * Turns a match-list XML byte array into Match objects using VTD-XML. Each /ci_rslt/mch element is
 * handed to MatchDetailHelper with the given flag, and the result is appended in document order.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.Match;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class MatchListXMLParser {

	public ArrayList<Match> parseXML(byte[] XML,String livesumFlag){
		ArrayList<Match> matches= new ArrayList<Match>();
		int count =0;
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/mch");
				while( ap.evalXPath()!=-1){
					Match aMatch=MatchDetailHelper.getMatchDetail(vn,livesumFlag);
					matches.add(aMatch);
					// Steps the cursor back up one level before evalXPath looks for the next mch
					// element.
					vn.toElement(VTDNav.PARENT); 
					count++;	
				}
			System.out.println(" count ====> " + count);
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
		// Every exception is swallowed, so the list is never null. It may be empty, or hold only
		// the matches parsed before a failure.
		return matches;
	}

}
