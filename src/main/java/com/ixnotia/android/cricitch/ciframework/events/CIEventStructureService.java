/*
 * Fetches the struct.xml file under an event's key and returns the match types it lists as a list
 * of strings under "DATA".
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.EventLiveViewXMLParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class CIEventStructureService extends CIBaseService {

    protected String eventKey;

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    @Override
    protected String getUrl() {

        StringBuffer sb = new StringBuffer(getStaticUrl());
        sb.append("/").append(eventKey)
                .append("/struct.xml");

        return sb.toString();
    }

    @Override
    protected Map parseResponse(String response) {

        Map map = new HashMap();
        // A null response, or a reply with no readable match type, yields an empty map with no
        // "DATA" key, so callers must allow for that key being absent.
        if (response != null) {
            String matchTypes = new EventLiveViewXMLParser().parseMatchType(response.getBytes());
            if (matchTypes != null) {
                // The value is split as is, so "a,b" becomes the fixed-size list ["a", "b"], and
                // spaces are not trimmed.
                map.put("DATA", Arrays.asList(matchTypes.split(",")));
            }
        }
        return map;
    }

}
