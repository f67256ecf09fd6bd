/*
 * Shows one event's leaderboards (most runs, wickets, 100s and 50s, fours or sixes) as a web page
 * inside a WebView, together with two randomly picked ad images. onCreate starts two background
 * timers that fetch the event ads and brand ads, and each posts a Runnable to mHandler so the
 * images are set on the UI thread. The activity is also the delegate of EventPerformance:
 * activityDone posts mUpdateResults, which fills the header and loads the current board. The
 * intent's extras act as shared state, because load_url and the match-type dialog write
 * "sel_categ" and "sel_match_type" back into them and later reloads read them again.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.helper.EventPerformance;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class EventScoreDetailActivity extends Activity implements CricitchViewDelegate
{ 
	/**
	 * Fills the event header views in updateResultsInUi once results arrive.
	 */
	private EventHeader eHeader = new EventHeader();
	private String eventId = "-1";
	private String matchId = "-1";
	private WebView webview;
	/**
	 * Looked up again from EventLister by the intent's event id in onCreate, onResume,
	 * updateResultsInUi and load_url, so click handlers see the latest copy.
	 */
	private CricEvent currEvent;
	private EventPerformance ePerfView;
	/**
	 * Handed out unchanged by getActivityExtras; nothing here adds entries, so it stays empty.
	 */
	private HashMap<String, Object> extras;
	/**
	 * Created while the activity is constructed, so it posts to that thread's looper; the timer
	 * threads and the delegate callbacks rely on it to reach the views.
	 */
	final Handler mHandler = new Handler();
	private EventAdLister edLister;
	private EventAdLister brandAdLister;
	private GoogleAnalyticsTracker tracker;

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};
	
	final Runnable mFilterEventAds = new Runnable() {
	public void run() {
		getEventAds();
		}
	};
	
final Runnable mFilterBrandAds = new Runnable() {
	public void run() {
		getBrandAds();
		}
	};
	
	
	/**
	 * Picks one ad at random from the fetched list, loads its image into ad_image and makes a tap
	 * open its link in a browser. A null or empty list leaves the view untouched. For example,
	 * with 3 ads nextInt(3) yields 0, 1 or 2.
	 */
	private void getEventAds() {
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		if(evtads != null && evtads.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.ad_image);
			// the click opens the same ad whose image is shown
			final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageLoader.getInstance().load(ad,
					"http://" + shownAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, 
	    			Uri.parse("http://" + 
	    					shownAd.getAdurl()));
	    			startActivity(adIntent);
				}
			});
		}
	}
	
	/**
	 * Same as getEventAds, but for the brand_title view, using the list from refreshBrandAds.
	 */
	private void getBrandAds() {
		final ArrayList<EventAds> brandAds = brandAdLister.getEvtads();
		if(brandAds != null && brandAds.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.brand_title);
			// the click opens the same ad whose image is shown
			final EventAds shownAd = brandAds.get(new Random().nextInt(brandAds.size()));
			ImageLoader.getInstance().load(ad,
					"http://" + shownAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, 
	    			Uri.parse("http://" + 
	    					shownAd.getAdurl()));
	    			startActivity(adIntent);
				}
			});
		}
	}
	
	
	/**
	 * Builds the screen, starts the two ad fetches in the background and asks EventPerformance for
	 * the scores. The intent must carry "sel_event_id" and "live"; the board of "sel_categ" (runs
	 * when absent) is shown.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		// The tracker is shared by every click handler below and its session is closed in
		// onDestroy.
		tracker.startNewSession("UA-0000000-0",20, this);
		setContentView(R.layout.event_scores_detail);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		LinearLayout event_sdetail = (LinearLayout)findViewById(R.id.event_sdetail);
		// Every flag defaults to true, so a missing key selects that colour. The first flag in the
		// order blue, red, green that is not false wins, and black is used only when all three are
		// stored as false.
		if(spref.getBoolean("bgcolorBlueMode",true)){
			event_sdetail.setBackgroundResource(R.drawable.bg_blue_flame);	            	
		}else if (spref.getBoolean("bgcolorRedMode",true)){
			event_sdetail.setBackgroundResource(R.drawable.bg_red_flame);
		}else if(spref.getBoolean("bgcolorGreenMode",true)){
			event_sdetail.setBackgroundResource(R.drawable.bg_green_flame);
		}else{
			event_sdetail.setBackgroundResource(R.drawable.bg_black_flame);	
		}
		extras = new HashMap<String, Object>();
		ePerfView = new EventPerformance(this);
		String evtId = getIntent().getExtras().getString("sel_event_id");
		currEvent = EventLister.getEventWithId(evtId);
		// Each fetch runs on its own Timer thread with zero delay so the network work stays off
		// the UI thread. Only the posted Runnable touches views.
		new Timer().schedule(new TimerTask() { 
			public void run() { 
				edLister = new EventAdLister(null);
				edLister.refreshEventAds(evtId);
				mHandler.post(mFilterEventAds);
			}
		}, 0);
		
		new Timer().schedule(new TimerTask() { 
			public void run() { 
				brandAdLister = new EventAdLister(null);
				brandAdLister.refreshBrandAds(evtId);
				mHandler.post(mFilterBrandAds);
			}
		}, 0);
		// Must come before setupToolBarButtons in the source, but that causes no problem: posted
		// results run only after onCreate returns, and by then the toolbar has already set the
		// webview field.
		fetchEventDetails(evtId);
		setupToolBarButtons();
		
	}
	public void onResume() {
		super.onResume();
		String evtId = getIntent().getExtras().getString("sel_event_id");
		// Refreshes the cached event when the activity comes back to the front, so the tab click
		// opens the event's current state.
		currEvent = EventLister.getEventWithId(evtId);
	}
	
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		tracker.stopSession();
	}

	/**
	 * Passes the "live" extra as the status and the event id to EventPerformance and asks it to
	 * reload. Completion comes back through activityDone.
	 */
	public void fetchEventDetails(String evtId)
	{
		String evtStatus = getIntent().getExtras().getString("live");
	    ePerfView.setEventStatus(evtStatus);
	    ePerfView.setEventId(evtId);
	    ePerfView.refreshData();
	    
	}
	
	/**
	 * Runs on the UI thread via mUpdateResults. If the event id is not found in EventLister,
	 * nothing is drawn and the tab gets no listener.
	 */
	private void updateResultsInUi() {
		String evtId =  getIntent().getExtras().getString("sel_event_id");
		 currEvent = EventLister.getEventWithId(evtId);
		if(currEvent != null) {
			eHeader.load_values(this, currEvent);
			webview = (WebView) findViewById(R.id.event_scores);
		    webview.getSettings().setJavaScriptEnabled(true);
		    webview.setBackgroundColor(Color.TRANSPARENT);
		    // Falls back to the runs board when no category has been chosen yet. Otherwise the
		    // board last chosen by the user is shown again.
		    String categ =  getIntent().getExtras().getString("sel_categ", "runs");
		    load_url(categ);
		    ViewGroup eitem_tab = (ViewGroup) findViewById(R.id.eitem_tab);    
		    eitem_tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent actionIntent = null;
				// Chooses the detail screen from the event's state: past, future, or otherwise
				// live. Each choice logs its own page view.
				if (currEvent.isPast()) {
					tracker.trackPageView("/PastEventDetail_android");
					actionIntent = new Intent(EventScoreDetailActivity.this, PastEventDetailActivity.class);
				} else if (currEvent.isFuture()) {
					tracker.trackPageView("/FutureEventDetail_android");
					actionIntent = new Intent(EventScoreDetailActivity.this, FutureEventDetailActivity.class);
				} else {
					tracker.trackPageView("/LiveEventDetail_android");
					actionIntent = new Intent(EventScoreDetailActivity.this, LiveEvtDetailActivity.class);
				}
				// CLEAR_TOP reuses an existing instance of the target activity in the task and
				// removes the screens above it, instead of stacking another copy.
				actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actionIntent.putExtra("sel_event_id", currEvent.getEventId());
				actionIntent.putExtra("selEvent", currEvent);
				startActivity(actionIntent);
				}
		    });
			
		}
	}

	/**
	 * Maps each toolbar button to a category code (runs, wkt, 150, four, six), logs a page view
	 * and reloads the board. It also sets the webview field that load_url needs.
	 */
	private void setupToolBarButtons(){
	    ImageButton bat_button = (ImageButton)findViewById(R.id.bat_card);
	    ImageButton bwl_button = (ImageButton)findViewById(R.id.bwl_card);
		ImageButton score10050_btn = (ImageButton)findViewById(R.id.score10050);
		ImageButton score4s_btn = (ImageButton)findViewById(R.id.score4s);
		ImageButton score6s_btn = (ImageButton)findViewById(R.id.score6s);
	    ImageButton teamssel_button = (ImageButton)findViewById(R.id.teamssel_button);
	    bat_button.setBackgroundColor(Color.TRANSPARENT);
	    bwl_button.setBackgroundColor(Color.TRANSPARENT);
	    score10050_btn.setBackgroundColor(Color.TRANSPARENT);
	    score4s_btn.setBackgroundColor(Color.TRANSPARENT);
	    score6s_btn.setBackgroundColor(Color.TRANSPARENT);
	    teamssel_button.setBackgroundColor(Color.TRANSPARENT);
	    webview = (WebView) findViewById(R.id.event_scores);
	    webview.getSettings().setJavaScriptEnabled(true);
	    webview.setBackgroundColor(Color.TRANSPARENT);
	    bat_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventScoreDetail_Runs_android");
				load_url("runs");	
				
			} 
		});
	    bwl_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventScoreDetail_Wicket_android");
				load_url("wkt");		
			}
		});
		score10050_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventScoreDetail_150_android");
				load_url("150");		
			}
		});
	    score4s_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventScoreDetail_Four_android");
				load_url("four");		
			}
		});

		score6s_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventScoreDetail_Six_android");
				load_url("six");		
			}
		});
		 teamssel_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					onClickMatchType();
				}
			});
	    
	}
	/**
	 * Offers the comma-separated match types from EventPerformance as a single-choice list. The
	 * current "sel_match_type" is preselected; if it is absent or unmatched, the first entry is
	 * used. For example, with "Test,ODI,T20" and "ODI" stored, index 1 is checked.
	 */
	private void onClickMatchType() {
		String machType =  getIntent().getExtras().getString("sel_match_type");
		final String []matchTypes = ePerfView.refreshMchType().split(",");
		int mchTypIndex  = 0;
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		for(int i=0; i<matchTypes.length; i++)
		{
			// The loop does not stop at a match, so with duplicate entries the last one is
			// preselected.
			if(matchTypes[i].equals(machType))
			{
					mchTypIndex = i;
			}
		}
		alertbox.setTitle("Match Types");
		alertbox.setSingleChoiceItems(matchTypes, mchTypIndex, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				final String mchTyp = matchTypes[whichButton];
				// Picking an item stores it in the intent and reloads the current board at once.
				// The Ok button only closes the dialog.
				EventScoreDetailActivity.this.getIntent().putExtra("sel_match_type", mchTyp);
				String categ =  getIntent().getExtras().getString("sel_categ", "runs");
				load_url(categ);
			}
		});
		alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alertbox.show();

	}
	
	/**
	 * Records the category in the intent, then loads the board URL built from category, event id
	 * and match type. An absent match type is concatenated as the text null. A category outside
	 * the five known codes loads its URL but leaves the title unchanged.
	 */
	private void load_url(String categ) {
		final TextView perf_title = (TextView)findViewById(R.id.tscore_title);
		getIntent().putExtra("sel_categ", categ);
		// The same lookup is used in activityStarted to show the progress bar.
		final ProgressBar progress_small = (ProgressBar)findViewById(android.R.attr.label);
		progress_small.setVisibility(View.VISIBLE);
		String mchType =  getIntent().getExtras().getString("sel_match_type");
		
		String evtId =  getIntent().getExtras().getString("sel_event_id");
		currEvent = EventLister.getEventWithId(evtId);
		webview.loadUrl("http://app.matchstats.example/evt/topperstat?cat="+categ+"&eid="+evtId+"&typ="+mchType+"&rmt=1");
		if(categ.equals("runs")){
			perf_title.setText("Most Runs (" + mchType + ")");
		}
		else if(categ.equals("wkt")){
			perf_title.setText("Most Wickets (" + mchType + ")");
		}
		else if(categ.equals("150")){
			perf_title.setText("Most 100s & 50s (" + mchType + ")");
		}	
		else if(categ.equals("four")){
			perf_title.setText("Most Fours (" + mchType + ")");
		}	
		else if(categ.equals("six")){
			perf_title.setText("Most Sixes (" + mchType + ")");
		}	
		progress_small.setVisibility(View.INVISIBLE);
	}
		
	
	public void activityAborted() {
		
	}

	/**
	 * Posting through mHandler runs updateResultsInUi on the activity's thread whatever thread
	 * calls this.
	 */
	public void activityDone() {
		mHandler.post(mUpdateResults);
	}

	public void activityStarted() {
		ProgressBar pBar = (ProgressBar)findViewById(android.R.attr.label);
		pBar.setVisibility(View.VISIBLE);
	}

	
	public HashMap<String, Object> getActivityExtras() {
		return extras;
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.layout.menu_evt_score_detail, menu);
        return true;
    }
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	// Re-fetches and configures the WebView before delegating to the same load_url codes
	    	// as the toolbar buttons. Unlike the toolbar, the menu logs no page views.
	    	webview = (WebView) findViewById(R.id.event_scores);
		    webview.getSettings().setJavaScriptEnabled(true);
		    webview.setBackgroundColor(Color.TRANSPARENT);
	    	switch (item.getItemId()) {
	        case R.id.bat_button:
		        load_url("runs");
	            break;
	        case R.id.bwl_button:      
		        load_url("wkt");
	            break;
	        case R.id.score10050_button:
	        	load_url("150");
	            break;
	        case R.id.score4s_button:
		        load_url("four");
	            break;
	        case R.id.score6s_button:
		        load_url("six");
	            break;
	        case R.id.teamssel_button:
	        	onClickMatchType();
	        	break;
	        default:
	        	break;
	    }
	    // Reports every item as handled, including unknown ones that fall to default.
	    return true;
	}
}
