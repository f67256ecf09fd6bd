/*
 * Fetches venues either for one match from the web-service matches endpoint or for a whole event
 * from its struct.xml. getUrl records the source it chose in resultType, and parseResponse passes
 * that to the venue parser. getUrl must therefore run before parseResponse, so that the result
 * type matches the response.
 */
package com.ixnotia.android.cricitch.ciframework.matches;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.matches.xmlparsers.VenueListXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.Venue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class CIVenueListingService extends CIBaseService {

    @Override
	protected String getUrl() {
		StringBuffer sb = new StringBuffer(getStaticUrl());
		// matchId takes precedence when both ids are set, and the resultType assigned here
		// replaces any value given through setResultType.
		if(matchId != null) {
			resultType = "match";
			return getWsUrl() + "/matches?mid=" + matchId;
		} else {
			resultType = "event";
			sb.append("/").append(eventId).append("/struct.xml");
			return sb.toString();
		}
	}

    @Override
	protected Map parseResponse(String response) {
		VenueListXMLParser venueListParser = new VenueListXMLParser();
		ArrayList<Venue> venues = venueListParser.parseVenues(response
				.getBytes(), resultType);
		Map parsedVenues = new HashMap();
		parsedVenues.put("DATA", venues);
		return parsedVenues;
	}

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    private String eventId;
	private String matchId;
	private String resultType;
}
