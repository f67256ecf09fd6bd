/*
 * Shows the matches of the event currently held by CIEventDetailService, limited to one list type
 * ("live" unless a subclass overrides getFilter). A load starts from onResume, but only while the
 * fragment is the visible page. createService points the listing service at the event's folder and
 * filter, and loadMatches sends it with a MatchListResponseHandler. That handler stores the
 * matches in the package-visible field and posts refreshTask, which calls refreshList to copy them
 * into the adapter. A tapped row's match and position go to the selection delegate.
 */
package com.ixnotia.android.cricitch.app.events.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.app.matches.CIMatchesArrayAdapter;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.CIEventMatchListingService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.ciframework.model.Match;

import java.util.ArrayList;
import java.util.List;

public class CIEventMatchListFragment extends ListFragment {

    /**
     * Package-visible so MatchListResponseHandler can assign it; null until the first non-empty
     * response arrives. Row positions in onListItemClick index into this list, because refreshList
     * copies it into the adapter in the same order.
     */
    List<Match> matches;
    private CIMatchesArrayAdapter adapter;

    private ItchItemSelectionDelegate itemSelectionDelegate;

    /**
     * Bound to the looper of the thread that constructs the fragment, so posted refreshTask runs
     * refreshList on that thread.
     */
    final Handler handler = new Handler();
    /**
     * One reusable task; posting it several times before it runs just repeats the same refresh.
     */
    final Runnable refreshTask = new RefreshMatchListTask(this);

    public static CIEventMatchListFragment newInstance(ItchItemSelectionDelegate delegate) {
        CIEventMatchListFragment frag = new CIEventMatchListFragment();
        frag.setItemSelectionDelegate(delegate);
        return frag;
    }

    public void setItemSelectionDelegate(ItchItemSelectionDelegate delegate) {
        this.itemSelectionDelegate = delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter starts empty and keeps this list as its backing store; replaceMatches later
        // refills it in place.
        adapter = new CIMatchesArrayAdapter(getActivity(), R.layout.match_list_item,new ArrayList<Match>());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_event_detail, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager page becomes visible after it has already resumed, the system will not call
        // onResume again, so it is called here to start the load.
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed pages that are off screen skip the load until they become visible.
        if (getUserVisibleHint()) {
            loadMatches();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getListView().setItemChecked(position, true);
        // A page the system rebuilt has no delegate; the schedule fragment holding it is that delegate.
        if (itemSelectionDelegate == null && getParentFragment() instanceof ItchItemSelectionDelegate) {
            itemSelectionDelegate = (ItchItemSelectionDelegate) getParentFragment();
        }
        if (itemSelectionDelegate != null) {
            itemSelectionDelegate.onItemChosen(matches.get(position), position);
        }
    }

    protected void refreshList() {
        // A no-op before the first response (matches null) or before onCreate (adapter null).
        if ((adapter != null) && (matches != null)) {
            adapter.clear();
            adapter.replaceMatches(matches);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when no event is selected, and loadMatches then sends nothing. For example,
     * with an event selected the request uses the event's folder as the key and getFilter's value
     * ("live" here) as the list type.
     */
    protected CIEventMatchListingService createService() {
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

    public void loadMatches() {

        CIEventMatchListingService listingService = createService();
        if (listingService != null) {
            listingService.send(new MatchListResponseHandler(this));
        }

    }

    /**
     * The list type sent with the request; subclasses override it to request another list.
     */
    protected String getFilter() {
        return "live";
    }
}
