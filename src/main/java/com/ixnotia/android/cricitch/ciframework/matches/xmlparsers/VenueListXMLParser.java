/*
 * Collects Venue objects from feed XML through VenueDetailHelper.parseVenue. The type argument
 * picks the source: exactly "match" reads each vnu nested in an mch element under ci_rslt, and
 * anything else reads each vnu in the vnus list under ci_rslt. Unlike the match parsers, no step
 * to the parent follows each parse. A failure stops the walk and returns what was gathered; a null
 * type throws at the equals call and yields an empty list.
 */
package com.ixnotia.android.cricitch.ciframework.matches.xmlparsers;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.matches.VenueDetailHelper;
import com.ixnotia.android.cricitch.ciframework.model.Venue;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class VenueListXMLParser {
	public ArrayList<Venue> parseVenues(byte[] xmlBytes, String type) {
		ArrayList<Venue> venueList = new ArrayList<Venue>();
		try {
			final VTDGen vg = new VTDGen();
			Venue venue;
			vg.setDoc(xmlBytes);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT);
			if(type.equals("match")) {
				ap.selectXPath("/ci_rslt/mch/vnu");
			}
			else {
				ap.selectXPath("/ci_rslt/vnus/vnu");
			}
			while ((ap.evalXPath()) != -1) {
				venue = VenueDetailHelper.parseVenue(vn);
				venueList.add(venue);
			}

		} catch (ParseException e) {
			Log.d("VenueListXMLParser", " XML file parsing error \n" + e);
		} catch (NavException e) {
			Log.d("VenueListXMLParser", " Exception during navigation "
					+ e);
		} catch (XPathParseException e) {
		} catch (XPathEvalException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		return venueList;
	}
}
