/*
 * Lists events of one status, chosen with three toggle buttons. Each choice updates the buttons
 * and asks an EventLister, built with this screen as its delegate, to refresh. The lister reports
 * through the delegate callbacks and leaves its results under "events" in the shared extras map.
 * Done and aborted are posted to a main-thread handler, which either rebuilds the list filtered by
 * the current status or shows an error toast. A row tap opens the live, past or future event
 * screen for that event.
 */
package com.ixnotia.android.cricitch.app;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Events tab: ongoing, past or upcoming series and tournaments, one status at a time ("live",
 * "past" or "futr").
 */
public class EventListActivity extends ListActivity implements CricitchViewDelegate {
	private GoogleAnalyticsTracker tracker;
	private EventLister eLister;
	private ArrayList<CricEvent> events;
	private HashMap<String, Object> extras;
	private ImageButton liveBtn, pastBtn, futrBtn;
	/**
	 * The current filter, one of "live", "past" or "futr". It is read when results arrive, not
	 * when the request was made.
	 */
	private String mStatus = "live";
	/**
	 * Bound to the main thread because the activity is constructed there; lister callbacks go
	 * through it before touching views.
	 */
	final Handler mHandler = new Handler();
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
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);
		setContentView(R.layout.event_list);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup elist_lout = (ViewGroup) findViewById(R.id.elist_lout);
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			elist_lout.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			elist_lout.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			elist_lout.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			elist_lout.setBackgroundResource(R.drawable.bg_black_flame);
		}
		liveBtn = (ImageButton) findViewById(R.id.live_img);
		pastBtn = (ImageButton) findViewById(R.id.psat_img);
		futrBtn = (ImageButton) findViewById(R.id.futr_img);
		liveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchEvents("live");
			}
		});
		pastBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchEvents("past");
			}
		});
		futrBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchEvents("futr");
			}
		});
		// The map must exist before the lister is created and refreshed, because the lister stores
		// its results in it through getActivityExtras.
		extras = new HashMap<String, Object>();
		eLister = new EventLister(this);
		fetchEvents(mStatus);
	}

	/**
	 * Live and past events come from one recent list, upcoming ones from another; the rows shown
	 * are those of the chosen status.
	 */
	private void fetchEvents(String aStatus) {
		// Set before the refresh so the filter in updateResultsInUi uses this status. If another
		// button is tapped before the first result arrives, whichever result lands is filtered by
		// the latest tap.
		mStatus = aStatus;
		tracker.trackPageView("/EventList_" + mStatus + "_android");
		// Only the button whose code equals mStatus shows its focused image; a status outside the
		// three codes leaves all three unfocused.
		liveBtn.setImageResource(mStatus.equals("live") ? R.drawable.ebtn_live_focused : R.drawable.ebtn_live);
		pastBtn.setImageResource(mStatus.equals("past") ? R.drawable.btn_past_focused : R.drawable.btn_past);
		futrBtn.setImageResource(mStatus.equals("futr") ? R.drawable.btn_futr_focused : R.drawable.btn_futr);
		eLister.setEventStatus(mStatus);
		eLister.refreshData();
	}

	private void updateResultsInUi() {
		// A fresh list each time, so rows from the previous status never linger. The adapter and
		// onListItemClick share this list, which keeps their positions aligned.
		events = new ArrayList<CricEvent>();
		for (CricEvent anEvent : (ArrayList<CricEvent>) extras.get("events")) {
			// Keeps only the events whose status string equals the current filter. For example,
			// with statuses live, past, live and the filter "live", two rows show.
			if (mStatus.equals(anEvent.getStatus())) {
				events.add(anEvent);
			}
		}
		EventArrayAdapter evtAA = new EventArrayAdapter(getBaseContext(), R.layout.event_item, events, "0");
		setListAdapter(evtAA);
		if (events.size() < 1) {
			Toast.makeText(this, "No events found.", Toast.LENGTH_LONG).show();
		}
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes the filtered events list, not the full list stored in extras.
		CricEvent selEvent = events.get(position);
		Intent actionIntent;
		// The screen is picked from the event's own flags, not from the tab: live is checked
		// first, then past, and anything else opens the future screen.
		if (selEvent.isLive()) {
			actionIntent = new Intent(this, LiveEvtDetailActivity.class);
		} else if (selEvent.isPast()) {
			actionIntent = new Intent(this, PastEventDetailActivity.class);
		} else {
			actionIntent = new Intent(this, FutureEventDetailActivity.class);
		}
		actionIntent.putExtra("sel_event_id", selEvent.getEventId());
		actionIntent.putExtra("selEvent", selEvent);
		startActivity(actionIntent);
	}

	private void showError() {
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.INVISIBLE);
		Toast.makeText(this, "Error fetching events. Please retry...", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tracker.stopSession();
	}

	@Override
	public void activityAborted() {
		// Posting moves the progress change and the toast onto the main thread, whatever thread
		// the lister calls from.
		mHandler.post(mDataErrorDisplay);
	}

	@Override
	public void activityDone() {
		// Signals that the lister has put its results in extras; the rebuild runs later on the
		// main thread.
		mHandler.post(mUpdateResults);
	}

	@Override
	public void activityStarted() {
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.VISIBLE);
	}

	@Override
	public HashMap<String, Object> getActivityExtras() {
		// The same map instance for the activity's whole lifetime; the lister writes "events" into
		// it.
		return extras;
	}
}
