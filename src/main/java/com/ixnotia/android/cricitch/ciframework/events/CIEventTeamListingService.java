/*
 * Requests the team list of one event and parses the reply into Team objects stored under "DATA".
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.TeamListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CIEventTeamListingService extends CIBaseService {

    private String eventId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    protected String getUrl() {
        // Only eventId varies the address: eventId "7" gives the getEvtUrl() base plus
        // "/evteams.xml?eid=7", and a null eventId is appended as the text "null".
        StringBuffer sb = new StringBuffer(getEvtUrl())
                .append("/evteams.xml")
                .append("?eid=").append(eventId);

        return sb.toString();
    }

    @Override
    protected Map parseResponse(String response) {

        ArrayList<Team> teams = new TeamListXMLParser().parseTeams(response.getBytes());

        Map map = new HashMap();
        map.put("DATA", teams);

        return map;
    }

}
