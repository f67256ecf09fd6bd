/*
 * Shows one finished cricket event: the summary HTML, a header for the event and one of its
 * matches, two randomly chosen ads, and a toolbar that opens related screens for the same event.
 * onCreate fetches the summary synchronously through EventDetailer, then starts two timer threads
 * that load ads and post the view updates back through mHandler. When the detailer reports
 * completion through activityDone, updateResultsInUi fills the headers and web view from currEvent
 * and the extras map. The toolbar's bookmark button sets evtId before showing the dialog, whose
 * handlers read it.
 */
package com.ixnotia.android.cricitch.app;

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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventDetailer;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;
import com.ixnotia.android.net.utils.MenuEvtActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PastEventDetailActivity extends MenuEvtActivity implements CricitchViewDelegate{
	private GoogleAnalyticsTracker tracker;
	/**
	 * Comes from the "selEvent" intent extra in onCreate and is read by every toolbar handler, so
	 * it must be set before any button is pressed.
	 */
	private CricEvent currEvent;
	private Match currMatch;
	private WebView webview;
	static final int EVENT_BOOKMARK_ID = 1;
	private boolean paused;
	/**
	 * Copied from currEvent only when the bookmark button is pressed; the bookmark dialog's
	 * handlers read it at click time, not when the dialog is built.
	 */
	private String evtId=null;
	private String eventId="-1";
	private String matchId="-1";

	private EventDetailer edetailer;
	private EventAdLister edLister;
	private EventAdLister brandAdLister;
	/**
	 * Handed out by getActivityExtras; updateResultsInUi looks up the current match here under the
	 * key "matche", so whatever fills the map must use that exact key.
	 */
	private HashMap<String, Object> extras;
	private EventHeader eHeader=new EventHeader();
	private MatchHeader mHeader=new MatchHeader();
	/**
	 * Starts as "live" and is replaced by the detailer's status each time updateResultsInUi runs.
	 */
	private String evtStatus="live";
	/**
	 * Created while the activity is being constructed, so posted runnables run on that thread,
	 * which is where views may be touched.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Records the last radio choice in the bookmark dialog: 0 saves a bookmark at once, 1 defers
	 * to the Ok button, which opens the venue screen.
	 */
	private int clickItem=0;


	public String getEvtStatus()
	{
		return this.evtStatus;
	}
	
	public void setEvtStatus(String st)
	{
		this.evtStatus=st;
	}


	/**
	 * Wraps updateResultsInUi so activityDone can queue it on mHandler instead of touching views
	 * from the caller's thread.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	final Runnable mFilterBrandAds = new Runnable() {
		public void run() {
			getBrandAds();
		}
	};


	/**
	 * Runs on the handler thread after brandAdLister has loaded; with a null or empty list the
	 * brand_title image is left as the layout set it. nextInt(size) picks an index from 0 to
	 * size-1, so with 3 ads any one of indexes 0, 1 or 2 may be shown.
	 */
	private  void getBrandAds()
	{
		final ArrayList<EventAds> brandAds = brandAdLister.getEvtads();
		if(brandAds != null && brandAds.size()>0)
		{
			// The click opens the same ad that is shown
			final EventAds selAd = brandAds.get(new Random().nextInt(brandAds.size()));
			ImageView ad = (ImageView) findViewById(R.id.brand_title);
			ImageLoader.getInstance().load(ad, "http://"+selAd.getUrl(),true);
			ad.setClickable(true);

			ad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(("http://"+selAd.getAdurl())));
					startActivity(adIntent);
				}
			});      
		}
	}

	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds();
		}
	};


	/**
	 * Same selection as getBrandAds, but reads edLister and fills ad_image; each call may pick a
	 * different ad.
	 */
	private  void getEventAds()
	{
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		if(evtads != null && evtads.size()>0)
		{
			// The click opens the same ad that is shown
			final EventAds selAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageView ad = (ImageView) findViewById(R.id.ad_image);
			ImageLoader.getInstance().load(ad, "http://"+selAd.getUrl(),true);
			ad.setClickable(true);

			ad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(("http://"+selAd.getAdurl())));
					startActivity(adIntent);
				}
			});      
		}
	}


	/**
	 * Order matters: the layout must be set before any findViewById, and currEvent must be read
	 * before fetchEventDetails and the timer tasks use its id.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);
		setContentView(R.layout.past_event_detail);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", MODE_PRIVATE);
		LinearLayout levent_detail = (LinearLayout) findViewById(R.id.pevent_detail);

		// Each getBoolean defaults to true, so with no preferences saved the background is blue;
		// red is used only when bgcolorBlueMode is stored as false, e.g. blue=false and red unset
		// gives red, and black needs all three stored as false.
		if(spref.getBoolean("bgcolorBlueMode", true))
			levent_detail.setBackgroundResource(R.drawable.bg_blue_flame);
		else if(spref.getBoolean("bgcolorRedMode", true))
			levent_detail.setBackgroundResource(R.drawable.bg_red_flame);
		else if(spref.getBoolean("bgcolorGreenMode", true))
			levent_detail.setBackgroundResource(R.drawable.bg_green_flame);
		else
			levent_detail.setBackgroundResource(R.drawable.bg_black_flame);


		extras = new HashMap<String, Object>();
		edetailer = new EventDetailer(this);
		paused = false;
		currEvent = (CricEvent)getIntent().getSerializableExtra("selEvent");
		// Runs synchronously on the creating thread, so the summary is fetched before the ad
		// timers are even scheduled.
		fetchEventDetails(currEvent.getEventId());
		// Delay 0 runs the network call right away on the Timer's own thread; the listers are only
		// read later by getEventAds and getBrandAds through mHandler, after each lister has been
		// assigned.
		new Timer().schedule(new TimerTask(){
			public void run() {
				edLister = new EventAdLister(null);
				edLister.refreshEventAds(currEvent.getEventId());
				mHandler.post(mFilterEventAds);
			}}, 0L);

		// This is the second ad slot. It uses its own lister and refreshBrandAds, and its result
		// fills brand_title instead of ad_image.
		new Timer().schedule(new TimerTask(){
			public void run() {
				brandAdLister = new EventAdLister(null);
				brandAdLister.refreshBrandAds(currEvent.getEventId());
				mHandler.post(mFilterBrandAds);
			}}, 0L);
		// Listeners are attached here, before any data arrives, so handlers must cope with
		// currMatch still being null.
		setupToolBarButtons(this);
	}

	public void onResume() {
		super.onResume();
		paused = false;
	}

	/**
	 * paused is false from onCreate and onResume and true only between onPause and the next
	 * onResume.
	 */
	public void onPause() {
		super.onPause();
		paused = true;
	}



	// Fetch the past event details and store its summary
	public void fetchEventDetails(String evtId)
	{  

		// The parameter shadows the evtId field, which this method does not change. The detailer
		// is told "past" so it loads finished-event data.
		edetailer.setEventId(evtId);
		edetailer.setEventStatus("past");
		edetailer.refreshMatchData();
		// The summary is stored on the event so updateResultsInUi can later load it into the web
		// view from currEvent alone.
		if(currEvent!=null)
		{
			String pastSummary=edetailer.eventSummaryData();
			currEvent.setPastSummaryHtml(pastSummary);
		}
	}

	/**
	 * Runs only through mUpdateResults. With no currEvent the headers and web view are skipped but
	 * the progress bar is still hidden.
	 */
	private void updateResultsInUi() 
	{ 
		this.evtStatus=edetailer.getEventStatus();
		if (currEvent != null)
		{ 
			String liveFlag="0";
			String ingType="0";
			eHeader.load_values(this, currEvent);
			// Null until some code has put a Match under "matche"; then the match header, the
			// menu's match id and type, and the tap-through to the match detail screen are all
			// skipped.
			currMatch=(Match)extras.get("matche");
			if (currMatch!= null)
			{
				// liveFlag and ingType are both fixed at "0" here.
				mHeader.load_values(this, currMatch,liveFlag,ingType);
				// the options menu (MenuEvtActivity) sends these to the matches and top performers screens
				setMatchId(currMatch.getMatchId());
				setMatchType(currMatch.getMatchType());

				ViewGroup mitem_tab = (ViewGroup) findViewById(R.id.mitem_tab);
				mitem_tab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						tracker.trackPageView("/PastMatchDetail_android");
						Intent intent = new Intent(PastEventDetailActivity.this,PastMatchDetailActivity.class);
						intent.putExtra("sel_match_id",currMatch.getMatchId());
						intent.putExtra("selMatch",currMatch);
						startActivity(intent);  	
					}

				});
			}

			webview = (WebView) findViewById(R.id.summary_table);
			// The summary is loaded as a data string with the given MIME type and encoding; the
			// transparent background lets the activity's flame drawable show through.
			webview.getSettings().setJavaScriptEnabled(true);
			webview.setBackgroundColor(Color.TRANSPARENT);
			// Show the past summary HTML
			webview.loadData(currEvent.getPastSummaryHtml(), "text/html", "UTF-8");
		}


		// Hide the Progress bar
		ProgressBar pg = (ProgressBar) findViewById(android.R.attr.label);
		// The bar keeps its space in the layout instead of collapsing.
		pg.setVisibility(View.INVISIBLE);
	} 


	/**
	 * Android keeps each built dialog per id, so these listeners are created once and rely on
	 * fields such as evtId and clickItem, read when a button is clicked.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 0:
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("This feature is not supported in this FREE edition. Please upgrade from Android market.")
			.setCancelable(true)
			.setPositiveButton("View in Market", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Intent targetIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://search?q=pname:com.ixnotia.android.cricitch.match"));
					// The new-task flag is set on the intent that opens the market search.
					targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(targetIntent);
				}
			}).setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			dialog = builder.create();
			break;
		}
		// Choice 0 writes the bookmark as soon as the radio button is tapped, with no need to
		// press Ok; any other choice waits for Ok.
		case EVENT_BOOKMARK_ID:
			dialog = new AlertDialog.Builder(this)
			.setSingleChoiceItems(R.array.select_addl_types, -1, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					/* User clicked on a radio button do some stuff */ 
					if(whichButton==0)
					{
						// eventIds is kept as one comma-joined string in the "event_bookmark"
						// preferences.
						clickItem=0;
						SharedPreferences sp = getSharedPreferences("event_bookmark", MODE_PRIVATE);
						String eventIds = sp.getString("eventIds", null);
						if (eventIds != null)
						{
							// Wrapping both sides in commas matches whole ids only: with "3,14"
							// and id "1" the search for ",1," in ",3,14," fails, giving "3,14,1";
							// id "14" is found and the string stays the same, though it is written
							// again.
							if ((","+eventIds+",").indexOf(","+evtId+",")==-1)
								eventIds=eventIds+","+evtId;
						}
						else
						{
							eventIds=evtId;
						}
						SharedPreferences.Editor editor = sp.edit();
						editor.putString("eventIds",eventIds);  
						editor.commit();  
					}
					else
					{
						clickItem=1;
					}

				}	
			}).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Reads the clickItem left by the radio list; on first use it is 0, so Ok
					// alone does nothing.
					if(clickItem==1)
					{
						Intent intent = new Intent(PastEventDetailActivity.this, VenueViewActivity.class);
						intent.putExtra("sel_event_id", evtId);
						startActivity(intent);
					}   
				}
			}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			}).create();
			break;

		default:
			dialog = null;
		}
		return dialog;
	}

	/**
	 * The context parameter is not used; every listener refers to the activity directly.
	 */
	private void setupToolBarButtons(Context cntxt)
	{
		ImageButton matchessl_button = (ImageButton) findViewById(R.id.matchessel_button);
		ImageButton teamssl_button = (ImageButton) findViewById(R.id.teamssel_button);
		ImageButton playerssl_button = (ImageButton) findViewById(R.id.playerssel_button);
		ImageButton evtwinner_button = (ImageButton) findViewById(R.id.evtwinner_button);
		ImageButton playerinfo_button = (ImageButton) findViewById(R.id.playerinfo_button);
		ImageButton eventdetails_button = (ImageButton) findViewById(R.id.eventdetails_button);
		ImageButton evtaddl_button = (ImageButton) findViewById(R.id.evtaddl_button);
		
		// 0 is a fully transparent ARGB colour, leaving only each button's image visible.
		matchessl_button.setBackgroundColor(0);
		teamssl_button.setBackgroundColor(0);
		playerssl_button.setBackgroundColor(0);
		evtwinner_button.setBackgroundColor(0);
		playerinfo_button.setBackgroundColor(0);
		eventdetails_button.setBackgroundColor(0);
		evtaddl_button.setBackgroundColor(0);


		// Every toolbar target gets "live" set to "past" along with the event id, and each press
		// is logged as its own page view.
		matchessl_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventMatchDetail_android");
				Intent intent = new Intent(PastEventDetailActivity.this, EventMatchDetailActivity.class);
				// With no match loaded yet, the list opens with no match selected.
				if (currMatch!=null)
					intent.putExtra("sel_match_id", currMatch.getMatchId());
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "past");
				startActivity(intent);
			}
		});

		teamssl_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/TeamView_android");
				Intent intent = new Intent(PastEventDetailActivity.this, TeamViewGridActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "past");
				startActivity(intent); 			

			}
		});

		playerssl_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/PlayerView_android");
				Intent intent = new Intent(PastEventDetailActivity.this, PlayerViewGridActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "past");
				startActivity(intent); 	
			}
		});

		evtwinner_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventPointTable_android");
				Intent intent = new Intent(PastEventDetailActivity.this, EventPointTableActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "past");
				startActivity(intent); 	
			}
		});

		playerinfo_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventScoreDetail_android");
				Intent intent = new Intent(PastEventDetailActivity.this, EventScoreDetailActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "past");
				if (currMatch!=null)
					intent.putExtra("sel_match_type", currMatch.getMatchType());
				else
					intent.putExtra("sel_match_type", "ODI");
				// With no match loaded yet, the score screen gets the "ODI" type, and both
				// score-related screens open on the "runs" category.
				intent.putExtra("sel_categ", "runs");
				startActivity(intent); 	
			}
		});

		eventdetails_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventDetail_android");
				Intent intent = new Intent(PastEventDetailActivity.this, EventDetailActivity.class);
				intent.putExtra("sel_event_id", currEvent.getEventId());
				intent.putExtra("live", "past");
				if (currMatch!=null)
					intent.putExtra("sel_match_type", currMatch.getMatchType());
				else
					intent.putExtra("sel_match_type", "ODI");
				intent.putExtra("sel_categ", "runs");
				startActivity(intent); 	
			}
		});


		evtaddl_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				// evtId must be set before showDialog, since the cached dialog reads it when an
				// item or Ok is clicked.
				evtId=currEvent.getEventId();
				showDialog(EVENT_BOOKMARK_ID);

			}
		});


	}


	/**
	 * Ends the tracking session that onCreate started.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		tracker.stopSession();
	}

	@Override
	public void activityAborted() {

	}

	/**
	 * Queues the UI update on mHandler rather than running it on the caller's thread.
	 */
	@Override
	public void activityDone() {
		mHandler.post(mUpdateResults);

	}

	/**
	 * Shows the bar that updateResultsInUi later hides again.
	 */
	@Override
	public void activityStarted() {
		ProgressBar pg = (ProgressBar) findViewById(android.R.attr.label);
		pg.setVisibility(View.VISIBLE);

		pg = (ProgressBar) findViewById(android.R.attr.theme);
		pg.setVisibility(View.INVISIBLE);

	}

	/**
	 * This is the same map that updateResultsInUi reads the current match from.
	 */
	@Override
	public HashMap<String, Object> getActivityExtras() {
		return extras;
	}

	public CricEvent getCurrEvent() {
		return currEvent;
	}

	public void setCurrEvent(CricEvent currEvent) {
		this.currEvent = currEvent;
	}

}
