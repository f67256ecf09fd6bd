/*
 * Lists cricket events for one filter type, fetched from CIEventListingService each time the
 * fragment is resumed while visible to the user. newInstance stores the filter and the selection
 * delegate, and onCreate builds the adapter. The service callback stores the returned list in
 * events and posts refreshList to a handler, which copies the list into the adapter. A row tap
 * hands the matching event from events to the delegate's onItemChosen.
 */
package com.ixnotia.android.cricitch.app.events;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.inject.Inject;
import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventListingService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;

import java.util.ArrayList;
import java.util.List;

public class CIEventListFragment extends ListFragment {

    private String eventFilter;

    @Inject
    CIEventListingService listingService;

    List<CricEvent> events;

    private CIEventsArrayAdapter adapter;

    private ItchItemSelectionDelegate selectionDelegate;


    /**
     * The filter and delegate are held in plain fields set through the setters, not in the
     * fragment's arguments.
     */
    public static final CIEventListFragment newInstance(String eventFilter, ItchItemSelectionDelegate selectionDelegate) {

        // Create a new Fragment
        CIEventListFragment firstFragment = new CIEventListFragment();

        firstFragment.setEventFilter(eventFilter);
        firstFragment.setSelectionDelegate(selectionDelegate);

        return firstFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new CIEventsArrayAdapter(getActivity(), R.layout.event_item, new ArrayList<CricEvent>());
        setListAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    /**
     * In a ViewPager a page can become visible without being resumed again, so a page that turns
     * visible while already resumed reruns onResume to load its events.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pages that are resumed but off screen, such as neighbours a pager keeps ready, skip the
        // fetch.
        if (!getUserVisibleHint()) {
            return;
        }

        loadEvents();
    }

    public void loadEvents(){

        fetchEvents(eventFilter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        // change the selection
        getListView().setItemChecked(position, true);

        if(selectionDelegate != null) {
            // events is filled in the same order as the adapter rows, so position indexes the
            // tapped event; it stays null until a fetch returns a non-empty list.
            selectionDelegate.onItemChosen(events.get(position), position);
        }
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it,
     * normally the main thread, where adapter changes must happen.
     */
    final Handler handler = new Handler();

    final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshList();
        }
    };

    final void refreshList() {

        // Skips the refresh until onCreate has built the adapter and a fetch has stored events.
        if ((adapter == null) || (events == null)) {
            return;
        }

        // The adapter's backing list is the same list that replaceEvents clears and refills, so
        // this redraws only the new events.
        adapter.clear();
        adapter.replaceEvents(events);
        adapter.notifyDataSetChanged();
    }

    private void fetchEvents(String type) {

        // Falls back to the injector when field injection has not filled the service.
        if (listingService == null) {
            listingService = CIServiceInjector.getInjector().getInstance(CIEventListingService.class);
        }

        // The type is set on the service before send, so the request uses this fragment's filter.
        listingService.setType(type);

        listingService.send(new AppServiceResponseHandler() {
            @Override
            public void onResponse(boolean success, AppServiceResponse response, AppService service) {

                // A failed response or one without data leaves the current list as it is.
                if (success && (response.getData() != null)) {

                    // Reacts only to responses from this fragment's own service instance.
                    if (service == listingService) {

                        // The list under the "DATA" key is cast without a type check; its elements
                        // are used as CricEvent.
                        List<CricEvent> eventsList = (List)response.getData().get("DATA");

                        // A missing or empty result returns early, so the last list shown stays on
                        // screen.
                        if ( (eventsList == null) || (eventsList.size() == 0)) {
                            return;
                        }

                        Log.d("EventListFragment", "returned event list size = " + eventsList.size());

                        events = eventsList;

                        handler.post(refreshRunnable);
                    }
                }
            }
        });
    }

    public void setSelectionDelegate(ItchItemSelectionDelegate selectionDelegate) {
        this.selectionDelegate = selectionDelegate;
    }

    public void setEventFilter(String eventFilter) {
        this.eventFilter = eventFilter;
    }
}
