/*
 * Narrows the inherited match listing to one event by putting eventKey into the path of the recent
 * or future matches file.
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.ixnotia.android.cricitch.ciframework.matches.CIMatchListingService;

public class CIEventMatchListingService extends CIMatchListingService {

    protected String eventKey;

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    @Override
    protected String getUrl() {
        StringBuffer sb = new StringBuffer(getStaticUrl());

        // listType comes from CIMatchListingService; with eventKey "k", a "live" type gives
        // "/k/rcntmatches.xml" and anything else gives "/k/futurematches.xml".
        if (listType !=null && listType.equalsIgnoreCase("live")) {
            sb.append("/").append(eventKey)
                    .append("/rcntmatches.xml");
        } else { //future
            sb.append("/").append(eventKey)
                    .append("/futurematches.xml");
        }
        return sb.toString();
    }
}
