/*
 * Parses an events XML reply with VTD-XML into CricEvent objects, one for each evt element
 * directly under the ci_rslt root, each read by EventDetailHelper.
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

public class EventListXMLParser {

    public ArrayList<CricEvent> parseEvents(byte xmlBytes[]) {

        ArrayList<CricEvent> events = new ArrayList<CricEvent>();

        try {

            VTDGen vg = new VTDGen();
            vg.setDoc(xmlBytes);

            vg.parse(true);
            VTDNav vn = vg.getNav();
            AutoPilot ap = new AutoPilot();

            ap.bind(vn);
            vn.toElement(VTDNav.ROOT);

            ap.selectXPath("/ci_rslt/evt");

            // Each evalXPath call moves the shared cursor vn onto the next match and returns -1
            // when none remain, which is why parseEvent can read straight from vn.
            while (ap.evalXPath() != -1) {

                events.add(EventDetailHelper.parseEvent(vn));
            }

        } catch (ParseException e) {
            Log.d("EventListXMLParser", " XML file parsing error \n" + e);
        } catch (NavException e) {
            Log.d("EventListXMLParser", " Exception during navigation " + e);
        } catch (XPathParseException e) {

        } catch (XPathEvalException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception stops the loop, but the events read before it are still returned, so an
        // unparsable reply gives an empty list rather than null.
        return events;
    }
}
