/*
 * Shows one cricket event, passed in the launching intent as a serializable extra. It asks an
 * EventDetailer, with this activity as its delegate, for the live match, and starts two zero-delay
 * timer threads that fetch event ads and brand ads. Results come back through the delegate
 * callbacks and the ad threads, and all of them are posted to mHandler. There they fill the
 * headers, the point-table web view and the ad images. updateResultsInUi reads the current match
 * from the extras map, which getActivityExtras hands out, under the key "matche". Toolbar buttons
 * and a bookmark dialog read currEvent and currMatch when clicked, and each opens a related screen
 * that is logged as a page view.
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

/**
 * Acts as the CricitchViewDelegate for its EventDetailer: activityStarted, activityDone and the
 * getters and setters below are how the detailer reports progress and shares match state.
 */
public class LiveEvtDetailActivity extends MenuEvtActivity implements CricitchViewDelegate {
    
    /**
     * Dialog id that the bookmark toolbar button passes to showDialog; id 0 is the upgrade notice.
     */
    static final int EVENT_BOOKMARK_ID = 1;
	private CricEvent currEvent;
    private Match currMatch;
	/**
	 * These start at "-1" and change only when updateResultsInUi gets a match with an id, or when
	 * the delegate setters are called.
	 */
	private String eventId="-1",matchId="-1",matchType="-1";
	private EventDetailer edetailer;
	private EventAdLister edLister,brandAdLister;
	private boolean paused;
    private HashMap<String, Object> extras;
    /**
     * Set by the bookmark button just before the dialog opens. The dialog listeners read it at
     * click time, so a dialog that is built once still acts on the current event.
     */
    private String evtId = null;
    private EventHeader eHeader=new EventHeader();
    private MatchHeader mHeader=new MatchHeader();
    /**
     * Copied from the detailer after each result. "live" selects the live point table and allows
     * the single retry for an upcoming match.
     */
    private String evtStatus="live";
    /**
     * Last choice in the bookmark dialog: 0 for the first item, 1 for any other. As a field it
     * keeps its value between showings, and it starts at 0, so Ok does nothing until a later item
     * is chosen.
     */
    private int clickItem=0;
    private GoogleAnalyticsTracker tracker;
    private WebView webview;
   

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = GoogleAnalyticsTracker.getInstance();
        tracker.startNewSession("UA-XXXXXXX-X", 20, this);
        setContentView(R.layout.live_event_detail);
        SharedPreferences spref = getSharedPreferences(
      	      "CricitchPrefsFile",
      	      Context.MODE_PRIVATE);
        ViewGroup levent_detail = (ViewGroup)findViewById(R.id.levent_detail);
        // Each getBoolean defaults to true, so blue wins unless its key is stored as false. Red
        // needs blue stored false, green needs blue and red stored false, and black only appears
        // when all three are stored false.
        if(spref.getBoolean("bgcolorBlueMode", true)){
      	  levent_detail.setBackgroundResource(R.drawable.bg_blue_flame);
        }
        else if(spref.getBoolean("bgcolorRedMode", true)){
      	  levent_detail.setBackgroundResource(R.drawable.bg_red_flame);
        }
        else if(spref.getBoolean("bgcolorGreenMode", true)){
      	  levent_detail.setBackgroundResource(R.drawable.bg_green_flame);
        }
        else {
      	  levent_detail.setBackgroundResource(R.drawable.bg_black_flame);
        }
        
        // Created before the detailer starts, so getActivityExtras never returns null to it.
        extras=new HashMap<String,Object>();
        edetailer=new EventDetailer(this);
		paused=false;
		Intent i=getIntent();
		// The launching intent must carry a CricEvent under "selEvent", because it is dereferenced
		// on the next line.
		currEvent=(CricEvent)i.getSerializableExtra("selEvent");
        fetchEventDetails(currEvent.getEventId());

        // Each ad list is fetched on its own Timer thread with no delay. The lister is assigned
        // before the post, so the runnable that later runs on mHandler finds it filled.
        new Timer().schedule(new TimerTask(){
            @Override
            public void run() {
                edLister = new EventAdLister(null);
                edLister.refreshEventAds(currEvent.getEventId());
                mHandler.post(mFilterEventAds);
            }
        }, 0);
        new Timer().schedule(new TimerTask(){
            @Override
            public void run() {
            	brandAdLister = new EventAdLister(null);
            	brandAdLister.refreshBrandAds(currEvent.getEventId());
                mHandler.post(mFilterBrandAds);
            }
        }, 0);
        // This runs before any result has been posted, so currMatch is normally still null and the
        // listeners get attached; each one checks for data only when clicked.
        setupToolBarButtons(this);
    }
	
    @Override
    public void onResume() {
	   super.onResume();
	   paused=false;
	}
    
    @Override
    public void onPause() {
	  super.onPause();
	  paused=true;
	}
    
    @Override
	protected void onDestroy() {
	   super.onDestroy();
	   // Ends the analytics session begun in onCreate.
	   tracker.stopSession();
	}

    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * activity, and every runnable below runs there.
     */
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

    /**
     * Always asks for the live match first, and updateResultsInUi falls back to an upcoming one.
     * The result comes back through activityDone.
     */
    public void fetchEventDetails(String evtId){
        edetailer.setEventId(evtId);
        edetailer.setEventStatus("live");
        edetailer.refreshMatchData();
    }

    
    /**
     * Applies one detailer result. With a usable match it fills both headers, loads or hides the
     * point table and makes the match tab open the live match screen. Without one it queries again
     * for status "futr".
     */
    private void updateResultsInUi() {
    	currMatch=(Match)extras.get("matche");
    	evtStatus=edetailer.getEventStatus();
        // A match without an id counts as no match, so control goes to the upcoming-match retry at
        // the end.
        if(currMatch!=null && currMatch.getMatchId()!=null){
            matchId=currMatch.getMatchId();
            matchType=currMatch.getMatchType();
            MenuEvtActivity menuEvt=new MenuEvtActivity();
            menuEvt.setMatchType(matchType);
            menuEvt.setMatchId(matchId);
            if(currEvent!=null){
              String liveFlag="0";
              // Example: status "live" gives liveFlag "1", so the point-table page loads for this
              // event's id; status "futr" leaves "0" and the web view is hidden instead.
              if(evtStatus.equals("live")){
            	  liveFlag="1";
              }
              String ingType="0";
              eHeader.load_values(this, currEvent);
              currMatch=(Match)extras.get("matche");
              if(currMatch!=null){
            	  mHeader.load_values(this, currMatch, liveFlag, ingType);
              }
              webview = (WebView) findViewById(R.id.point_table);
              // The page's scripts run, and the cleared background lets the activity's themed
              // background show through.
              webview.getSettings().setJavaScriptEnabled(true);
              webview.setBackgroundColor(Color.TRANSPARENT);
              if(liveFlag.equals("1")){
                webview.loadUrl("http://app.scoreboard.example/evt/pntstat?eid="+currEvent.getEventId()+"&rmt=1");
              }
              else{
            	  webview.setVisibility(WebView.INVISIBLE);
              }
            }
            ProgressBar small = (ProgressBar)findViewById(android.R.attr.label);
            // The small spinner shown by activityStarted is hidden only on this path, once a match
            // with an id has arrived.
            small.setVisibility(ProgressBar.INVISIBLE);
            ViewGroup ll_mitem = (ViewGroup)findViewById(R.id.mitem_tab);
            // The listener reads currMatch when clicked, so a later result changes which match
            // opens.
            ll_mitem.setOnClickListener(
          	      new View.OnClickListener() {
          	         public void onClick(View v) {
              		        tracker.trackPageView("/LiveMatchDetail_android");
                    	    final Intent i = new Intent(LiveEvtDetailActivity.this, LiveMatchDetailActivity.class);
	  		                i.putExtra("sel_match_id", currMatch.getMatchId());
				            i.putExtra("selMatch", currMatch);
				            startActivity(i);
          	      }
            });
        }
        else if(evtStatus.equals("live")){ // no live match: the next upcoming one, asked once
            // The answer comes back through activityDone and lands in this method again.
            edetailer.setEventStatus("futr");
            edetailer.refreshMatchData();
        }
        
    }
    
    /**
     * Each id is built the first time it is shown, and the activity's managed-dialog handling
     * reuses the dialog afterwards. That is why the bookmark listeners read the fields evtId and
     * clickItem instead of captured values.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
      Dialog dialog;
      switch(id) {
      case 0:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
        		  "This feature is not supported in this FREE edition. " +
        		  "Please upgrade from Android market.")
        		.setCancelable(true)
        		.setPositiveButton(
        				"View Match Package in Market", 
        				new DialogInterface.OnClickListener() {
        		           public void onClick(
        		        		    final DialogInterface dialog, final int id) {
        		              Intent intent = new Intent(
        		            		  Intent.ACTION_VIEW,
        		            		  Uri.parse(
        		            				  "market://search?q=pname:com.ixnotia.android.cricitch.match"));
        		              // The new-task flag opens the store search in its own task.
        		              intent.setFlags(
        		            		  Intent.FLAG_ACTIVITY_NEW_TASK);
        		              startActivity(intent);
        		           }
        	            }
        	    )
        		.setNegativeButton(
        		    "OK", 
        			new DialogInterface.OnClickListener() {
        		         public void onClick(
        		        		 DialogInterface dialog, int id) {
        		              dialog.cancel();
        		         }
        	        }
        	    );
      dialog = builder.create();
      break;
      case EVENT_BOOKMARK_ID:
          dialog = new AlertDialog.Builder(LiveEvtDetailActivity.this)
            .setSingleChoiceItems(R.array.select_addl_types, -1, 
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// The bookmark is saved as soon as the first item is tapped, not on Ok, and
                	// Cancel does not undo it.
                	if(whichButton==0){//Bookmark event selected
                		clickItem=0;
                        SharedPreferences settings = getSharedPreferences("event_bookmark", Context.MODE_PRIVATE);
                        String savedEventIds=settings.getString("eventIds", null);
                        if(savedEventIds!=null){
                      	  // Ids are kept as one comma-separated string, and wrapping both sides in
                      	  // commas matches whole ids only. Example: saved "12,345" with evtId "34"
                      	  // gives ",12,345," without ",34,", so the result is "12,345,34"; evtId
                      	  // "345" is found and nothing changes.
                      	  if((","+savedEventIds+",").indexOf(","+evtId+",")==-1){
                      	    savedEventIds=savedEventIds+","+evtId;
                      	  }
                        }
                        else{
                        	savedEventIds=evtId;
                        }
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("eventIds", savedEventIds);
                        // commit writes the preference synchronously before the listener returns.
                        editor.commit();
                	}
                	else{//Add Location to event selected
                		clickItem=1;
                	}
                }
              })
          .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Only the non-bookmark choice acts on Ok; a bookmark was already saved when
                	// it was picked.
                	if(clickItem==1){
	                    Intent i = new Intent(
	            	    	LiveEvtDetailActivity.this,
	            	    	VenueViewActivity.class
	             		);
	            		i.putExtra("sel_event_id", evtId);
	            		startActivity(i);
                	}
                }
            })
          .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            })
          .create();
      break;
      
      default:
    	  // Unknown ids get no dialog.
    	  dialog = null;
      }
      return dialog;
    }

	private void getBrandAds() {
		// brandAdLister was set by the timer thread before this runnable was posted. An empty or
		// missing list leaves the view as the layout defines it.
		final ArrayList<EventAds> brandAds=brandAdLister.getEvtads();
		if(brandAds!=null && brandAds.size()>0){
            ImageView ad = (ImageView)findViewById(R.id.brand_title);
            // the click opens the same ad that is shown
            final int adIdx=new Random().nextInt(brandAds.size());
            ImageLoader.getInstance().load(ad, "http://"+brandAds.get(adIdx).getUrl(), true);
            ad.setClickable(true);
            ad.setOnClickListener(new View.OnClickListener() {
        	        public void onClick(View v) {
                        Intent intent = new Intent(
                    		  Intent.ACTION_VIEW,
                    		  Uri.parse(
                                  "http://"+brandAds.get(adIdx).getAdurl())
                          );
        	             startActivity(intent);
        	        }
                }
            );
	    }
	}

	/**
	 * Same steps as getBrandAds, for the event ad slot and the list held by edLister.
	 */
	private void getEventAds(){
		final ArrayList<EventAds> evtads=edLister.getEvtads();
		// With no ads nothing is loaded or made clickable here.
		if(evtads!=null && evtads.size()>0){
		    ImageView ad = (ImageView)findViewById(R.id.ad_image);
            // the click opens the same ad that is shown
            final int adIdx=new Random().nextInt(evtads.size());
            ImageLoader.getInstance().load(ad, "http://"+evtads.get(adIdx).getUrl(), true);
            ad.setClickable(true);
            ad.setOnClickListener(new View.OnClickListener() {
        	        public void onClick(View v) {
                        Intent intent = new Intent(
                    		  Intent.ACTION_VIEW,
                    		  Uri.parse(
                                  "http://"+evtads.get(adIdx).getAdurl())
                          );
        	             startActivity(intent);
        	        }
                }
            );
	    }
	}

    /**
     * Clears each button's background, then wires all seven click listeners under one condition.
     */
    private void setupToolBarButtons(Context cntxt){
        ImageButton matchesBtn = (ImageButton) findViewById(R.id.matchessel_button);
        ImageButton teamsBtn = (ImageButton) findViewById(R.id.teamssel_button);
        ImageButton playersBtn = (ImageButton) findViewById(R.id.playerssel_button);
        ImageButton evtWinnerBtn = (ImageButton) findViewById(R.id.evtwinner_button);
        ImageButton playerInfoBtn = (ImageButton) findViewById(R.id.playerinfo_button);
        ImageButton eventDetailsBtn = (ImageButton) findViewById(R.id.eventdetails_button);
        ImageButton evtBookmarkBtn=(ImageButton) findViewById(R.id.evtaddl_button);
        matchesBtn.setBackgroundColor(Color.TRANSPARENT);
        teamsBtn.setBackgroundColor(Color.TRANSPARENT);
        playersBtn.setBackgroundColor(Color.TRANSPARENT);
        evtWinnerBtn.setBackgroundColor(Color.TRANSPARENT);
        playerInfoBtn.setBackgroundColor(Color.TRANSPARENT);
        eventDetailsBtn.setBackgroundColor(Color.TRANSPARENT);
        evtBookmarkBtn.setBackgroundColor(Color.TRANSPARENT);
        
		// The listeners are skipped only when a match is already set but has no id.
		if(currMatch==null || currMatch.getMatchId()!=null){
                
        matchesBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Does nothing until a match has arrived.
            	if(currMatch!=null){
    	            tracker.trackPageView("/EventMatchDetail_android");
                    final Intent i = new Intent(LiveEvtDetailActivity.this, EventMatchDetailActivity.class);
                    i.putExtra("sel_match_id", currMatch.getMatchId());
                    i.putExtra("live", "live");
                    i.putExtra("sel_event_id", currEvent.getEventId());
                	startActivity(i);
            	}
            }
        });
        teamsBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// This button and the next two need only currEvent, which comes from the intent,
            	// so they work from the start.
            	if(currEvent!=null){
    	    		tracker.trackPageView("/TeamView_android");
                    Intent i = new Intent(LiveEvtDetailActivity.this, TeamViewGridActivity.class);
                    i.putExtra("sel_event_id", currEvent.getEventId());
                    i.putExtra("live", "live");
                    startActivity(i);
            	}
            }
        });
        playersBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	if(currEvent!=null){
    	    		tracker.trackPageView("/PlayerView_android");
                    Intent i = new Intent(LiveEvtDetailActivity.this, PlayerViewGridActivity.class);
                    i.putExtra("sel_event_id", currEvent.getEventId());
                    i.putExtra("live", "live");
                    startActivity(i);
            	}
            }
        });
        evtWinnerBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	if(currEvent!=null){
    	    		tracker.trackPageView("/EventPointTable_android");
                    Intent i = new Intent(LiveEvtDetailActivity.this, EventPointTableActivity.class);
                    i.putExtra("sel_event_id", currEvent.getEventId());
                    i.putExtra("live", "live");
                    startActivity(i);
            	}
            }
        });
        playerInfoBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	// Needs a match for its type, so it does nothing until a result arrives.
            	if(currMatch!=null && currEvent!=null){
    	    		tracker.trackPageView("/EventScoreDetail_android");
                    Intent i = new Intent(LiveEvtDetailActivity.this, EventScoreDetailActivity.class);
                    i.putExtra("sel_event_id", currEvent.getEventId());
                    i.putExtra("live", "live");
                    i.putExtra("sel_match_type", currMatch.getMatchType());
                    i.putExtra("sel_categ", "runs");
                    startActivity(i);
            	}
            }
        });		
        eventDetailsBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	if(currMatch!=null && currEvent!=null){
    	    		// Logs the same page name as the previous button but opens
    	    		// EventDetailActivity.
    	    		tracker.trackPageView("/EventScoreDetail_android");
                    Intent i = new Intent(LiveEvtDetailActivity.this, EventDetailActivity.class);
                    i.putExtra("sel_event_id", currEvent.getEventId());
                    i.putExtra("live", "live");
                    if(currMatch!=null){
                      i.putExtra("sel_match_type", currMatch.getMatchType());
                    }
                    else{
                    	i.putExtra("sel_match_type", "live");
                    }
                    i.putExtra("sel_categ", "runs");
                    startActivity(i);
            	}
            }
        });		
        evtBookmarkBtn
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	if(currEvent!=null){
            		// Captures the id for the dialog listeners, which read evtId at click time.
            		evtId=currEvent.getEventId();
            	    showDialog(EVENT_BOOKMARK_ID);
            	}
            }
        });		
		}
    }

	/**
	 * An aborted request changes nothing on screen, and the small spinner stays as activityStarted
	 * left it.
	 */
	@Override
	public void activityAborted() {
	}

	@Override
	public void activityDone() {
		// Hands the result to the handler's thread, so the detailer may call this from a worker
		// thread.
		mHandler.post(mUpdateResults);
	}

	@Override
	public void activityStarted() {
		// Shows the small spinner and hides the large one while a request runs.
		ProgressBar small = (ProgressBar)findViewById(android.R.attr.label);
		small.setVisibility(ProgressBar.VISIBLE);

		ProgressBar large = (ProgressBar)findViewById(android.R.attr.theme);
		large.setVisibility(ProgressBar.INVISIBLE);
		
	}

	@Override
	public HashMap<String, Object> getActivityExtras() {
		// Returns the live map itself, so entries a caller puts here are what updateResultsInUi
		// reads.
		return extras;
	}

	@Override
	public String getMatchId() {
		// Still "-1" until a match with an id has been applied.
		return matchId;
	}

	@Override
	public void setMatchId(String mid) {
		this.matchId = mid;
	}

	@Override
	public String getMatchType() {
		return matchType;
	}

	@Override
	public void setMatchType(String mtype) {
		this.matchType = mtype;
	}

	@Override
	public String getEvtStatus() {
		// Holds the status last copied from the detailer in updateResultsInUi.
		return evtStatus;
	}

	@Override
	public void setEvtStatus(String evtStatus) {
		this.evtStatus = evtStatus;
	}

	public CricEvent getCurrEvent() {
		return currEvent;
	}

	public void setCurrEvent(CricEvent currEvent) {
		this.currEvent = currEvent;
	}

	public Match getCurrMatch() {
		return currMatch;
	}

	/**
	 * Replaces the match that the toolbar listeners read at click time; the next updateResultsInUi
	 * overwrites it again from extras.
	 */
	public void setCurrMatch(Match currMatch) {
		this.currMatch = currMatch;
	}

}
