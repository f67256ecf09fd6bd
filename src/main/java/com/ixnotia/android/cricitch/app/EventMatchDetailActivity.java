/*
 * Shows the matches of one event, and onCreate starts two independent fetches. A timer thread
 * loads the event's ads and posts one random ad to the main thread. A MatchLister, with this
 * screen as delegate, loads the event's matches for the status in "live" and stores them under
 * "matches" in the extras map. When the lister is done, the handler fills the event header, sets
 * the list adapter and scrolls to the requested match. A tap routes to the live, past or future
 * match screen, passing the match and its date.
 */
package com.ixnotia.android.cricitch.app;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.helper.MatchLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The matches of one event ("sel_event_id"): its recent (live and past) matches, or its next
 * upcoming ones when "live" is "futr". The row of "sel_match_id" is selected; a tap opens that
 * match's live, past or upcoming screen.
 */
public class EventMatchDetailActivity extends ListActivity implements CricitchViewDelegate {
	private GoogleAnalyticsTracker tracker;
	private EventHeader eHeader = new EventHeader();
	private MatchLister mLister;
	private EventAdLister edLister;
	private ArrayList<Match> matches;
	/**
	 * Shared with the lister through getActivityExtras; it holds the "matches" list the UI reads.
	 */
	private HashMap<String, Object> extras;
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
	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds();
		}
	};

	/**
	 * Relies on the timer task having assigned edLister, which happens before this is posted. A
	 * null or empty ad list leaves the ad view untouched; with n ads, nextInt picks an index from
	 * 0 to n-1.
	 */
	private void getEventAds() {
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		if (evtads != null && evtads.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.ad_image);
			// the click opens the same ad that is shown
			final EventAds selAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageLoader.getInstance().load(ad, "http://" + selAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + selAd.getAdurl()));
					startActivity(adIntent);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);
		setContentView(R.layout.event_match_list);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup mlist_lout = (ViewGroup) findViewById(R.id.mlist_lout);
		// Each flag defaults to true, so the first colour whose flag is not saved as false wins,
		// and black is used only when all three are saved false.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			mlist_lout.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			mlist_lout.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			mlist_lout.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			mlist_lout.setBackgroundResource(R.drawable.bg_black_flame);
		}
		// Created before the lister, so its results have somewhere to land.
		extras = new HashMap<String, Object>();
		final String evtId = getIntent().getExtras().getString("sel_event_id");
		// The ad fetch runs on the Timer thread with no delay, in parallel with the match fetch,
		// and the two can finish in either order.
		new Timer().schedule(new TimerTask() {
			public void run() {
				edLister = new EventAdLister(null);
				edLister.refreshEventAds(evtId);
				mHandler.post(mFilterEventAds);
			}
		}, 0);
		mLister = new MatchLister(this);
		mLister.setEvtId(evtId);
		// The raw "live" extra becomes the lister's status. Unlike the Matches tab, the rows here
		// are not filtered by status again.
		mLister.setMatchStatus(getIntent().getExtras().getString("live"));
		// The event id and status are both set before the refresh call, so the refresh sees them.
		mLister.refreshEventMatchData();
	}

	private void updateResultsInUi() {
		// The header is filled here rather than in onCreate, once the match fetch has finished; if
		// EventLister returns null, it stays blank.
		CricEvent currEvent = EventLister.getEventWithId(getIntent().getExtras().getString("sel_event_id"));
		if (currEvent != null) {
			eHeader.load_values(this, currEvent);
		}
		// Every match the lister stored is shown, with no filtering.
		matches = (ArrayList<Match>) extras.get("matches");
		setListAdapter(new MatchArrayAdapter(getBaseContext(), R.layout.match_item, matches, "0"));
		if (matches.size() < 1) {
			Toast.makeText(this, "No matches found.", Toast.LENGTH_LONG).show();
		}
		String selMatchId = getIntent().getExtras().getString("sel_match_id");
		// Selects the row whose id equals sel_match_id. If several rows match, the last one wins;
		// with no match or no extra, the list keeps its default position.
		for (int i = 0; i < matches.size(); i++) {
			if (matches.get(i).getMatchId().equals(selMatchId)) {
				setSelection(i);
			}
		}
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.label);
		progress_small.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position indexes matches, the same list given to the adapter.
		Match selMatch = matches.get(position);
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
		// The date string from getDateddmmyy is passed alongside the id and the Match object.
		actionIntent.putExtra("sel_match_date", selMatch.getDateddmmyy());
		startActivity(actionIntent);
	}

	private void showError() {
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.label);
		progress_small.setVisibility(View.INVISIBLE);
		Toast.makeText(this, "Error fetching matches. Please retry...", Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tracker.stopSession();
	}

	@Override
	public void activityAborted() {
		// Posting moves the toast and progress change onto the main thread, whatever thread the
		// lister calls from.
		mHandler.post(mDataErrorDisplay);
	}

	@Override
	public void activityDone() {
		// The lister calls this after storing "matches" in extras; the UI rebuild runs later on
		// the main thread.
		mHandler.post(mUpdateResults);
	}

	@Override
	public void activityStarted() {
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.label);
		progress_small.setVisibility(View.VISIBLE);
	}

	@Override
	public HashMap<String, Object> getActivityExtras() {
		return extras;
	}
}
