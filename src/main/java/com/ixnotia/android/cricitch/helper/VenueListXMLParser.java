/*
 * Parses a venue XML document with VTD-XML and returns one Venue per matching vnu element, handing
 * each element to VenueDetailHelper.
 */
package com.ixnotia.android.cricitch.helper;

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
	/**
	 * A venueType equal to match selects vnu elements under mch, and any other value selects those
	 * under vnus. Every exception is caught inside, so the method returns the venues collected
	 * before a failure, and a null venueType yields an empty list.
	 */
	@SuppressWarnings("unused")
	public ArrayList<Venue> parseXML(byte[] xmlBytes,String venueType){

		ArrayList<Venue> venues = new ArrayList<Venue>();
		int count = 0;
		try{

			VTDGen vg = new VTDGen();
			vg.setDoc(xmlBytes);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT);
			if(venueType.equals("match")){
				ap.selectXPath("/ci_rslt/mch/vnu");
			}else{
				ap.selectXPath("/ci_rslt/vnus/vnu");
			}
			
			// Each evalXPath call moves the navigator onto the next match, which getVenueDetail
			// then reads. A return of -1 means there are no more matches.
			while(ap.evalXPath()!=-1){
				Venue venue = VenueDetailHelper.getVenueDetail(vn);
				venues.add(venue);
				count++;
			}
			System.out.println(" count ====> "+count);

		}
		catch(ParseException e)
		{System.out.println(" XML file parsing error \n"+e);}
		catch(NavException e)
		{System.out.println(" Exception during navigation "+e);}
		catch(XPathParseException e)
		{;}
		catch(XPathEvalException e)
		{;}
		catch(Exception e){e.printStackTrace();}
		return venues;
	}
}
