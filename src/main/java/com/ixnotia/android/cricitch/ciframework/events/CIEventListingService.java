/*
 * Picks the recent or the future events XML file by list type and parses the reply into CricEvent
 * objects, which are kept in the events field and also returned under "DATA".
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.EventListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Either Future or Recent Events List
public class CIEventListingService extends CIBaseService {

    protected String type;
    protected List<CricEvent> events;

    @Override
    protected String getUrl() {
        // Only "live", in any letter case, selects the recent file; a null type or any other value
        // falls back to the future file.
        if (type != null && type.equalsIgnoreCase("live")) {
            return getStaticUrl() + "/rcntevents.xml";
        } else { //future
            return getStaticUrl() + "/futureevents.xml";
        }
    }

    @Override
    protected Map parseResponse(String response) {

        events = new EventListXMLParser().parseEvents(response.getBytes());

        Map map = new HashMap();
        map.put("DATA", events);
        return map;
    }

    public void setType(String type) {
        this.type = type;
    }
}
