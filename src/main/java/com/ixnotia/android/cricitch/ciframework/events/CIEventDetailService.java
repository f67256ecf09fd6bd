/*
 * Builds the request address for one event's detail and turns the XML reply into a list of
 * CricEvent objects stored under the "DATA" key. It is a Guice singleton, so one instance and its
 * eventId are shared by every caller, and setEventId must run before getUrl reads the id.
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.EventLiveViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class CIEventDetailService extends CIBaseService {

    protected String status;

    protected String eventId;
    public CricEvent event;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    protected String getUrl() {
        // With a null status and eventId "42", the address is the getEvtUrl() base plus
        // "/events?eid=42"; a status of "x" gives "/events?sts=x&eid=42" instead.
        StringBuffer sb = new StringBuffer(getEvtUrl());

        if (status == null) {
            sb.append("/events")
                    .append("?eid=")
                    .append(eventId);
        } else {
            sb.append("/events")
                    .append("?sts=")
                    .append(status)
                    .append("&eid=")
                    .append(eventId);
        }
        return sb.toString();
    }

    @Override
    protected Map parseResponse(String response) {

        ArrayList<CricEvent> events = new EventLiveViewXMLParser().parseEvents(response.getBytes());

        Map map = new HashMap();
        map.put("DATA", events);

        return map;
    }
}
