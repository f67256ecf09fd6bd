/*
 * Shows one category of matches, "live" by default, requested from CIMatchListingService. A load
 * runs on resume, or when the page becomes visible while resumed. The fragment handles its own
 * response: it narrows the list by the type and date filter saved for its category, then posts
 * RefreshTask to copy the result into the adapter on the handler's thread. A tapped row's match
 * and position go to the selection delegate, if one was set.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchListingService;
import com.ixnotia.android.cricitch.ciframework.model.Match;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CIMatchListFragment extends ListFragment implements AppServiceResponseHandler {

    /**
     * Fetched from CIServiceInjector on first request when injection left it null.
     */
    @Inject CIMatchListingService listingService;

    private List<Match> matches;
    /**
     * Used both as the requested list type and as the key for the saved filter preferences.
     */
    private String category = "live";
    private CIMatchesArrayAdapter adapter;
    private ItchItemSelectionDelegate itemSelectionDelegate;

    /**
     * Tied to the looper of the constructing thread; refreshTask runs there.
     */
    final Handler handler = new Handler();
    final Runnable refreshTask = new RefreshTask(this);

    public void setCategory(String category) {
        this.category = category;
    }

    public static CIMatchListFragment newInstance(String category, ItchItemSelectionDelegate delegate) {
        CIMatchListFragment frag = new CIMatchListFragment();
        frag.setCategory(category);
        frag.setItemSelectionDelegate(delegate);
        return frag;
    }

    public void setItemSelectionDelegate(ItchItemSelectionDelegate delegate) {
        this.itemSelectionDelegate = delegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new CIMatchesArrayAdapter(getActivity(), R.layout.match_list_item, new ArrayList<Match>());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_detail, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible page that is already resumed gets no new onResume from the system, so it is
        // called here to start the load.
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            loadMatches();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getListView().setItemChecked(position, true);
        // Unlike the event list, this has no fallback to a parent fragment, so a tap with no
        // delegate only checks the row.
        if (itemSelectionDelegate != null) {
            itemSelectionDelegate.onItemChosen(matches.get(position), position);
        }
    }

    protected void refreshList() {
        // A no-op until a response has set matches.
        if ((adapter != null) && (matches != null)) {
            adapter.clear();
            adapter.replaceMatches(matches);
            adapter.notifyDataSetChanged();
        }
    }

    public void loadMatches() {
        requestMatches(category);
    }


    private void requestMatches(String listType) {
        if (listingService == null) {
            listingService = CIServiceInjector.getInjector().getInstance(CIMatchListingService.class);
        }
        // The list type is set on the shared service just before each send, so the request carries
        // this fragment's category.
        listingService.setListType(listType);
        listingService.send(this);
    }

    /**
     * The matches that fit the category's filter, saved by MatchFilterActivity: the same match type
     * when one is set, and a start day within from and to (M/d/yyyy) when those are set.
     */
    private List<Match> filtered(List<Match> all) {
        // Each category has its own preferences file, so filters set for one category do not
        // affect another.
        SharedPreferences filter = getActivity().getSharedPreferences(MatchFilterActivity.prefsName(category), Activity.MODE_PRIVATE);
        String type = filter.getString("matchType", null);
        String fromDate = filter.getString("fromDate", null);
        String toDate = filter.getString("toDate", null);
        // DateFormat.parse reads only the leading part of a string, so a start date such as
        // "05/31/2014:19:00" parses to midnight of that day.
        DateFormat day = new SimpleDateFormat("M/d/yyyy");
        List<Match> kept = new ArrayList<Match>();
        try {
            Date from = fromDate == null ? null : day.parse(fromDate);
            Date to = toDate == null ? null : day.parse(toDate);
            for (Match match : all) {
                // the start is MM/dd/yyyy:HH:mm, of which the day is read
                Date start = day.parse(match.getDate());
                // A null setting means no limit. For example, with from "5/1/2014" and to
                // "5/31/2014", a start of "05/31/2014:19:00" becomes midnight of May 31. That is
                // not after to, so the match is kept, which makes the to day inclusive.
                if ((type == null || type.equals(match.getFormat())) && (from == null || !start.before(from))
                        && (to == null || !start.after(to))) {
                    kept.add(match);
                }
            }
        } catch (ParseException e) {
            Log.d("MatchListFragment", e.toString());
            // A filter date or any match date that cannot be parsed drops the whole filter, and
            // every retrieved match is shown.
            return all;
        }
        return kept;
    }

    @Override
    public void onResponse(boolean success, AppServiceResponse appServiceResponse, AppService appService) {
        //handle response
        if (success && appServiceResponse.getData() != null && appService == listingService) {
            // get the matches and refresh the list.
            List<Match> retrievedMatches = (List<Match>)(appServiceResponse.getData().get("DATA"));
            // The activity check matters because filtered reads preferences through getActivity().
            if (retrievedMatches != null && retrievedMatches.size() != 0 && getActivity() != null) {
                Log.d("MatchListFragment", "match list size = " + retrievedMatches.size());
                // refresh the list
                matches = filtered(retrievedMatches);
                handler.post(refreshTask);
            }
        }
    }

    /**
     * Holds the fragment explicitly rather than being an inner class.
     */
    static class RefreshTask implements Runnable {
        final CIMatchListFragment fragment;

        RefreshTask(CIMatchListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.refreshList();
        }
    }
}
