/*
 * Turns feed XML bytes into a list of Match objects. It makes one Match for each mch element
 * directly under the ci_rslt root, and MatchDetailHelper.parseMatch builds each one using the
 * caller's status. Any exception stops the walk and the matches gathered so far are returned, so
 * the result is never null but may be empty or partial.
 */
package com.ixnotia.android.cricitch.ciframework.matches.xmlparsers;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.matches.MatchDetailHelper;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class MatchListXMLParser {
	public ArrayList<Match> parseMatches(byte[] xmlBytes, String status) {
		ArrayList<Match> matchList = new ArrayList<Match>();
		try {
			final VTDGen vg = new VTDGen();
			Match match;
			vg.setDoc(xmlBytes);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT);
			ap.selectXPath("/ci_rslt/mch");
			while ((ap.evalXPath()) != -1) {
				match = MatchDetailHelper.parseMatch(vn, status);
				matchList.add(match);
				// The AutoPilot is bound to this same cursor, so the next evalXPath continues from
				// wherever this step up leaves it after parseMatch.
				vn.toElement(VTDNav.PARENT);
			}

		} catch (ParseException e) {
			Log.d("MatchListXMLParser", " XML file parsing error \n" + e);
		} catch (NavException e) {
			Log.d("MatchListXMLParser", "Exception during navigation " + e);
		} catch (XPathParseException e) {
		} catch (XPathEvalException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return matchList;
	}
}
