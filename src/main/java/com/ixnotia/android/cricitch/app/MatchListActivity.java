/*
 * Lists matches of one status, chosen with three toggle buttons. Each choice updates the buttons
 * and asks a MatchLister, with this screen as delegate, to refresh. The lister signals start, done
 * or abort through the delegate methods and stores its results under "matches" in the extras map.
 * Done and abort are posted to a main-thread handler that either rebuilds the list filtered by the
 * current status or shows an error. A row tap opens the match's live, past or future screen with
 * its id, object and date.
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
import com.ixnotia.android.cricitch.helper.MatchLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Matches tab: live, past or upcoming matches, one status at a time ("live", "past" or
 * "futr"), starting with the "sel_status" extra if MainWindowActivity forwarded one.
 */
public class MatchListActivity extends ListActivity implements CricitchViewDelegate {
	private GoogleAnalyticsTracker tracker;
	private MatchLister mLister;
	private ArrayList<Match> matches;
	private HashMap<String, Object> extras;
	private ImageButton liveBtn, pastBtn, futrBtn;
	/**
	 * The current status filter: "live" unless the intent supplies sel_status. It is read when
	 * results arrive.
	 */
	private String mStatus = "live";
	/**
	 * Bound to the main thread because the activity is constructed there; lister callbacks are
	 * posted through it before they touch views.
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
		setContentView(R.layout.match_list);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup mlist_lout = (ViewGroup) findViewById(R.id.mlist_lout);
		// Every flag defaults to true, so blue is shown unless bgcolorBlueMode is saved as false;
		// black needs all three saved false.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			mlist_lout.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			mlist_lout.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			mlist_lout.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			mlist_lout.setBackgroundResource(R.drawable.bg_black_flame);
		}
		liveBtn = (ImageButton) findViewById(R.id.live_img);
		pastBtn = (ImageButton) findViewById(R.id.psat_img);
		futrBtn = (ImageButton) findViewById(R.id.futr_img);
		liveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchMatches("live");
			}
		});
		pastBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchMatches("past");
			}
		});
		futrBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fetchMatches("futr");
			}
		});
		// Created before the lister is built and refreshed, because the lister stores its results
		// in this map through getActivityExtras.
		extras = new HashMap<String, Object>();
		mLister = new MatchLister(this);
		// A forwarded sel_status replaces the default. Any string is accepted, and one outside the
		// three codes leaves every button unfocused.
		if (getIntent().getStringExtra("sel_status") != null) {
			mStatus = getIntent().getStringExtra("sel_status");
		}
		fetchMatches(mStatus);
	}

	/**
	 * Live and past matches come from one recent list, upcoming ones from another; the rows shown
	 * are those of the chosen status.
	 */
	private void fetchMatches(String aStatus) {
		// Stored before refreshing, so updateResultsInUi filters by the last tapped status even
		// when an earlier request's result arrives after it.
		mStatus = aStatus;
		tracker.trackPageView("/MatchList_" + mStatus + "_android");
		liveBtn.setImageResource(mStatus.equals("live") ? R.drawable.btn_live_focused : R.drawable.btn_live);
		pastBtn.setImageResource(mStatus.equals("past") ? R.drawable.btn_past_focused : R.drawable.btn_past);
		futrBtn.setImageResource(mStatus.equals("futr") ? R.drawable.btn_futr_focused : R.drawable.btn_futr);
		// The status is given to the lister before refreshData, so the refresh sees it.
		mLister.setMatchStatus(mStatus);
		mLister.refreshData();
	}

	private void updateResultsInUi() {
		// Rebuilt from scratch on each result. The adapter and the click handler share this list,
		// so list positions match its indexes.
		matches = new ArrayList<Match>();
		for (Match aMatch : (ArrayList<Match>) extras.get("matches")) {
			// Keeps only the matches whose status equals mStatus. For example, with stored
			// statuses live, live, futr and the filter "futr", one row shows.
			if (mStatus.equals(aMatch.getStatus())) {
				matches.add(aMatch);
			}
		}
		MatchArrayAdapter mchAA = new MatchArrayAdapter(getBaseContext(), R.layout.match_item, matches, "0");
		setListAdapter(mchAA);
		// An empty filtered list still gets an adapter, which clears the old rows, and the toast
		// reports that nothing was found.
		if (matches.size() < 1) {
			Toast.makeText(this, "No matches found.", Toast.LENGTH_LONG).show();
		}
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// position is an index into the filtered matches list.
		Match selMatch = matches.get(position);
		Intent actionIntent;
		// The target screen follows the match's own flags, checking live before past; anything
		// else opens the future screen.
		if (selMatch.isLive()) {
			actionIntent = new Intent(this, LiveMatchDetailActivity.class);
		} else if (selMatch.isPast()) {
			actionIntent = new Intent(this, PastMatchDetailActivity.class);
		} else {
			actionIntent = new Intent(this, FutureMatchDetailActivity.class);
		}
		actionIntent.putExtra("sel_match_id", selMatch.getMatchId());
		actionIntent.putExtra("selMatch", selMatch);
		// The detail screens receive the id, the Match object and its date string from
		// getDateddmmyy.
		actionIntent.putExtra("sel_match_date", selMatch.getDateddmmyy());
		startActivity(actionIntent);
	}

	private void showError() {
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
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
		// Posted so the error toast and the progress change run on the main thread.
		mHandler.post(mDataErrorDisplay);
	}

	@Override
	public void activityDone() {
		// By now the lister has stored "matches" in extras; the filtering and list rebuild follow
		// on the main thread.
		mHandler.post(mUpdateResults);
	}

	@Override
	public void activityStarted() {
		ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.VISIBLE);
	}

	@Override
	public HashMap<String, Object> getActivityExtras() {
		// One map for the activity's whole lifetime, shared with the lister.
		return extras;
	}
}
