/*
 * Reads feed XML into a single Match. For each mch element under ci_rslt,
 * MatchDetailHelper.parseMatch builds the Match and the cursor then steps up to the parent. When
 * status is exactly "1", the Match is then replaced by what MatchLiveDetailHelper.parseLiveDetail
 * returns when read from that position. Each element overwrites the previous result, so only the
 * last one is returned. The result is null when no element is parsed.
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

public class MatchLiveViewXMLParser {
	public Match parseLiveMatch(byte[] xmlBytes, String status) {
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
				if (status.equals("1"))
					match = MatchLiveDetailHelper.parseLiveDetail(vn, match);
			}
		} catch (ParseException e) {
			Log.d("MatchLiveViewXMLParser", " XML file parsing error \n" + e);
		} catch (NavException e) {
			Log.d("MatchLiveViewXMLParser", " Exception during navigation "
					+ e);
		} catch (XPathParseException e) {
		} catch (XPathEvalException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return match;
	}
}
