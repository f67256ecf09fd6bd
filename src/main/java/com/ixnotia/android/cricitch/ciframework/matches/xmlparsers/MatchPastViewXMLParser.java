/*
 * Reads feed XML into one Match. For each mch element under ci_rslt, MatchDetailHelper.parseMatch
 * builds it and the cursor steps up to the parent. MatchLiveDetailHelper.parseCurrentCards is then
 * always applied from that position; status only passes through to parseMatch. Later elements
 * replace earlier ones, so the last is returned, or null when none is parsed. Parse and navigation
 * failures are logged, while XPath exceptions are caught without logging.
 */
package com.ixnotia.android.cricitch.ciframework.matches.xmlparsers;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.matches.MatchDetailHelper;
import com.ixnotia.android.cricitch.ciframework.matches.MatchLiveDetailHelper;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

public class MatchPastViewXMLParser {
	public Match parsePastMatch(byte[] xmlBytes, String status) {
		Match match = null;
		try {
			final VTDGen vg = new VTDGen();
			vg.setDoc(xmlBytes);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT);
			ap.selectXPath("/ci_rslt/mch");
			while ((ap.evalXPath()) != -1) {
				match = MatchDetailHelper.parseMatch(vn, status);
				vn.toElement(VTDNav.PARENT);
				match = MatchLiveDetailHelper.parseCurrentCards(vn, match);
			}
		} catch (ParseException e) {
			Log.d("MatchPastViewXMLParser", " XML file parsing error \n" + e);
		} catch (NavException e) {
			Log.d("MatchPastViewXMLParser", " Exception during navigation "
					+ e);
		} catch (XPathParseException e) {
		} catch (XPathEvalException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return match;
	}
}
