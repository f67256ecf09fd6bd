/*
 * Builds the address of a static XML summary file for a past or live event and returns that file's
 * web data as a one-element list under "DATA". The event passed to setEvent decides both the
 * folder and the file name, so it must be set before getUrl runs. The instance is a Guice
 * singleton, so that event is shared by all its callers.
 */
package com.ixnotia.android.cricitch.ciframework.events;

import com.google.inject.Singleton;
import com.ixnotia.android.cricitch.ciframework.CIBaseService;
import com.ixnotia.android.cricitch.ciframework.events.xmlparsers.EventLiveViewXMLParser;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Fetches the web data summary of a past or live event
@Singleton
public class CIEventDetailSummaryService extends CIBaseService {

    protected CricEvent event;

    public void setEvent(CricEvent event) {
        this.event = event;
    }

    @Override
    protected String getUrl() {

        StringBuffer sb = new StringBuffer(getStaticUrl());
        // Past is tested first; an event that is neither past nor live gets nothing appended, and
        // the address is the bare getStaticUrl() base.
        if (event.isPast()) {
            sb.append("/")
                    .append(event.getFolder());
            if (event.isSeries()) {
                sb.append("/evsumseries.xml");
            } else {
                sb.append("/evsumtour.xml");
            }
        } else if (event.isLive()) {
            sb.append("/")
                    .append(event.getFolder());
            if (event.isSeries()) {
                sb.append("/evtlivseries.xml");
            } else {
                sb.append("/evtlivtour.xml");
            }
        }

        return sb.toString();
    }

    @Override
    protected Map parseResponse(String resp) {

        String webData = new EventLiveViewXMLParser().parseWebData(resp.getBytes());

        List list = new ArrayList(1);
        list.add(webData);

        Map map = new HashMap();
        map.put("DATA", list);
        return map;
    }

}
