/*
 * Shows the detail screen for an upcoming event: a themed background, an event header, a match
 * header once data arrives, two randomly chosen ads, a countdown to the event start and a toolbar.
 * onCreate asks the EventDetailer for the event's data with status "futr". activityDone posts
 * updateResultsInUi to mHandler, which reads the "matche" entry of the shared extras map to fill
 * the match header. Two Timer tasks refresh the event and brand ad lists off the main thread and
 * post getEventAds and getBrandAds back through the same handler. The countdown runs between
 * onResume and onPause, and the analytics session opened in onCreate is closed in onDestroy.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.customviews.CountDownView;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventDetailer;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class FutureEventDetailActivity extends Activity implements CricitchViewDelegate {
	/**
	 * Dialog id for the bookmark/venue choice list; id 0 in onCreateDialog is the upgrade notice.
	 */
	static final int EVENT_BOOKMARK_ID = 1;

	/**
	 * Map returned by getActivityExtras; updateResultsInUi looks up the current match in it under
	 * the key "matche".
	 */
	private HashMap<String, Object> extras;
	private CricEvent currEvent;
	private String eventId = "-1";
	private String matchId = "-1";
	private EventDetailer edetailer;
	private EventHeader eHeader = new EventHeader();
	private MatchHeader mHeader = new MatchHeader();
	private Match currMatch;
	private CountDownView mCountDown;
	private WebView webview;
	/**
	 * Each is created inside its own Timer task in onCreate, so it stays null until that task
	 * runs; getEventAds and getBrandAds read them only after their task posts to mHandler.
	 */
	private EventAdLister edLister, brandAdLister;
	private boolean paused;
	/**
	 * Choice made in the bookmark dialog list: 0 for the first item, 1 for any other. The Ok
	 * button opens the venue screen only when this is 1.
	 */
	private int clickItem = 0;
	/**
	 * Copied from currEvent just before the bookmark dialog is shown, because the dialog's
	 * listeners read this field only when they are clicked.
	 */
	private String evtId;
	private GoogleAnalyticsTracker tracker;

	// Need handler for callbacks to the UI thread
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};
	// Create runnable for posting
	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds();
		}
	};
	// Create runnable for posting
	final Runnable mFilterBrandAds = new Runnable() {
		public void run() {
			getBrandAds();
		}
	};

	private void getBrandAds() {
		final ArrayList<EventAds> brandAds = brandAdLister.getEvtads();
		if (brandAds != null && brandAds.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.brand_title);
			final EventAds shownAd = brandAds.get(new Random().nextInt(brandAds.size()));
			ImageLoader.getInstance().load(ad,"http://"+shownAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+shownAd.getAdurl()));
					startActivity(adIntent);
				}

			});

		}

	}

	/**
	 * Runs on the UI thread through mFilterEventAds once edLister has been refreshed; a null or
	 * empty list leaves the slot untouched.
	 */
	private void getEventAds() {
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		if (evtads != null && evtads.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.ad_image);
			// Same random pick as getBrandAds, but this one fills the ad_image slot from the
			// first ad list.
			final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageLoader.getInstance().load(ad,"http://"+shownAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+shownAd.getAdurl()));
					startActivity(adIntent);
				}

			});

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
        // The session opened here is closed in onDestroy, and each toolbar click below reports a
        // page view into it.
        tracker.startNewSession("UA-00000000-0", 20, this);
		setContentView(R.layout.future_event_detail);

		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile",  Context.MODE_PRIVATE);

		LinearLayout levent_detail = (LinearLayout) findViewById(R.id.fmatch_detail);
		// Each colour key defaults to true, so with no stored preference the background is blue.
		// Red is used only when blue is stored false, green only when blue and red are both false,
		// and black only when all three are false.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			levent_detail.setBackgroundResource((R.drawable.bg_blue_flame));
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			levent_detail.setBackgroundResource((R.drawable.bg_red_flame));
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			levent_detail.setBackgroundResource((R.drawable.bg_green_flame));
		} else {
			levent_detail.setBackgroundResource((R.drawable.bg_black_flame));
		}

		// Created before fetchEventDetails runs. The detailer is constructed with this activity,
		// and updateResultsInUi reads this map.
		extras = new HashMap<String, Object>();
		edetailer = new EventDetailer(this);

		paused = false;
		// Requires the "selEvent" extra; its event id drives the detail fetch, both ad loads and
		// the toolbar intents.
		currEvent  = (CricEvent) getIntent().getSerializableExtra("selEvent");
		fetchEventDetails(currEvent.getEventId());

		// A delay of 0 runs the task at once on a new Timer thread, which keeps the refresh off
		// the main thread. The result is handed back through mHandler because Android views may
		// only be touched on the UI thread.
		new Timer().schedule(new TimerTask() { 
		
		@Override
		public void run() {
		edLister = new EventAdLister(null);
		edLister.refreshEventAds(currEvent.getEventId());
		mHandler.post(mFilterEventAds);
		}
		}, 0);
		
		// Same pattern for brand ads on its own Timer thread, so the two loads run independently
		// and either may finish first.
		new Timer().schedule(new TimerTask() { 
		
		@Override
		public void run() {
		brandAdLister = new EventAdLister(null);
		brandAdLister.refreshBrandAds(currEvent.getEventId());
		mHandler.post(mFilterBrandAds);
		}
		}, 0);
		
		// Swaps the first two slash-separated fields, so "a/b/c" becomes "b/a/c" before it is
		// parsed with the day-first pattern below. A start string stored month first therefore
		// parses as the right day. The string needs at least three fields.
		String mdate = currEvent.getStartDateStr().split("/")[1] + "/" +currEvent.getStartDateStr().split("/")[0] + "/" + currEvent.getStartDateStr().split("/")[2];
		Date matchdate = new Date();
		SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yy");
		try {
			// On a ParseException, matchdate keeps the current time set above, so the countdown
			// starts at about zero.
			matchdate = sdfSource.parse(mdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		mCountDown = new CountDownView();
		// The parsed start date becomes the countdown target; ticking itself only begins in
		// onResume.
		mCountDown.load_values(this, matchdate);
		setupToolBarButtons(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// The countdown ticks only while the activity is in the foreground, and onPause stops it
		// again.
		mCountDown.startCounter();
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		mCountDown.stopCounter();
	}

	/**
	 * Asks the detailer for this event's data with the "futr" status. When activityDone is called,
	 * it posts the UI update that reads the result from extras.
	 */
	public void fetchEventDetails(String evtId) {
		edetailer.setEventId(evtId);
		edetailer.setEventStatus("futr");
		edetailer.refreshMatchData();
	}

	/**
	 * Always redraws the event header. The match header is drawn only when extras hold a "matche"
	 * entry with team A set. Both flags are passed as "0".
	 */
	private void updateResultsInUi() {
		if (currEvent != null) {
			String liveFlag = "0";
			String ingType = "0";
			eHeader.load_values(this, currEvent);
			currMatch = (Match) extras.get("matche");
			if (currMatch != null && currMatch.getTeamA() != null) {
				mHeader.load_values(this, currMatch, liveFlag, ingType);
			}
			
		}		
	}

	/**
	 * Returns the dialog for each id: 0 gives the upgrade notice, EVENT_BOOKMARK_ID gives the
	 * action list, and any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 0: // upgrade notice for the free edition
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("This feature is not supported in this FREE edition. Please upgrade to Cricitch LITE from Android market.")
			.setCancelable(true)
			.setPositiveButton("View LITE in Market", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.ixnotia.android.cricitch.match"));
					// NEW_TASK opens the store page in its own task instead of on this activity's
					// stack.
					targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(targetIntent);
				}
			})
			.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			dialog = builder.create();
			break;
		case EVENT_BOOKMARK_ID:
			dialog = new AlertDialog.Builder(FutureEventDetailActivity.this)
			.setSingleChoiceItems(R.array.select_addl_types, -1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Choosing the first item saves the bookmark at once, before Ok or
							// Cancel is pressed. Any other item only marks the venue screen to
							// open on Ok.
							if (whichButton == 0) {
								clickItem = 0;
								
								SharedPreferences sp = getSharedPreferences(
								"event_bookmark", Context.MODE_PRIVATE);
								
						 		// Bookmarks are kept as one comma-separated string under
						 		// "eventIds"; for example, "12,40" plus id 7 gives "12,40,7".
						 		String eventIds = sp.getString("eventIds", null);
								if (eventIds != null) {
									// Whole ids are compared, so an id inside a longer stored id
									// is still added. With no stored list, the id alone becomes
									// the list.
									if ((","+eventIds+",").indexOf(","+evtId+",") ==-1) {
										eventIds += "," + evtId;
									}
								} else {
									eventIds = evtId;
								}
								SharedPreferences.Editor editor = sp.edit();
								editor.putString("eventIds",
										eventIds);
								editor.commit();


							} else {
								clickItem = 1;
							} 
						}
					})
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// When clickItem is 0 (the bookmark choice, already saved on
							// selection), Ok just closes the dialog.
							if (clickItem == 1) {
								Intent intent = new Intent(FutureEventDetailActivity.this, VenueViewActivity.class);
								intent.putExtra("sel_event_id", evtId);
								startActivity(intent);
							}
						} })
						.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								/* User clicked Cancel */
							} 
						})
						.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Gives the seven toolbar buttons transparent backgrounds and shows the winner, player-info
	 * and event-details buttons disabled, with their disabled images. The other four buttons are
	 * wired to open screens for the current event.
	 */
	private void setupToolBarButtons(Context cntxt) {
		final ImageButton matchessl_button = (ImageButton) findViewById(R.id.matchessel_button);
		final ImageButton teamssl_button = (ImageButton) findViewById(R.id.teamssel_button);
		final ImageButton playerssl_button = (ImageButton) findViewById(R.id.playerssel_button);
		final ImageButton evtwinner_button = (ImageButton) findViewById(R.id.evtwinner_button);
		final ImageButton playerinfo_button = (ImageButton) findViewById(R.id.playerinfo_button);
		final ImageButton eventdetails_button = (ImageButton) findViewById(R.id.eventdetails_button);
		final ImageButton evtaddl_button = (ImageButton) findViewById(R.id.evtaddl_button);

		matchessl_button.setBackgroundColor(Color.TRANSPARENT);
		teamssl_button.setBackgroundColor(Color.TRANSPARENT);
		playerssl_button.setBackgroundColor(Color.TRANSPARENT);
		evtwinner_button.setBackgroundColor(Color.TRANSPARENT);
		playerinfo_button.setBackgroundColor(Color.TRANSPARENT);
		eventdetails_button.setBackgroundColor(Color.TRANSPARENT);
		evtaddl_button.setBackgroundColor(Color.TRANSPARENT);

		evtwinner_button.setImageResource((R.drawable.evtwinner_selector_disabled));
		playerinfo_button.setImageResource((R.drawable.playerinfo_selector_disabled));
		eventdetails_button.setImageResource((R.drawable.eventdetails_selector_disabled));

		evtwinner_button.setEnabled(false);
		playerinfo_button.setEnabled(false);
		eventdetails_button.setEnabled(false);

		matchessl_button.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Each toolbar click logs a page view before starting its screen. Each screen
				// receives the event id and live "futr".
				tracker.trackPageView("/EventMatchDetail_android");
				Intent intent = new Intent(FutureEventDetailActivity.this, EventMatchDetailActivity.class);
				// currMatch is null until event details have loaded, or when the event has no
				// upcoming match: the list then opens with no match selected.
				if (currMatch != null)
					intent.putExtra("sel_match_id", currMatch.getMatchId());
				intent.putExtra("live", "futr");
				intent.putExtra("sel_event_id", currEvent.getEventId());
				startActivity(intent);
			}
		});
		teamssl_button.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View arg0)
			{
				tracker.trackPageView("/TeamView_android");
				Intent intent = new Intent(FutureEventDetailActivity.this, TeamViewGridActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "futr");
				startActivity(intent);
			}
		});
		playerssl_button.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View arg0)
			{
				tracker.trackPageView("/PlayerView_android");
				Intent intent = new Intent(FutureEventDetailActivity.this, PlayerViewGridActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "futr");
				startActivity(intent);
			}
		});
		evtaddl_button.setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Set before showDialog because the dialog's list and Ok listeners read evtId only
				// when clicked.
				evtId = currEvent.getEventId();
				showDialog(EVENT_BOOKMARK_ID);
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session begun in onCreate.
		tracker.stopSession();
	}

	/**
	 * Returns the shared map whose "matche" entry updateResultsInUi shows.
	 */
	public HashMap<String, Object> getActivityExtras() {
		return extras;
	}

	public void activityStarted() {
	}

	/**
	 * Posting through mHandler lets this be called from a worker thread while updateResultsInUi
	 * still runs on the UI thread.
	 */
	public void activityDone() {
		// after done, update the UI with results
		mHandler.post(mUpdateResults);
	}

	public void activityAborted() {
	}

	public CricEvent getCurrEvent() {
		return currEvent;
	}

	/**
	 * Replaces the event that updateResultsInUi and the toolbar clicks read. The ads and countdown
	 * set up in onCreate are not reloaded.
	 */
	public void setCurrEvent(CricEvent currEvent) {
		this.currEvent = currEvent;
	}

}
