/*
 * Reads the replies of the event detail, summary and structure services with VTD-XML. Each method
 * indexes the bytes, selects one XPath under the ci_rslt root, and hands every match to
 * EventDetailHelper while the cursor sits on it. One method collects all evt elements as CricEvent
 * objects. The two string methods keep only the value from the last matching element and return
 * null when nothing matches or parsing fails.
 */
package com.ixnotia.android.cricitch.ciframework.events.xmlparsers;

import android.util.Log;

import com.ixnotia.android.cricitch.ciframework.events.EventDetailHelper;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ximpleware.AutoPilot;
import com.ximpleware.NavException;
import com.ximpleware.ParseException;
import com.ximpleware.VTDGen;
import com.ximpleware.VTDNav;
import com.ximpleware.XPathEvalException;
import com.ximpleware.XPathParseException;

import java.util.ArrayList;

public class EventLiveViewXMLParser {

    /**
     * Works the same as EventListXMLParser.parseEvents: a failure returns whatever events were
     * read so far, never null.
     */
    public ArrayList<CricEvent> parseEvents(byte xmlBytes[]) {

        ArrayList<CricEvent> events = new ArrayList<CricEvent>();

        try {

            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);

            // parse(true) builds the index with namespace awareness, and getNav can only be called
            // after it.
            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();

            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);

            ap.selectXPath("/ci_rslt/evt");

            while (ap.evalXPath() != -1) {

                events.add(EventDetailHelper.parseEvent(vn));
            }

        } catch (ParseException e) {
            Log.d("EventLiveViewXMLParser", " XML file parsing error \n" + e);
        } catch (NavException e) {
            Log.d("EventLiveViewXMLParser", " Exception during navigation " + e);
        } catch (XPathParseException e) {

        } catch (XPathEvalException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        return events;
    }

    public String parseWebData(byte xmlBytes[]) {

        // Stays null unless a webdata element is found whose text contains the .dtd"> marker that
        // extractCdata splits on; when there are several webdata elements, the last one wins.
        String webData = null;
        try {
            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);

            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();

            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);

            ap.selectXPath("/ci_rslt/webdata");

            while (ap.evalXPath() != -1) {

                webData = EventDetailHelper.extractCdata(vn);
            }

        } catch (ParseException e) {
            Log.d("EventLiveViewXMLParser", " XML file parsing error \n" + e);
        } catch (NavException e) {
            Log.d("EventLiveViewXMLParser", " Exception during navigation " + e);
        } catch (XPathParseException e) {

        } catch (XPathEvalException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        return webData;
    }

    public String parseMatchType(byte xmlBytes[]) {

        // Holds the "mchtp" value of the last evt element, or null when there is none;
        // CIEventStructureService splits this value on commas.
        String webData = null;
        try {
            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);

            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();

            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);

            ap.selectXPath("/ci_rslt/evt");

            while (ap.evalXPath() != -1) {

                webData = EventDetailHelper.getMatchType(vn);
            }

        } catch (ParseException e) {
            Log.d("EventLiveViewXMLParser", " XML file parsing error \n" + e);
        } catch (NavException e) {
            Log.d("EventLiveViewXMLParser", " Exception during navigation " + e);
        } catch (XPathParseException e) {

        } catch (XPathEvalException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        return webData;
    }

}
