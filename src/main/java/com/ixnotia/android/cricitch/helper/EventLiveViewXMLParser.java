/*
 * Offers three parsers over an event XML byte array, and each one parses from scratch with
 * VTD-XML: the list of events, the summary text from webdata elements, and the match-type value of
 * the evt element. Each one catches every exception, prints parse and navigation failures, drops
 * XPath failures with no message, and returns what it had when it stopped.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.CricEvent;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

/**
 * Reads one event's views: the event itself (/ci_rslt/evt), its summary HTML (/ci_rslt/webdata)
 * and its match types (/ci_rslt/evt@mchtp).
 */
public class EventLiveViewXMLParser {

	/**
	 * Returns the events read before any failure, or an empty list.
	 */
	public ArrayList<CricEvent> parseXML(byte[] XML,String liveFlag){
		ArrayList<CricEvent> events= new ArrayList<CricEvent>();
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/evt");
				while( ap.evalXPath()!=-1){
					events.add(EventDetailHelper.getEventDetail(vn));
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
		return events;
	}


	public String parseEvtSummaryXML(byte[] XML){
		// Stays null when no webdata element is found or when parsing fails before one is read.
		String evtSummary = null;
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			ap.selectXPath("/ci_rslt/webdata");
				// Each match overwrites the last, so when there are several webdata elements the
				// last one's summary is returned.
				while( ap.evalXPath()!=-1){
					evtSummary=EventDetailHelper.getEventSummaryDetail(vn);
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
		return evtSummary;
	}


	public String parseMchTypesXML(byte[] XML){
		// Stays null when no evt element is read.
		String mchTypes = null;
		try{
			VTDGen vg = new VTDGen();
			vg.setDoc(XML);
			vg.parse(true);
			VTDNav vn = vg.getNav();
			AutoPilot ap = new AutoPilot();
			ap.bind(vn);
			vn.toElement(VTDNav.ROOT); // reset to root
			// This is the same path that parseXML uses, but only the match-type value is kept.
			ap.selectXPath("/ci_rslt/evt");
				while( ap.evalXPath()!=-1){
					// When there are several evt elements, the last one's match types are
					// returned.
					mchTypes=EventDetailHelper.getEventMchType(vn);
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
		return mchTypes;
	}

}
