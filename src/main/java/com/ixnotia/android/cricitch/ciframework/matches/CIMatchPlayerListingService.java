/*
 * Fetches a paged player list for one innings of a match from static XML and returns the parsed
 * players under "DATA". eventId, matchId, inningsId and nextPage must be set before getUrl builds
 * the path.
 */
package com.ixnotia.android.cricitch.ciframework.matches;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.PlayerListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class CIMatchPlayerListingService extends CIBaseService {
    @Override
    protected String getUrl() {
        // eventId "12", matchId "345" and inningsId "A1" give ".../12/345/345_A1_nxtplr.xml", or
        // ".../345_A1_nxtplr_2.xml" when nextPage is true.
        StringBuffer sb = new StringBuffer(getStaticUrl());
        sb.append("/").append(eventId).append("/").append(matchId).append("/");
        sb.append(matchId).append("_").append(inningsId);
        // nextPage is a Boolean that is unboxed here, so it must be set: a null value throws
        // NullPointerException.
        sb.append(nextPage ? "_nxtplr_2" : "_nxtplr").append(".xml");
        return sb.toString();
    }   

    @Override
    protected Map parseResponse(String response) {
        PlayerListXMLParser playerListParser = new PlayerListXMLParser();
        ArrayList<Player> players =  playerListParser.parsePlayers(response.getBytes());
        Map parsedPlayers = new HashMap();
        parsedPlayers.put("DATA", players);
        return parsedPlayers;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setInningsId(String inningsId) {
        this.inningsId = inningsId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setNextPage(Boolean nextPage) {
        this.nextPage = nextPage;
    }

    private String eventId;
    private String inningsId;
    private String matchId;
    private String teamId;
    private Boolean nextPage;
}
