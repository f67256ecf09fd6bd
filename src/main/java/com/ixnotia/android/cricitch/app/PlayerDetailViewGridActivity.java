/*
 * Shows one player's batting or bowling figures for a cricket event in a WebView, under the event
 * header, the player's name and picture, and a randomly chosen ad. onCreate reads the event and
 * player from the launching intent's extras, looks the event up through EventLister, and passes
 * them to fetchEventPlayerDetails, which fills the views and loads the score page for the player's
 * type. The bat and ball buttons and the two menu items reload the same WebView with the other
 * category, each looking the event up again from the intent. Ads are fetched on a Timer thread and
 * applied on the UI thread through mHandler.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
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
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerDetailViewGridActivity extends Activity {

	private WebView webview;
	private EventHeader eHeader = new EventHeader();
	private String eventId = "-1";
	private String matchId = "-1";
	/**
	 * Sent as the typ query parameter of every score URL; setMatchType changes it only for pages
	 * loaded afterwards.
	 */
	private String matchType = "ODI";
	private CricEvent currEvent;
	private GoogleAnalyticsTracker tracker;
	private String playerId;
	private String playerSName;
	private String playerTyp;
	private String playerIknUrl;
	@Override
	public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        tracker  = GoogleAnalyticsTracker.getInstance();
        // Opens an analytics session that dispatches queued hits every 20 seconds; every
        // trackPageView call below relies on it, and onDestroy stops it.
        tracker.startNewSession("UA-0000000-0", 20, this);
        setContentView(R.layout.player_perform_detail);
        
        SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
        LinearLayout player_pdetail =(LinearLayout)findViewById(R.id.player_pdetail);
        // Each flag defaults to true, so blue is used unless bgcolorBlueMode is stored as false;
        // red then wins unless it too is stored false, and black is used only when all three are
        // stored false.
        if(spref.getBoolean("bgcolorBlueMode", true)){
        	player_pdetail.setBackgroundResource(R.drawable.bg_blue_flame);
        }else if(spref.getBoolean("bgcolorRedMode", true)){
        	player_pdetail.setBackgroundResource(R.drawable.bg_red_flame);
        }else if(spref.getBoolean("bgcolorGreenMode", true)){
        	player_pdetail.setBackgroundResource(R.drawable.bg_green_flame);
        }else{
        	player_pdetail.setBackgroundResource(R.drawable.bg_black_flame);
        }
        // getExtras() must return a bundle, so this screen has to be started with extras; the
        // event id and the player's id, short name, type and image URL all come from it.
        String evtId =getIntent().getExtras().getString("sel_event_id");
        playerId=(getIntent().getExtras().getString("sel_teamplayer_id"));
        playerSName=(getIntent().getExtras().getString("sel_teamplayer_sname"));
        playerTyp=(getIntent().getExtras().getString("sel_teamplayer_typ"));
        playerIknUrl=(getIntent().getExtras().getString("sel_player_ikn"));
        // currEvent is null when the id is not listed, and fetchEventPlayerDetails then leaves the
        // header, name, picture and WebView unfilled.
        currEvent = EventLister.getEventWithId(evtId);
        
        // A delay of 0 runs the ad refresh at once on the Timer's own thread, keeping that work
        // off the UI thread; the handler post hands control back so getEventAds can touch views.
        new Timer().schedule(new TimerTask() {
            public void run() { 
                	  	
            	edLister= new EventAdLister(null);
        		edLister.refreshData();
        		
        		 mHandler.post(mFilterEventAds);
            }
        }, 0);
      
        fetchEventPlayerDetails(evtId,playerId,playerSName,playerTyp,playerIknUrl,currEvent);		
        // fetchEventPlayerDetails already ends with this call; setting the listeners again simply
        // replaces the earlier ones.
        setupToolBarButtons();
        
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
        tracker.stopSession();
    }
    /**
     * Fills the header, name, picture and score page only when currEvent is non-null; in every
     * case it then hides the progress indicator and wires the toolbar buttons.
     */
    public void fetchEventPlayerDetails(String evtId,String playerId,String playerSName,String playerTyp,String playerIknUrl,CricEvent currEvent){
    	if(currEvent!=null){
   		 eHeader.load_values(this, currEvent);
   		 
   		 final ImageView perf_type = (ImageView)findViewById(R.id.player_type);
   		final TextView perf_title = (TextView)findViewById(R.id.player_perfom);
   		
   		TextView playerName = (TextView)findViewById(R.id.player_name);
   		playerName.setText(playerSName);
 		ImageView player_img = (ImageView)findViewById(R.id.player_img);
 		ImageLoader.getInstance().load(player_img, playerIknUrl, true);
   		
   		 webview = (WebView)findViewById(R.id.player_perform);
   		 webview.getSettings().setJavaScriptEnabled(true);
   		 webview.setBackgroundColor(Color.TRANSPARENT);
   		// Only the exact lower-case string bowler selects bowling; any other type gets batting,
   		// and a null playerTyp throws here. For a bowler with id A B and the default match type,
   		// the URL ends in cat=bowl&eid=<event id>&pid=A%20B&typ=ODI&rmt=1, since Uri.encode turns
   		// the space into %20.
   		if(playerTyp.equals("bowler")){
   			perf_type.setBackgroundResource(R.drawable.ball_l);
   	  		perf_title.setText(" Bowling Performance");
   	 		webview.loadUrl("http://app.scoreboard.example/evt/plrscore?cat=bowl&eid="+currEvent.getEventId()+"&pid="+Uri.encode(playerId)+"&typ="+matchType+"&rmt=1");
   		}else{
   	   		perf_type.setBackgroundResource(R.drawable.bat_l);
   	  		perf_title.setText(" Batting Performance");
   	 		webview.loadUrl("http://app.scoreboard.example/evt/plrscore?cat=bat&eid="+currEvent.getEventId()+"&pid="+Uri.encode(playerId)+"&typ="+matchType+"&rmt=1");
   		}
   		ViewGroup eitem_tab= (ViewGroup)findViewById(R.id.eitem_tab);
   		// Tapping the event header reopens the screen for that event: past events go to the past
   		// screen, future ones to the future screen, and anything that is neither counts as live.
   		eitem_tab.setOnClickListener(new View.OnClickListener() {

   		@Override
   		public void onClick(View v) {
   			Intent actionIntent=null;
   					if(currEvent.isPast()){
   						tracker.trackPageView("/PastEventDetail_android");
  					actionIntent = new Intent(PlayerDetailViewGridActivity.this, PastEventDetailActivity.class);
  				  }else if (currEvent.isFuture()) {
  					tracker.trackPageView("/FutureEventDetail_android");
  					actionIntent = new Intent(PlayerDetailViewGridActivity.this, FutureEventDetailActivity.class);
  					
  				} else {
  					tracker.trackPageView("/LiveEvtDetailDetail_android");
  					actionIntent = new Intent(PlayerDetailViewGridActivity.this, LiveEvtDetailActivity.class);
  					
  				}
   		// CLEAR_TOP reuses a matching screen already on the back stack, closing the activities
   		// above it, this one included, instead of stacking a new copy.
   		actionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
   		actionIntent.putExtra("sel_event_id", currEvent.getEventId());
   		// Putting the event object into the intent requires CricEvent to be Parcelable or
   		// Serializable.
   		actionIntent.putExtra("selEvent", currEvent);
   		PlayerDetailViewGridActivity.this.startActivity(actionIntent);
   		}
   		});
   	    }

    	   ProgressBar progress_small= (ProgressBar)findViewById(android.R.attr.label);
   		progress_small.setVisibility(View.INVISIBLE);
   		setupToolBarButtons();
	}
    
    
    /**
     * Each button click re-reads the event id from the intent, swaps the icon and title, and
     * reloads the WebView with the matching category, keeping the current player id and match
     * type.
     */
    private void setupToolBarButtons(){

    	ImageButton bat_button = (ImageButton)findViewById(R.id.bat_card);
    	ImageButton bwl_button = (ImageButton)findViewById(R.id.bwl_card);
    	bat_button.setBackgroundColor(Color.TRANSPARENT);
    	bwl_button.setBackgroundColor(Color.TRANSPARENT);
    	 final ImageView perf_type = (ImageView)findViewById(R.id.player_type);
		 final TextView perf_title = (TextView)findViewById(R.id.player_perfom);
		 webview = (WebView)findViewById(R.id.player_perform);
		 webview.getSettings().setJavaScriptEnabled(true);
		 webview.setBackgroundColor(Color.TRANSPARENT);
	    bat_button.setOnClickListener(new View.OnClickListener(){
 		@Override
 		 public void onClick(View view){
 			tracker.trackPageView("/BattingDetail_player_android");
 			ProgressBar progress_small= (ProgressBar)findViewById(android.R.attr.label);
 			progress_small.setVisibility(View.VISIBLE);
 			 perf_type.setBackgroundResource(R.drawable.bat_l);
 				perf_title.setText(" Batting Performance");
 				String evtId =getIntent().getExtras().getString("sel_event_id");
 		        
 				// The lookup result replaces currEvent, so the event must still be listed by
 				// EventLister or getEventId fails on null.
 				currEvent = EventLister.getEventWithId(evtId);
 				
 				 webview.loadUrl("http://app.scoreboard.example/evt/plrscore?cat=bat&eid="+currEvent.getEventId()+"&pid="+Uri.encode(playerId)+"&typ="+matchType+"&rmt=1");
 			progress_small.setVisibility(View.INVISIBLE);
 		 }
 		
 		});
	    
	    bwl_button.setOnClickListener(new View.OnClickListener(){
     		@Override
     		 public void onClick(View view){
     			tracker.trackPageView("/BowlingDetail_player_android");
     			ProgressBar progress_small= (ProgressBar)findViewById(android.R.attr.label);
     			progress_small.setVisibility(View.VISIBLE);
     			 perf_type.setBackgroundResource(R.drawable.ball_l);
     				perf_title.setText(" Bowling Performance");
     				String evtId =getIntent().getExtras().getString("sel_event_id");
     		        
     				// Same lookup as the batting button, so the same rule holds: the event must
     				// still be listed.
     				currEvent = EventLister.getEventWithId(evtId);
     				 webview.loadUrl("http://app.scoreboard.example/evt/plrscore?cat=bowl&eid="+currEvent.getEventId()+"&pid="+Uri.encode(playerId)+"&typ="+matchType+"&rmt=1");
     			progress_small.setVisibility(View.INVISIBLE);
     		 }
     		
     		});
    	    
	     
    }
    /**
     * Created along with the activity, so runnables posted to it run on the UI thread; this is how
     * the Timer thread hands ad results back.
     */
    final Handler mHandler = new Handler();
    // Create runnable for posting
    final Runnable mFilterEventAds = new Runnable() {
        public void run() {
            getEventAds();
        }
    };
    
    private EventAdLister edLister;
    private void getEventAds() {
    	final ArrayList<EventAds> evtads = edLister.getEvtads();
    	if(evtads!=null&&evtads.size()>0){
    		ImageView ad = (ImageView)findViewById(R.id.ad_image);
    		// the click opens the same ad that is shown
    		final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
    		 ImageLoader.getInstance().load(ad,"http://"+shownAd.getUrl(), true);
    		 System.out.println("http:////////////////"+evtads.get(new Random().nextInt(evtads.size())).getUrl());
    		      ad.setClickable(true);
        	  ad.setOnClickListener(new View.OnClickListener()
        	    {
        	      public void onClick(View v)
        	      {
        	        Intent adIntent = new Intent(Intent.ACTION_VIEW, 
        	            Uri.parse("http://"+shownAd.getAdurl()));
        	        PlayerDetailViewGridActivity.this.startActivity(adIntent);
        	      }
        	    });
    	}
		
	
}
    @Override
      public boolean onCreateOptionsMenu(Menu menu) {
          MenuInflater inflater = getMenuInflater();
          // Returning true makes the inflated menu visible.
          inflater.inflate(R.layout.menu_evt_player, menu);
          return true;
      }
     
      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
         // Handle per item action
      	String evtId =getIntent().getExtras().getString("sel_event_id");
        
		// Like the toolbar buttons, the menu items reload the same WebView; the event lookup runs
		// for every selected item, matched or not, and must not return null for the two matched
		// ones.
		currEvent = EventLister.getEventWithId(evtId);
  		 final ImageView perf_type = (ImageView)findViewById(R.id.player_type);
  		 final TextView perf_title = (TextView)findViewById(R.id.player_perfom);
  		 webview = (WebView)findViewById(R.id.player_perform);
  		 webview.getSettings().setJavaScriptEnabled(true);
  		 webview.setBackgroundColor(Color.TRANSPARENT);
         switch (item.getItemId()) {
             case R.id.bat_button: 
         		 perf_type.setBackgroundResource(R.drawable.bat_l);
   			perf_title.setText(" Batting Performance");
   		 webview.loadUrl("http://app.scoreboard.example/evt/plrscore?cat=bat&eid="+currEvent.getEventId()+"&pid="+Uri.encode(playerId)+"&typ="+matchType+"&rmt=1");
                 break;
             case R.id.bwl_button:
            	 perf_type.setBackgroundResource(R.drawable.ball_l);
      	  		perf_title.setText(" Bowling Performance");
      	 		webview.loadUrl("http://app.scoreboard.example/evt/plrscore?cat=bowl&eid="+currEvent.getEventId()+"&pid="+Uri.encode(playerId)+"&typ="+matchType+"&rmt=1");
                
                 break;
         }
         // Returns true for any item, so unmatched items are reported as handled too.
         return true;
     }
	public String getMatchType() {
		return matchType;
	}
	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}
	public String getPlayerId() {
		return playerId;
	}
	public void setPlayerId(String playerId) {
		this.playerId = playerId;
	}
	
	
}
