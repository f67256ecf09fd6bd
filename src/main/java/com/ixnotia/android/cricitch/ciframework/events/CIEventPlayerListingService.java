/*
 * Builds the query for an event's player list, optionally narrowed to one match, and parses the
 * reply into Player objects under "DATA". It is a Guice singleton, so eventId and matchId persist
 * between uses, and a matchId left from an earlier call still narrows later requests.
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.PlayerListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class CIEventPlayerListingService extends CIBaseService {

    private String eventId;
    private String matchId;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    protected String getUrl() {
        StringBuffer sb = new StringBuffer(getEvtUrl())
                .append("/evtplayers.xml");
        // With eventId "7" and matchId "3", the query is "/evtplayers.xml?eid=7&evtmid=3"; a null
        // matchId drops the second parameter.
        if (matchId != null) {
            sb.append("?eid=").append(eventId)
                    .append("&evtmid=").append(matchId);
        } else {
            sb.append("?eid=").append(eventId);
        }

        return sb.toString();
    }

    @Override
    protected Map parseResponse(String response) {

        ArrayList<Player> players = new PlayerListXMLParser().parsePlayers(response.getBytes());

        Map map = new HashMap();
        map.put("DATA", players);

        return map;
    }

}
