/*
 * Loads one match's detail from a static XML file and parses it with either the past or the live
 * parser, depending on viewType. Callers set eventId, matchId, viewType and timeZone before a
 * request, because getUrl and parseResponse both read them. The parsed Match is kept in the match
 * field for getMatch and is also returned as a one-element list under "DATA". extra and
 * selectedInnings are held only for callers and take no part in the request.
 */
package com.ixnotia.android.cricitch.ciframework.matches;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchLiveViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchPastViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Match;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Singleton
public class CIMatchDetailService extends CIBaseService {

    @Override
    protected String getUrl() {
        // The path is the static root, the event, the match, then the match id, an underscore and
        // the lowercased view type: eventId "12", matchId "345" and viewType "Live" give
        // ".../12/345/345_live.xml".
        StringBuffer sb = new StringBuffer(getStaticUrl());
        sb.append("/").append(eventId).append("/").append(matchId).append("/");
        sb.append(matchId).append("_").append(viewType.toLowerCase()).append(".xml");
        return sb.toString();
    }

    @Override
    protected Map parseResponse(String response) {
        // "past" in any case picks the past parser, as the URL lowercases it; any other view type
        // is parsed as live. A null viewType throws here.
        if (viewType.equalsIgnoreCase("past")) {
            MatchPastViewXMLParser pastParser = new MatchPastViewXMLParser();
            // The parser receives the response's bytes in the platform default charset, together
            // with timeZone.
            match = pastParser.parsePastMatch(response.getBytes(), timeZone);
        } else {
            MatchLiveViewXMLParser liveParser = new MatchLiveViewXMLParser();
            match = liveParser.parseLiveMatch(response.getBytes(), timeZone);
        }
        // Wrapped in a list to match the shape the listing services put under "DATA".
        List matches = new ArrayList(1);
        matches.add(match);
        Map parsedMatch = new HashMap();
        parsedMatch.put("DATA", matches);
        return parsedMatch;
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * The innings whose score card is shown ("A1", "B1", "A2", "B2").
     */
    public String getSelectedInnings() {
        return selectedInnings;
    }

    public void setSelectedInnings(String selectedInnings) {
        this.selectedInnings = selectedInnings;
    }

    private String matchId;
    private Match match;
    private String extra;
    private String viewType;
    private String eventId;
    private String timeZone;
    private String selectedInnings;
}
