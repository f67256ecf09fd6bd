package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.Match;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

/**
 * Reads one match's _live.xml: the match (/ci_rslt/mch) and, when liveFlag is "1", the live siblings
 * after it. Null when there is no mch element.
 */
public class MatchLiveViewXMLParser {

	/**
	 * Parses the bytes in memory and returns the match, or whatever was read before the first
	 * failure.
	 */
	public Match parseXML(byte[] XML,String liveFlag){
		Match aMatch = null;
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			// Namespace-aware parse.
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/mch");
				// With several mch elements, each one replaces aMatch, so the last one is
				// returned.
				while( ap.evalXPath()!=-1){
					aMatch=MatchDetailHelper.getMatchDetail(vn,liveFlag);
					// The live helper reads from ci_rslt, not from inside mch.
					vn.toElement(VTDNav.PARENT); 
					// A null liveFlag throws here, and the catch-all below returns the match
					// without its live details.
					if (liveFlag.equals("1")) aMatch=MatchLiveDetailHelper.getMatchPlayersDetail(vn,aMatch);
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
		// Null when the parse fails before the first mch. XPath errors are dropped without a
		// message.
		return aMatch;
	}

}
