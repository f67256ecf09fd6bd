/*
 * Lists the current event's upcoming matches by sending the list type "futr" instead of "live".
 * Loading, refreshing and click handling all come from CIEventMatchListFragment.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventMatchListingService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

public class CIEventUpcomingMatchListFragment extends CIEventMatchListFragment {

    /**
     * Creates this subclass, so the inherited loadMatches requests the "futr" list.
     */
    public static CIEventUpcomingMatchListFragment newInstance(ItchItemSelectionDelegate delegate) {
        CIEventUpcomingMatchListFragment frag = new CIEventUpcomingMatchListFragment();
        frag.setItemSelectionDelegate(delegate);
        return frag;
    }

    @Override
    public String getFilter() {
        // createService reads this value through getFilter, so the request asks for upcoming
        // matches.
        return "futr";
    }

    /**
     * Takes the same steps as the parent's createService, and returns null when no event is
     * selected, so no request is sent.
     */
    @Override
    public CIEventMatchListingService createService() {
        // get the event details and request the matches
        CIEventMatchListingService cies = CIServiceInjector.getInjector().getInstance(CIEventMatchListingService.class);
        CIEventDetailService cieds = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class);
        CricEvent e = cieds.event;
        if (e != null) {
            cies.setEventKey(e.getFolder());
            cies.setListType(getFilter());
        } else {
            cies = null;
        }
        return cies;
    }

}
