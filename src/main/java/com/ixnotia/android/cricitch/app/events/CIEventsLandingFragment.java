package com.ixnotia.android.cricitch.app.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.AppService;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponse;
import com.ixnotia.android.cricitch.ciframework.AppServiceResponseHandler;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.app.CIPagerAdapter;
import com.ixnotia.android.cricitch.app.ItchItemSelectionDelegate;
import com.ixnotia.android.cricitch.lite.R;

import java.util.List;

/**
 * Hosts two event-list tabs in a pager; picking an event loads its details in the background and
 * then opens the detail screen.
 */
public class CIEventsLandingFragment extends Fragment implements ItchItemSelectionDelegate {
	/**
	 * This fragment's last inflated view, reused when inflation fails; it must be detached from
	 * its old parent before being returned again.
	 */
	private View rootView;
	private static final String[] tabTitles = { "RECENT / ONGOING", "UPCOMING" };
    CricEvent selectedEvent;
	@BindView(R.id.viewPager)
	ViewPager viewPager;
	@BindView(R.id.adView)
	AdView gAdView;
    private Tracker tracker;

	CIEventDetailService eventManager;
	CIEventDetailService eventStore;
	private Activity hostActivity;
	final Handler uiHandler = new Handler();
	final Runnable openDetailRunnable = new Runnable() {
		public void run() {
			openDetailScreen();
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventManager = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class); 
        eventStore = CIServiceInjector.getInjector().getInstance(CIEventDetailService.class); 
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);
        // inflate the layout and get all the views
    	if (rootView != null) {
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is attached to a new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
        	
	    	rootView = inflater.inflate(R.layout.events_landing_frag, container,
	                false);
	
	        // Passing the view to ButterKnife to handle all views in this layout
	        ButterKnife.bind(this, rootView);
	        

	        // Load an ad into the AdMob banner view.
	        AdRequest adRequest = new AdRequest.Builder().build();
	        gAdView.loadAd(adRequest);
	        // Tab titles and fragments are matched by position, so the "live" list must be added
	        // first and the "futr" list second to line up with tabTitles.
	        CIPagerAdapter eAdapter = new CIPagerAdapter(getChildFragmentManager(), tabTitles);
	    	
	        eAdapter.addFragment(CIEventListFragment.newInstance("live", this));
	        eAdapter.addFragment(CIEventListFragment.newInstance("futr", this));
	    	viewPager.setAdapter(eAdapter);

        } catch (InflateException e) {
        	/* keep the previously inflated view and return it as it is */
        }
        // The tracker stays null when there is no activity, and onResume then skips the
        // screen-view hit.
        if (getActivity() != null) {
        	tracker = ((CricitchApplication) getActivity().getApplication()).getTracker();
        }

    	return rootView;
    }
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Refresh current page
    	refreshCurrentPage();
    	
		if (tracker != null) {
		      tracker.setScreenName("Events");
		      tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
    }
	@Override
	public void onPause() {
	    super.onPause();
	}

	/**
	 * selectedEvent must already be set by onItemChosen: it is stored as the selected event that
	 * the detail screen reads, which opens once the event's details arrive.
	 */
	private void loadEvents(String eventId) {
    	eventStore.event = selectedEvent;

    	// Get List of Items.
		this.eventManager.setEventId(eventId);
		AppServiceResponseHandler handler = new AppServiceResponseHandler() {
			public void onResponse(boolean success, AppServiceResponse response, AppService service) {
	    		if (response.getData() != null) {
	    			// An empty or missing "DATA" list returns early, so the detail screen is not
	    			// opened.
	    			List items = (List) response.getData().get("DATA");
	    			if (items == null || items.size() == 0) {
	    				return;
	    			}
					
					// Go to Event detail screen
					uiHandler.post(openDetailRunnable);
				}
			}
		};
		// The service fetches the event's details in the background and answers on the main
		// thread.
		eventManager.send(handler);
   		
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		this.hostActivity = activity;
	}
    private void openDetailScreen() {
    	// The load can finish after the fragment is detached, so starting the activity is skipped
    	// when there is no host or the fragment is not added.
    	if (this.hostActivity == null) {
    		return;
    	}
    	if (!(isAdded())) {
    		return;
    	}
		Intent intent = new Intent(hostActivity, CIEventGenericDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
    }
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	 @Override
	 public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		  super.onCreateOptionsMenu(menu, inflater);
	  
		  inflater.inflate(R.menu.event_list_menu, menu);
  
	 }
	 
    
    @Override
     public boolean onOptionsItemSelected(MenuItem item) {
		    return super.onOptionsItemSelected(item);
    }
	@Override
	public void onItemSelected(int index) {
	}

	@Override
	public void onItemChosen(Object object, int position) {
        this.selectedEvent = (CricEvent) object;
       
        // Load Event Details into Application Context.
        loadEvents(selectedEvent.getFolder());
      
	}

	/**
	 * Refresh current page. Current page is retrieved by accessing the current page of @see viewPager 
	 */
	private void refreshCurrentPage() {
        // In case tabs are not loaded yet (viewPager is not initialized)
        // Check if viewPager is initialized
		if (viewPager == null) {
			return;
		}
		int current = viewPager.getCurrentItem();
    	// Assumes every pager page is a CIEventListFragment; getItem on this adapter is expected to
    	// return the fragment shown at that position.
    	CIEventListFragment fragment = (CIEventListFragment) ((CIPagerAdapter)viewPager.getAdapter()).getItem(current);
    	if (fragment == null) {
    		return;
    	}
    	
		fragment.loadEvents();		
	}
}
