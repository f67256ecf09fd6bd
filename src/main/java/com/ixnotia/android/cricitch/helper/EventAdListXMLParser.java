/*
 * Parses an ad-list XML byte array with VTD-XML and builds one EventAds for each ad element under
 * the root ci_rslt, in document order. Parse and navigation failures are printed, XPath failures
 * return with no message, and any other exception prints its stack trace. In every case the
 * returned list holds the ads read so far, and it is empty if none were read.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.EventAds;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

/**
 * Reads an ad list (/ci_rslt/ad); returns the ads read before any failure.
 */
public class EventAdListXMLParser {

	public ArrayList<EventAds> parseXML(byte[] XML){
		ArrayList<EventAds> evtads= new ArrayList<EventAds>();
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			// The argument true turns on namespace awareness.
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/ad");
				// Each evalXPath call moves the navigator onto the next matching element, which
				// the helper reads; the call returns -1 when none is left.
				while( ap.evalXPath()!=-1){
					evtads.add(EventAdDetailHelper.getEventAdDetail(vn));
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
		return evtads;
	}

}
