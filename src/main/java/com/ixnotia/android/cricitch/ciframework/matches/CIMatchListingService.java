/*
 * Fetches either the recent or the upcoming match list from static XML and parses it into Match
 * objects stored under "DATA". listType picks the file, and callers or subclasses can change it
 * between requests.
 */
package com.ixnotia.android.cricitch.ciframework.matches;

import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.MatchListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Match;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CIMatchListingService extends CIBaseService {
    @Override
    protected String getUrl() {
        // "live" in any case selects rcntmatches.xml; null or any other value selects
        // futurematches.xml.
        return (listType != null && listType.equalsIgnoreCase("live")) ?
                getStaticUrl() + "/rcntmatches.xml" :
                getStaticUrl() + "/futurematches.xml";
    }

    @Override
    protected Map parseResponse(String response) {
        MatchListXMLParser matchListParser = new MatchListXMLParser();
        ArrayList<Match> matches =  matchListParser.parseMatches(response.getBytes(), "0");
        Map parsedMatches = new HashMap();
        parsedMatches.put("DATA", matches);
        return parsedMatches;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    protected String listType;
}
