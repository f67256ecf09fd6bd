/*
 * Lists the user's bookmarked matches or events, whose ids are kept as comma-separated strings in
 * the "match_bookmark" and "event_bookmark" preferences. A fetch hands the ids to a MatchLister or
 * EventLister built with this activity as their delegate. They report through activityStarted,
 * activityDone and activityAborted, and leave results in the map from getActivityExtras under
 * "matches" or "events". The done and aborted callbacks post to mHandler, so list and toast
 * updates run on the thread that built the activity. bmType names the current tab; item clicks,
 * detail screens and deletion all read it to pick the list.
 */
package com.ixnotia.android.cricitch.app;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.helper.MatchLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.Match;

import java.util.ArrayList;
import java.util.HashMap;

public class BookmarksActivity extends ListActivity implements CricitchViewDelegate {
    private GoogleAnalyticsTracker tracker;
    private MatchLister mLister;
    private EventLister eLister;
    private ArrayList<Match> matches;
    private ArrayList<CricEvent> events;
    /**
     * Shared with both listers through getActivityExtras and read under "matches" and "events";
     * nothing in this class clears it, so a list stays until a later fetch replaces it.
     */
    private HashMap<String, Object> extras; 
    private ImageButton matchBtn;
    private ImageButton eventBtn;
    /**
     * Holds "match" or "event"; it decides which list updateResultsInUi shows and which list a
     * clicked position refers to.
     */
    private String bmType = null;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * there.
     */
    final Handler mHandler = new Handler();
	/**
	 * Index picked in the item dialog: 0 opens detail, 1 deletes, -1 means nothing picked yet. Each
	 * new dialog starts at -1.
	 */
	private int clickItem = -1;
	/**
	 * Comma-separated bookmarked match ids, or null when none are saved; loaded in onCreate and
	 * rewritten by deleteFavItem.
	 */
	private String matchIds = null;
	private String eventIds = null;
    final Runnable mUpdateResults = new Runnable() {
    	public void run() {
    		updateResultsInUi();
    	}
    };
    final Runnable mDataErrorDisplay = new Runnable() {
    	public void run() {
    		showError();
    	}
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
	    tracker.startNewSession("UA-0000000-0", 20, this);
		setContentView(R.layout.bookmarks);
		final SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup bookmarks_layout = (ViewGroup)findViewById(R.id.bookmarks_layout);
		// Each colour flag defaults to true, so with no saved choice blue is used. The first true
		// flag in the order blue, red, green picks the background, and black appears only when all
		// three are false; for example, blue false and red true gives red.
		boolean isBlue = spref.getBoolean("bgcolorBlueMode", true);	
		if (isBlue) {
			bookmarks_layout.setBackgroundResource(R.drawable.bg_blue_flame);
		} else { 
			boolean isRed = spref.getBoolean("bgcolorRedMode", true);
			if (isRed) {
				bookmarks_layout.setBackgroundResource(R.drawable.bg_red_flame);
			} else {
				boolean isGreen = spref.getBoolean("bgcolorGreenMode", true);
				if (isGreen) {
					bookmarks_layout.setBackgroundResource(R.drawable.bg_green_flame);
				} else {
					bookmarks_layout.setBackgroundResource(R.drawable.bg_black_flame);
				}				
			}
		}
		matchIds = getSharedPreferences("match_bookmark", Context.MODE_PRIVATE).getString("matchIds", null);
		eventIds = getSharedPreferences("event_bookmark", Context.MODE_PRIVATE).getString("eventIds", null);			
	    matchBtn = (ImageButton)findViewById(R.id.match_button);
		matchBtn.setBackgroundColor(Color.TRANSPARENT);
	    // A listener is attached only if ids existed at creation, so a button without one does
	    // nothing until the activity is recreated. A later deletion that empties the ids keeps the
	    // listener, and fetchMatches then handles the null.
	    if (matchIds != null) {
		    matchBtn.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View arg0) {
		    		ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
		    		progress_small.setVisibility(View.VISIBLE);
		    		bmType = "match";
		    		fetchMatches();
		    	}
		    });
	    }
	    eventBtn = (ImageButton)findViewById(R.id.event_button);
		eventBtn.setBackgroundColor(Color.TRANSPARENT);
	    if (eventIds != null) {
		    eventBtn.setOnClickListener(new View.OnClickListener() {
		    	public void onClick(View arg0) {
		    		ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
		    		progress_small.setVisibility(View.VISIBLE);
		    		bmType = "event";
		    		fetchEvents();
		    	}
		    });
	    }		
	    matchBtn.setFocusable(true);
		extras = new HashMap<String, Object>();	    
		mLister = new MatchLister(this);
		eLister = new EventLister(this);
		// The match tab is shown first.
		bmType = "match";
	    fetchMatches();
		tracker.trackPageView("/Bookmarks_android");
	}
	
	/**
	 * With ids, this only starts the lister, and the list appears once activityDone posts
	 * mUpdateResults. Without ids, the empty state is shown at once, with the match button's
	 * disabled image marking it as the current tab.
	 */
	private void fetchMatches() {
		if (matchIds != null) {
	    	mLister.setMatchIds(matchIds);
	    	mLister.bookMarkMatches();
		} else {
		    matchBtn.setImageResource(R.drawable.matchesbtn_disabled);	
		    eventBtn.setImageResource(R.drawable.eventbtn_selector);	    	
			this.setListAdapter(null);
			Toast.makeText(this, "No Favourite matches found.", Toast.LENGTH_LONG).show();
			ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
			progress_small.setVisibility(View.INVISIBLE);			    	    
		}		
	}
	
	/**
	 * Mirrors fetchMatches; here the event button takes the disabled image because its tab is
	 * current.
	 */
	private void fetchEvents() {
		if (eventIds != null) {
	    	eLister.setEventIds(eventIds);
	    	eLister.refreshBookMarkData();
		} else {
		    matchBtn.setImageResource(R.drawable.matchesbtn_selector);	
		    eventBtn.setImageResource(R.drawable.eventbtn_disabled);	    	
			this.setListAdapter(null);
			Toast.makeText(this, "No Favourite events found.", Toast.LENGTH_LONG).show();
			ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
			progress_small.setVisibility(View.INVISIBLE);			    	    
		}		
	}
	private void updateResultsInUi() {
		// bmType is read here rather than when the fetch starts, so the other tab's fetch ending
		// after a switch may find this tab's list not there yet; it then leaves the screen to
		// this tab's own fetch.
		if (bmType.equals("match")) {
			// The unchecked cast relies on the lister storing an ArrayList<Match> under this key.
			matches = (ArrayList<Match>)extras.get("matches");	
			if (matches == null) return;
			matchBtn.setImageResource(R.drawable.matchesbtn_disabled);	
			eventBtn.setImageResource(R.drawable.eventbtn_selector);	    		
			if (matches.size() < 1) {
				this.setListAdapter(null);
				Toast.makeText(this, "No Favourite matches found.", Toast.LENGTH_LONG).show();
	    	} else {		    		    		    		   
	    		final String bookmarks = "1";		    		   
		        MatchArrayAdapter mchAA = new MatchArrayAdapter(getBaseContext(), R.layout.match_item, matches, bookmarks);
		        setListAdapter(mchAA);
		        mchAA.notifyDataSetChanged();
		        mchAA.notifyDataSetInvalidated();		    		    		        
	    	}
		} else if (bmType.equals("event")) {
			matchBtn.setImageResource(R.drawable.matchesbtn_selector);	
			eventBtn.setImageResource(R.drawable.eventbtn_disabled);
			// Unlike the match branch, the buttons switch before the null check, so an early
			// return still marks the event tab current.
			events = (ArrayList<CricEvent>)extras.get("events");
			if (events == null) return;
	    	if (events.size() < 1) {
				this.setListAdapter(null);
				Toast.makeText(this, "No Favourite events found.", Toast.LENGTH_LONG).show();
	    	} else {	    			    		    		    		    		    		    		    	
        		final String bookmarks = "1";		    		  
		        EventArrayAdapter evtAA = new EventArrayAdapter(getBaseContext(), R.layout.event_item, events, bookmarks);
		        setListAdapter(evtAA);	    	        
		        evtAA.notifyDataSetChanged();
		        evtAA.notifyDataSetInvalidated();		    			    	    	
	    	}			    	
		}			
		// Reached only when a list was found; the early returns above leave the spinner to the
		// fetch that will supply the list.
		ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.INVISIBLE);
	}

	@Override
    public void onResume() {
		super.onResume();				
	}
	
	@Override
	public void onPause() {						
		super.onPause();		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session started in onCreate.
		tracker.stopSession();
	}
	
	@Override
	public void activityAborted() {
		// Posted rather than run directly, so showError touches views on the handler's thread
		// whichever thread the lister calls from.
		mHandler.post(mDataErrorDisplay);
	}

	@Override
	public void activityDone() {
		mHandler.post(mUpdateResults);		
	}

	@Override
	public void activityStarted() {
		// Unlike the other two callbacks, this runs on the caller's thread.
		ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.VISIBLE);		
	}

	@Override
	public HashMap<String, Object> getActivityExtras() {		
		// Returns the same map on every call, so results from both listers share it.
		return this.extras;
	}
	private void showError() {
		ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.INVISIBLE);		
		Toast.makeText(this, "Error fetching bookmark data. Please retry...", Toast.LENGTH_LONG).show();
	}
	@Override
	protected void onListItemClick(ListView l, View v, final int position, long id) {
		// Reset for each dialog so that a choice made in an earlier one cannot carry over.
		clickItem = -1;
		final AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		// No entry is preselected (-1); the Ok handler treats the array's first entry as open
		// detail and the second as delete.
		alertbox.setSingleChoiceItems(R.array.select_bmark_opts,-1, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						clickItem = whichButton;
					}
				});
		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						// clickItem holds the last choice made in this dialog's single-choice list;
						// pressing Ok without choosing leaves it -1.
						if (clickItem == 0) {
							showDetail(position);
						} else if (clickItem == 1) {
					    	// position refers to the list that bmType names, which is the list
					    	// that was shown when the row was clicked.
					    	if (bmType.equals("match")) {
					    		Match selMatch = matches.get(position);
					    		deleteFavItem(selMatch.getMatchId(), "match");
					    	} else if (bmType.equals("event")) {
					    		CricEvent selEvent = events.get(position);
					    		deleteFavItem(selEvent.getEventId(), "event");						    		
					    	}						    							    		
						}
					}
		});
		alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	        
	        public void onClick(DialogInterface dialog, int whichButton) {
                                //the user clicked on Cancel
	        }
	    });		
		alertbox.show();
	}
	
	
	/**
	 * A match goes to the live screen first, then the past one, and any other match goes to the
	 * future screen; it is passed by id, as an object and with its date string. Events test
	 * isLive, isPast and isFuture in turn, each with its own screen.
	 */
	private void showDetail(final int position) {
		if (bmType.equals("match")) {
			final Match selMatch = matches.get(position);	
			Intent actionIntent; 			
			if (selMatch.isLive()) {
				actionIntent = new Intent(this, LiveMatchDetailActivity.class);
			} else if (selMatch.isPast()) {
				actionIntent = new Intent(this, PastMatchDetailActivity.class);
			} else {
				actionIntent = new Intent(this, FutureMatchDetailActivity.class);
			}			
			actionIntent.putExtra("sel_match_id", selMatch.getMatchId());
			actionIntent.putExtra("selMatch", selMatch);
			actionIntent.putExtra("sel_match_date", selMatch.getDateddmmyy());
			this.startActivity(actionIntent);
		} else if (bmType.equals("event")) {		
			final CricEvent selEvent = events.get(position);	
			Intent actionIntent = null; 			
			if (selEvent.isLive()) {
				actionIntent = new Intent(this, LiveEvtDetailActivity.class);
			} else if (selEvent.isPast()) {
				actionIntent = new Intent(this, PastEventDetailActivity.class);
			} else if (selEvent.isFuture()) {
				actionIntent = new Intent(this, FutureEventDetailActivity.class);
			}
			
			actionIntent.putExtra("sel_event_id", selEvent.getEventId());
			actionIntent.putExtra("selEvent", selEvent);
			this.startActivity(actionIntent);			
		}		
	}


	/**
	 * Re-reads the stored ids instead of trusting the field, removes itemId, commits the new
	 * string, then refetches so the list shows the change; the current tab becomes bookMarkType.
	 */
	public void deleteFavItem(String itemId, String bookMarkType) {
		ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.theme);
		if (bookMarkType.equals("match")) {
			SharedPreferences sp = getSharedPreferences("match_bookmark", Context.MODE_PRIVATE);
			matchIds = sp.getString("matchIds", null);	

			matchIds = removeFaveItem(matchIds, itemId);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("matchIds", matchIds);
			editor.commit();
			progress_small.setVisibility(View.VISIBLE);		
			bmType = "match";
			fetchMatches();
		} else if (bookMarkType.equals("event")) {
			SharedPreferences sp = getSharedPreferences("event_bookmark", Context.MODE_PRIVATE);
			eventIds = sp.getString("eventIds", null);

			eventIds = removeFaveItem(eventIds, itemId);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("eventIds", eventIds);
			editor.commit();
			progress_small.setVisibility(View.VISIBLE);		
			bmType = "event";
			fetchEvents();
		}			
	}
	// Removes deleteId from the comma-separated id list; returns null when nothing is left
	private  String  removeFaveItem(String selIds, String deleteId) {
		// Example: "12,34,56" without "34" gives "12,56". Every copy of a repeated id is dropped,
		// and removing the only id gives null, which is stored and later shows the empty-list
		// toast.
		String[] selectIds = selIds.split(",");
		String sIds = null;
		for (int i=0; i< selectIds.length; i++) {
			if (!selectIds[i].equals(deleteId)) {
				if (sIds == null) {
					sIds = selectIds[i];
				} else {
					sIds = sIds + "," + selectIds[i];
				}								
			} 
		}
		return sIds;
	}			
}
