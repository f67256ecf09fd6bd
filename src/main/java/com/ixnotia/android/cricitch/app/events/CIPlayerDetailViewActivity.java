/*
 * Shows one player's batting or bowling stats for a match as a web page inside an embedded web
 * fragment, under an event header and an ad banner. onCreate reads the event, player id, name,
 * type, key and match type from the intent extras, binds the views, sets up the two tab buttons
 * and calls showPlayer, which picks batting or bowling from the player type. The tab buttons and
 * the options menu switch views through showBattingStats and showBowlingStats. Each of these sets
 * the header icon, title and button selection, then calls loadPlayerScore to build the stats URL
 * and hand it to the web fragment.
 */
package com.ixnotia.android.cricitch.app.events;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.events.CIEventDetailService;
import com.ixnotia.android.cricitch.ciframework.events.EventHeader;
import com.ixnotia.android.cricitch.ciframework.model.CricEvent;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.customviews.CIGenericWebViewFragment;
import com.ixnotia.android.cricitch.lite.R;

public class CIPlayerDetailViewActivity extends AppCompatActivity {

    @BindView(R.id.player_type) ImageView perf_type;
    @BindView(R.id.player_perfom) TextView perf_title;
    @BindView(R.id.player_name) TextView playerName;
    @BindView(R.id.player_img) SimpleDraweeView player_img;
    @BindView(R.id.eitem_tab) ViewGroup eitem_tab;
    @BindView(R.id.player_pdetail) LinearLayout ing_card;
    @BindView(R.id.bat_card) ImageButton bat_button;
    @BindView(R.id.bwl_card) ImageButton bwl_button;
    @BindView(R.id.adView)
    AdView gAdView;
    private Tracker tracker;

    /**
     * Set from the "SEL_EVENT" extra in onCreate and set again from the same extra whenever a tab
     * button is tapped; the options menu reads it.
     */
    private CricEvent selectedEvent;
    private String playerId;
	private String playerShortName;
	private String playerType;
	private String playerKey;
    private EventHeader eventHeader=new EventHeader();
    /**
     * Overwritten in onCreate by the "sel_match_type" extra; Bundle.getString gives null when that
     * key is absent, and loadPlayerScore then leaves the match type out of the query.
     */
    private String matchType = "ODI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ci_player_perform_detail);
        
        this.selectedEvent = (CricEvent) this.getIntent().getExtras().get("SEL_EVENT");
		this.playerId = getIntent().getExtras().getString("sel_teamplayer_id");
	    this.playerShortName = getIntent().getExtras().getString("sel_teamplayer_sname");
	    this.playerType = getIntent().getExtras().getString("sel_teamplayer_typ");
	    this.playerKey = getIntent().getExtras().getString("sel_player_ikn");
	    this.matchType = getIntent().getExtras().getString("sel_match_type");
	    
        // Binding must come before setupTabButtons and showPlayer, which use the bound views.
        ButterKnife.bind(this);

        // Runs before showPlayer, so the batting-selected default set here is replaced when
        // showPlayer picks bowling.
        setupTabButtons();
	    showPlayer(playerId, playerShortName, playerType, playerKey, selectedEvent);
        
        // Load an ad into the AdMob banner view.
        AdRequest adRequest = new AdRequest.Builder().build();
        gAdView.loadAd(adRequest);
        
        
        // show the app icon and title in the ActionBar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setIcon(R.drawable.icon);
                                     

        tracker = ((CricitchApplication) getApplication()).getTracker();
    }

    @Override
    public void onResume() {
    	super.onResume();
		if (tracker != null) {
		      tracker.setScreenName("Player Details");
		      tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}
    }
    
	@Override
	public void onPause() {
	    super.onPause();
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    /**
     * Does nothing when event is null; otherwise binds the header, shows the name and image, loads
     * one stats view, and makes the event header row open the event's detail screen.
     */
    public void showPlayer (String pid, String pname, String ptype, String pkey, final CricEvent event) {
    	if (event != null) {
			eventHeader.bindEvent(this, event);

    		playerName.setText(pname);
	        // pkey holds the player key and is loaded as the image URI.
	        player_img.setImageURI(Uri.parse(pkey));
	        // Only the exact string "bowler" selects bowling stats; any other type, such as
	        // "batsman", shows batting.
	        if (ptype.equals("bowler")) {
	        	showBowlingStats(pid, event.getFolder());
	        } else { 
	        	showBattingStats(pid, event.getFolder());
	        }

	        eitem_tab.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if (event == null) return;
	            	// The event is both stored on the shared detail service and passed as the
	            	// "SEL_EVENT" extra before the detail activity starts.
	            	CIServiceInjector.getInjector().getInstance(CIEventDetailService.class).event = event;
	        		Intent intent = new Intent(CIPlayerDetailViewActivity.this, CIEventGenericDetailActivity.class);
	        		// With FLAG_ACTIVITY_CLEAR_TOP, an instance of the detail activity already in
	        		// the task is brought forward and the activities above it are finished.
	        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        		intent.putExtra("SEL_EVENT", event);
	        		startActivity(intent);   	
	            }
	        });
    	}
	}
	private void showBattingStats(String pid, String eid) {
        perf_type.setBackgroundResource(R.drawable.bat_l);
        perf_title.setText(" BATTING STATS");
        bat_button.setSelected(true);
        bwl_button.setSelected(false);
    	loadPlayerScore("bat", pid, eid);
	}
	private void showBowlingStats(String pid, String eid) {
        perf_type.setBackgroundResource(R.drawable.bwl_l);
        perf_title.setText(" BOWLING STATS");
        bat_button.setSelected(false);
        bwl_button.setSelected(true);		
    	loadPlayerScore("bowl", pid, eid);
	}
    private void setupTabButtons () {
        bat_button.setSelected(true);
        bwl_button.setSelected(false);

        bat_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 //display the batting card details when batting tab selected
            	selectedEvent = (CricEvent) CIPlayerDetailViewActivity.this.getIntent().getExtras().get("SEL_EVENT");
            	// Returns without changing the stats when the intent carries no event.
            	if (selectedEvent == null) return;
            	showBattingStats(playerId, selectedEvent.getFolder());
            }
        });

        bwl_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //display the bowling card details when bowling tab selected
            	selectedEvent = (CricEvent) CIPlayerDetailViewActivity.this.getIntent().getExtras().get("SEL_EVENT");
            	if (selectedEvent == null) return;
            	showBowlingStats(playerId, selectedEvent.getFolder());
            }
        });
    }

    // attach the menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_evt_player, menu);

        return true;
    }

    //when batting & bowling icons clicked respective card details display
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {

	   // The menu item ids bat_button and bwl_button differ from the on-screen tab buttons' ids
	   // bat_card and bwl_card; both routes end in the same stats methods.
	   int id =item.getItemId();
	   //selection on the basis of batting & bowling icon clicks
	   switch(id)
	   {
	   case R.id.bat_button:
		  showBattingStats(playerId, selectedEvent.getFolder());
			break;

	   case R.id.bwl_button:
		   showBowlingStats(playerId, selectedEvent.getFolder());
		   break;
	   }
	   // Every menu item, matched or not, is reported as handled.
	   return true;
   }

	/**
	 * Builds the stats request from the category, event folder and player id, adds the match type
	 * when set, and always ends with rmt=1; for type "bat", eid "E1", pid "P7" and match type
	 * "ODI" the query is cat=bat&eid=E1&pid=P7&typ=ODI&rmt=1.
	 */
	private void loadPlayerScore (String type, String pid, String eid) {
		StringBuilder url = new StringBuilder("http://api.scores.example/evt").append("/plrscore").append("?cat=").append(type).append("&eid=").append(eid).append("&pid=").append(pid);
    	if (matchType != null) {
        	url.append("&typ=").append(matchType); 			
    	}
    	url.append("&rmt=1");
		// If the layout holds no fragment with id web_frag, nothing is fetched and the stats area
		// keeps whatever it showed before.
		CIGenericWebViewFragment webViewFragment = (CIGenericWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.web_frag);
		if (webViewFragment != null)
			webViewFragment.fetchContent(url.toString());
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
}
