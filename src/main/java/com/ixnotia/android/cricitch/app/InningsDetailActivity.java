/*
 * Shows one innings of a cricket match, or a match-wide page (GLANCE, COMP, DSUM), as remote HTML
 * cards in a WebView, with a grid of players for ball-by-ball filtering. onCreate reads the match
 * and innings code from the intent, starts the innings and player loaders (passing this activity
 * to them) plus a timer thread for event ads, then wires the toolbar. Loader callbacks and timer
 * work reach the screen through mHandler, which runs updateResultsInUi, updateInningsHeader and
 * getEventAds on the UI thread. Card buttons build static file URLs from event, match and team
 * ids, and rewrite the intent's sel_inn_type and sel_inn_no extras, which updateInningsHeader
 * reads back. Filter buttons build plrbbb query URLs, and the intent extras "0" and "" act as
 * shared slots for the chosen player's name and display name.
 */
package com.ixnotia.android.cricitch.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.customviews.BBPlayerView;
import com.ixnotia.android.cricitch.helper.BBPlayerLister;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.helper.MatchInninger;
import com.ixnotia.android.cricitch.helper.MatchLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.net.utils.ImageLoader;
import com.ixnotia.android.net.utils.MenuAddInnActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As the CricitchViewDelegate, activityStarted shows the small progress bar, activityDone posts
 * updateResultsInUi to the UI thread, and getActivityExtras hands out the shared extras map.
 */
public class InningsDetailActivity extends MenuAddInnActivity  implements CricitchViewDelegate{
	/**
	 * Backing list for PlayersAdapter. updateInningsHeader replaces it with extras "players", and
	 * the batter and bowler filters clear it in place; the adapter reads this field at call time,
	 * so both changes reach the grid.
	 */
	private ArrayList<Player> players = new ArrayList<Player>();
	/**
	 * Starts as the intent's "currMatch" extra. updateResultsInUi replaces it with extras
	 * "matche", and the bat and bowling buttons may reload it through MatchLister by sel_match_id.
	 */
	private Match currMatch;
	/**
	 * Player grid, assigned only in updateResultsInUi and in the batter and bowler filters; the
	 * other filter buttons hide it through this field.
	 */
	private GridView PlyrList;
	
	/**
	 * Result map shared through getActivityExtras; the keys read here are "matche" (the match) and
	 * "players" (the grid list).
	 */
	private HashMap<String, Object> extras;
	/**
	 * Innings code from sel_inn_no: A1, A2, B1 and B2 name a team and an innings, while GLANCE,
	 * COMP and DSUM name match-wide pages. The shown buttons write new sel_inn_no extras but leave
	 * this field alone, so every later click branches on the value read in onCreate.
	 */
	private String innNo;
	private GoogleAnalyticsTracker tracker;
	
	/**
	 * Ball-by-ball filter rows, found in updateResultsInUi; they stay null until that method has
	 * run, which is why the card buttons check them first.
	 */
	private RelativeLayout BBFilterBtns,BBFilterBtnsDummy;
	private TextView BBFilter_MSg;
	/**
	 * Batting and bowling side team ids, set in onCreate from innNo or innType; TeamBat goes into
	 * every plrbbb URL as evtmid. Both stay null for GLANCE, COMP and DSUM unless innType names A2
	 * or B2.
	 */
	private String TeamBat,TeamBwl;
	/**
	 * Filter category: "" at start, "BAT" after the batter button, "BWL" after the bowler button.
	 * When a player id is set, the plrbbb URLs send cat=bat for "BAT" and cat=bwl otherwise.
	 */
	private String plyType;
	/**
	 * Copied from the intent extras "0" and "" when a filter runs; a grid item click is what
	 * writes those extras.
	 */
	private String SelPlyr;
	private String SelPlyrName;
	
	/**
	 * Innings loader, configured and started by fetchMatchDetails.
	 */
	private MatchInninger mInningsView;
	private MatchHeader mHeader = new MatchHeader();

	/**
	 * Both default to "-1": eventId is set in onCreate, and matchId in setupToolBarButtons for
	 * innings codes only.
	 */
	private String eventId= "-1";
	private String matchId= "-1";
	/**
	 * Team whose players onCreate requests: team A for A1, A2 or innType A2, team B for B1, B2 or
	 * innType B2, and null for any other code.
	 */
	private String teamID;
	

	/**
	 * The activity is built on the UI thread, so this Handler runs posted runnables there. Loader
	 * callbacks, the ad timer and the card buttons all go through it.
	 */
	final Handler mHandler = new Handler();
    /**
     * Posted by activityDone so that the loaded match is drawn on the UI thread.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUi();
        }
    };
    
    /**
     * Posted at once by the card buttons, and four seconds late by the batter and bowler filters,
     * to redraw the header and the player grid.
     */
    final Runnable mUpdateHeader = new Runnable() {
        public void run() {
        	updateInningsHeader();            
        }
    };      
 
    /**
     * Player loader. onCreate creates it before the first fetchPlayers call, which dereferences
     * it.
     */
    public BBPlayerLister pLister;
    private WebView webview;
    /**
     * Written on the timer thread in onCreate and read by getEventAds only after mFilterEventAds
     * has been posted.
     */
    private EventAdLister edLister;
    /**
     * Innings type from sel_inn_type and may be null. updateInningsHeader re-reads it after
     * buttons overwrite the extra with values such as "BWL_A1".
     */
    private String innType;
 

    /**
     * Posted from the ad timer thread so that the ad view is touched only on the UI thread.
     */
    final Runnable mFilterEventAds = new Runnable() {
        public void run() {
        	getEventAds();          
        }
    };   

    /**
     * Runs on the UI thread after the timer task has filled edLister. With a null or empty ad
     * list the brand image is left untouched and gets no click handler.
     */
    private void getEventAds(){
    	final ArrayList<EventAds> evtads = edLister.getEvtads();
    	if ((evtads != null) && (evtads.size() > 0)){
			ImageView ad = (ImageView)InningsDetailActivity.this.findViewById(R.id.brand_title);
			// One ad is drawn at random on each call; with three ads, nextInt(3) gives index 0, 1
			// or 2.
			final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageLoader.getInstance().load(ad,("http://"+shownAd.getUrl()),true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// ACTION_VIEW with an http Uri hands the link to whichever installed app
					// handles web links.
					Intent adIntent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://"+shownAd.getAdurl()));
					startActivity(adIntent);					
				}
			});
    	}
    }
    
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
 
        super.onCreate(savedInstanceState);

 		// One analytics session per activity instance, closed by stopSession in onDestroy; every
 		// trackPageView below relies on it being started here.
 		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);

        // The second setContentView replaces the first, so every view looked up below comes from
        // innings_card.
        setContentView(R.layout.playergridview); 
        setContentView(R.layout.innings_card);
        ImageButton bat_button = (ImageButton) findViewById(R.id.bat_card);
        ImageButton bwl_button = (ImageButton) findViewById(R.id.bwl_card);
        ImageButton fow_button = (ImageButton) findViewById(R.id.fow_card);
        ImageButton psp_button = (ImageButton) findViewById(R.id.psp_card);
        ImageButton bbb_button = (ImageButton) findViewById(R.id.bbb_card);

        // The card buttons start disabled. setupToolBarButtons enables them once their listeners
        // exist and currMatch has a match id.
        bat_button.setEnabled(false);
        bwl_button.setEnabled(false);
        fow_button.setEnabled(false);
        psp_button.setEnabled(false);
        bbb_button.setEnabled(false);
        
        
        // Each key defaults to true, so the first key that is missing or true wins. With
        // bgcolorBlueMode stored false and bgcolorRedMode absent, red is used; black needs all
        // three stored false.
        SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
        ViewGroup ing_card = (ViewGroup)findViewById(R.id.ing_card);
        if(spref.getBoolean("bgcolorBlueMode", true)){
        	ing_card.setBackgroundResource(R.drawable.bg_blue_flame);
        }else if(spref.getBoolean("bgcolorRedMode", true)){
        	ing_card.setBackgroundResource(R.drawable.bg_red_flame);
        }else if(spref.getBoolean("bgcolorGreenMode", true)){
        	ing_card.setBackgroundResource(R.drawable.bg_green_flame);
        }else {
        	ing_card.setBackgroundResource(R.drawable.bg_black_flame);
        }
        
    	// Created before either loader gets this activity, so the map already exists when they are
    	// constructed.
    	extras = new HashMap<String, Object>();
    	mInningsView = new MatchInninger(this);
    	
    	// The intent must carry currMatch and sel_inn_no, because innNo is dereferenced below
    	// without a null check; sel_inn_type may be absent.
    	currMatch = (Match)getIntent().getSerializableExtra("currMatch");           
        innNo = getIntent().getExtras().getString("sel_inn_no");
        innType = getIntent().getExtras().getString("sel_inn_type");
        // The tests run in order, so innNo "B1" with innType "A2" still picks team A.
        if (   (innNo.equals("A1")) || (innNo.equals("A2")) || ((innType != null) && innType.equals("A2")) ){
        	teamID = currMatch.getTeamA().getTeamId();
        }else if ((innNo.equals("B1")) || (innNo.equals("B2")) ||((innType != null) && innType.equals("B2")) ){
        	teamID = currMatch.getTeamB().getTeamId();
        } 
        this.eventId = currMatch.getEvent().getEventId();
        
		
		// load the event ads in the background, then show them on the UI thread
		new Timer().schedule(new TimerTask(){
			@Override
			public void run() {
				// This runs on the Timer's own thread with no delay, so refreshBrandAds stays off
				// the UI thread; the result is handed over by posting mFilterEventAds.
				edLister = new EventAdLister(null);
				edLister.refreshBrandAds(currMatch.getEvent().getEventId());
				 System.out.println("hadled");
		           mHandler.post(mFilterEventAds);
				}
		}, 0L);      
		
        // Same team rule as teamID above: the team named by the code bats and the other side
        // bowls.
        if (   (innNo.equals("A1")) || (innNo.equals("A2")) || ((innType != null) && innType.equals("A2")) ){
        	TeamBat = currMatch.getTeamA().getTeamId();
        	TeamBwl = currMatch.getTeamB().getTeamId();
        }else if ((innNo.equals("B1")) || (innNo.equals("B2")) ||((innType != null) && innType.equals("B2")) ){
        	TeamBat = currMatch.getTeamB().getTeamId();
        	TeamBwl = currMatch.getTeamA().getTeamId();
        } 
        // No filter category is set until the batter or bowler button is pressed.
        plyType = "";
        // Starts the innings load. Its result is read back from extras "matche" in
        // updateResultsInUi, which activityDone posts.
        fetchMatchDetails(currMatch.getMatchId(), innNo, eventId, currMatch.getStatus());
        
     // pLister has to exist before fetchPlayers runs. The batter filter later sends the same "BT"
     // code with the batting side's team id.
     pLister = new BBPlayerLister(this);
     fetchPlayers(eventId,teamID,currMatch.getMatchId(),"BT");
     
     // Runs last because the listeners use innNo, TeamBat and currMatch, all set above.
     setupToolBarButtons();
     
	}//end of OneCreate
    
    /**
     * All four query fields on the shared pLister are set before refreshData, so each call fully
     * replaces the previous query.
     */
    private void fetchPlayers(String evtId, String evtTeamId,String MchID, String PlyTyp){
    	pLister.setEventId(evtId);
        pLister.setEventTeamId(evtTeamId);
        pLister.setMatchId(MchID);
        pLister.setPlyType(PlyTyp);
        pLister.refreshData();
    }
    
    /**
     * innType is re-read because the card buttons rewrite sel_inn_type; a non-null type such as
     * "FOW_B1" is passed to the header instead of innNo.
     */
    public void updateInningsHeader(){
    	String innings = innNo;
    	innType = getIntent().getExtras().getString("sel_inn_type");
    	if (innType != null)
    		innings = innType;
    	
    	mHeader.load_inngsHeader(this,currMatch, innings);
        // A missing "players" key gives null, which PlayersAdapter counts as zero items.
        players = (ArrayList<Player>)extras.get("players");
        GridView gridview = (GridView) findViewById(R.id.plyrs_grid_view);
        // A fresh adapter on each call makes the grid re-read the players field.
        gridview.setAdapter(new PlayersAdapter(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                BBPlayerView playerView = (BBPlayerView)v;
            	// The player's name goes under intent extra "0" and the display name under ""; the
            	// filter buttons later read these as pid and label.
            	getIntent().putExtra("0",playerView.getmPlayer().getName());
            	getIntent().putExtra("",playerView.getmPlayer().getDisplayName());
                SelPlyrName = playerView.getmPlayer().getDisplayName().toString();
            	try{
                    TextView BBFilter_MSg = (TextView) findViewById(R.id.bbfiltermsg);
                    BBFilter_MSg.setText("Player - "+SelPlyrName + " - Select A or 4 or 6 or W to filter");                    
            	}
            	catch(Exception e){
            		// If the message view cannot be set, the exception text is kept in place of
            		// the name.
            		SelPlyrName = e.toString();
            	}
            	
            }
        });
        
        // The small progress bar, the view with id android.R.attr.theme, is hidden once the grid
        // is built.
        ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
        progress_small.setVisibility(View.INVISIBLE);
    	
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    }
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop the tracker when it is no longer needed.
		tracker.stopSession();
	}
	
	/**
	 * The innings code is not passed on: the loader gets the match id, event id and status, and
	 * refreshData then starts it.
	 */
	public void fetchMatchDetails(String mchId, String innNo, String eventId, String matchStatus){
		mInningsView.setMatchId(mchId);
		mInningsView.setEventId(eventId);
		mInningsView.setMatchStatus(matchStatus);
		mInningsView.refreshData();
        
	}

    /**
     * Runs on the UI thread through mUpdateResults. currMatch takes the value of extras "matche"
     * even when it is null, and in that case, or when it has no match id, nothing on screen
     * changes.
     */
    private void updateResultsInUi() {
    	currMatch = (Match) extras.get("matche");
    	if ((currMatch == null) || (currMatch.getMatchId() == null )){

    	}
    	
    	else{
    		// The header always gets "0" as its live flag on this screen.
    		String liveFlag = "0";
    		String innings = innNo;
    		if (innType!=null)
    			innings = innType;
    		mHeader.load_values(this,currMatch, liveFlag, innings);
        	// The views are looked up here, not in onCreate, and kept in fields that the toolbar
        	// buttons use later.
        	webview = (WebView) this.findViewById(R.id.htmlcard);
        	webview.getSettings().setJavaScriptEnabled(true);
        	webview.setBackgroundColor(Color.TRANSPARENT);
            BBFilterBtns = (RelativeLayout) this.findViewById(R.id.BBFilter);
            BBFilterBtnsDummy = (RelativeLayout) this.findViewById(R.id.BBFilterDummy);
            TextView screencaption = (TextView) this.findViewById(R.id.screencaption);
            PlyrList = (GridView) this.findViewById(R.id.plyrs_grid_view);
            
    		// The match-wide pages are tested first and need only the event and match ids.
    		if (innNo.equals("GLANCE")) {
				tracker.trackPageView("/AtAGlance_android");
				screencaption.setText("At A Glance");
				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_matchaag.html");
	    		
			} else if (innNo.equals("COMP")) {
				tracker.trackPageView("/OverSummary_android");
				screencaption.setText("Over Summary");
				webview.loadUrl("http://app.scorefeed.example/ws/htmOverdetails?mid="+currMatch.getMatchId()+"&rmt=1");
			} else if (innNo.equals("DSUM")) {
				tracker.trackPageView("/DaySummary_android");
				screencaption.setText("Day Summary");
				webview.loadUrl("http://app.scorefeed.example/ws/test_sum?mid="+currMatch.getMatchId()+"&rmt=1");	    		
			} else {//end of DayOver
			
			
			// Order matters: A2 and B2 are tried before B1 and A1, and innType can override innNo,
			// so innNo "A1" with innType "B2" loads team B's second innings. For event E, match M
			// and team T, the file is st_files/E/M/M_T_bats_2.html. A code that matches nothing
			// leaves the WebView as it was.
			if (   (innNo.equals("A2")) || ((innType != null) && innType.equals("A2")) ){
				tracker.trackPageView("/BattingDetailsA2_android");
				screencaption.setText("Batting Figures");
				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bats_2.html");
			}
			else if (   (innNo.equals("B2")) || ((innType != null) && innType.equals("B2")) ){
				tracker.trackPageView("/BattingDetailsB2_android");
				screencaption.setText("Batting Figures");
	
				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bats_2.html");
			}
			else if ((   (innNo.equals("B1"))) || ((innType != null) && innType.equals("B1")) ){
				tracker.trackPageView("/BattingDetailsB_android");
				screencaption.setText("Batting Figures");
	    		
				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bats.html");
			}
			else if ((innNo.equals("A1")) || ((innType != null) && innType.equals("A1")) ){
				tracker.trackPageView("/BattingDetailsA_android");
				screencaption.setText("Batting Figures");
	    		
				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bats.html");
			}
    		}//end of non-dayover innings
    	}
    }		

	/**
	 * Wires every toolbar button; onCreate runs it once.
	 */
	private void setupToolBarButtons() {
        ImageButton BBA_button = (ImageButton) this.findViewById(R.id.allInfo_Btn);
        ImageButton BB6_button = (ImageButton) this.findViewById(R.id.all6_Btn);
        ImageButton BB4_button = (ImageButton) this.findViewById(R.id.all4_Btn);
        ImageButton BBW_button = (ImageButton) this.findViewById(R.id.allw_Btn);
        ImageButton BBBat_button = (ImageButton) this.findViewById(R.id.bats_Btn);
        ImageButton BBBwl_button = (ImageButton) this.findViewById(R.id.bwl_Btn);
        ImageButton BBX_button = (ImageButton) this.findViewById(R.id.nofilter_Btn);
        
        TextView BBFilter_MSg = (TextView) this.findViewById(R.id.bbfiltermsg);
	    TextView screencaption = (TextView) this.findViewById(R.id.screencaption);
        
        // Transparent backgrounds let the filter icons show without a button frame.
        BBA_button.setBackgroundColor(Color.TRANSPARENT);
        BB6_button.setBackgroundColor(Color.TRANSPARENT);
        BB4_button.setBackgroundColor(Color.TRANSPARENT);
        BBW_button.setBackgroundColor(Color.TRANSPARENT);
        BBBat_button.setBackgroundColor(Color.TRANSPARENT);
        BBBwl_button.setBackgroundColor(Color.TRANSPARENT);
        BBX_button.setBackgroundColor(Color.TRANSPARENT);
        
         
                
        ImageButton bat_button = (ImageButton) findViewById(R.id.bat_card);
        ImageButton bwl_button = (ImageButton) findViewById(R.id.bwl_card);
        ImageButton fow_button = (ImageButton) findViewById(R.id.fow_card);
        ImageButton psp_button = (ImageButton) findViewById(R.id.psp_card);
        ImageButton bbb_button = (ImageButton) findViewById(R.id.bbb_card);
        
        // The progress bar starts hidden, and each card click shows it again.
        final ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
        progress_small.setVisibility(View.INVISIBLE);
        webview = (WebView) this.findViewById(R.id.htmlcard);
    	webview.getSettings().setJavaScriptEnabled(true);    	
    	webview.setBackgroundColor(Color.TRANSPARENT);

    	// Match-wide pages hide the five card buttons and attach no listeners, so the buttons also
    	// stay disabled.
    	if (innNo.equals("GLANCE") || innNo.equals("COMP") || innNo.equals("DSUM")){
    		bat_button.setVisibility(View.INVISIBLE);
            bwl_button.setVisibility(View.INVISIBLE);
            fow_button.setVisibility(View.INVISIBLE);
            psp_button.setVisibility(View.INVISIBLE);
            bbb_button.setVisibility(View.INVISIBLE);
    		
    	}
    	else {
    	// From here on, currMatch must be non-null because its event and match ids are read.
    	eventId= this.currMatch.getEvent().getEventId();
        matchId= this.currMatch.getMatchId();

        // Batting card. Every card button follows one pattern: pick the file by innNo prefix,
        // rewrite sel_inn_type and sel_inn_no, then post mUpdateHeader so the header shows the new
        // type.
        bat_button.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View arg0) {
	        	tracker.trackPageView("/BattingDetails_android");
	        	
	            ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
	            progress_small.setVisibility(View.VISIBLE);
		        // Filter rows are hidden while a card shows.
		        if (BBFilterBtns != null)
		        	BBFilterBtns.setVisibility(View.GONE);
		        if (BBFilterBtnsDummy != null)
		        	BBFilterBtnsDummy.setVisibility(1);
		        screencaption.setText("Batting Figure");	            	        	
	        	String mchId = getIntent().getExtras().getString("sel_match_id");
    			// currMatch is reloaded by sel_match_id only when it is null; the bowling button
    			// reloads it every time.
    			if (currMatch == null){
        			currMatch = MatchLister.getMatchWithId(mchId);	            					
    			}
	            
	        	// startsWith matches on the first two characters of the code; a code outside A1,
	        	// B1, A2 and B2 loads nothing.
	        	if (innNo !=null){
	        		if (innNo.startsWith("A1")){
		        		webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bats.html");
                        // Writing the plain code as sel_inn_type makes updateInningsHeader show
                        // the batting innings again after another card.
                        getIntent().putExtra("sel_inn_type", "A1");
                        getIntent().putExtra("sel_inn_no", "A1");
		        		mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B1")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bats.html");
                        getIntent().putExtra("sel_inn_type", "B1");
                        getIntent().putExtra("sel_inn_no", "B1");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("A2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bats_2.html");		        		
                        getIntent().putExtra("sel_inn_type", "A2");
                        getIntent().putExtra("sel_inn_no", "A2");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	{
	        			if (innNo.startsWith("B2")){
	        				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bats_2.html");		        		
                            getIntent().putExtra("sel_inn_type", "B2");
                            getIntent().putExtra("sel_inn_no", "B2");
    	        			mHandler.post(mUpdateHeader);		        		
	        			}
	        		}
	        	}
	        	
	            } });//end of batListener
	        
	        // The bowling card loads the fielding side's file: innings A1 loads team B's _bwls
	        // page, because team B bowls in team A's innings.
	        bwl_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {	
		        	tracker.trackPageView("/BowlingDetails_android");
		            ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		            progress_small.setVisibility(View.VISIBLE);	            	        	
		            screencaption.setText("Bowling Figure");	            	        	
		        	String mchId = getIntent().getExtras().getString("sel_match_id");
        			// Unlike the batting button, this handler always replaces currMatch from
        			// MatchLister.
        			currMatch = MatchLister.getMatchWithId(mchId);	            					

			        if (BBFilterBtns != null)
			        	BBFilterBtns.setVisibility(View.GONE);
			        if (BBFilterBtnsDummy != null)
			        	BBFilterBtnsDummy.setVisibility(1);
		        	if (innNo.startsWith("A1")){
		        		webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bwls.html");
                        // The BWL_ prefix tells the header which card is showing, while sel_inn_no
                        // keeps the plain innings.
                        getIntent().putExtra("sel_inn_type", "BWL_A1");
                        getIntent().putExtra("sel_inn_no", "A1");
		        		mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B1")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bwls.html");
                        getIntent().putExtra("sel_inn_type", "BWL_B1");
                        getIntent().putExtra("sel_inn_no", "B1");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("A2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bwls_2.html");
                        getIntent().putExtra("sel_inn_type", "BWL_A2");
                        getIntent().putExtra("sel_inn_no", "A2");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bwls_2.html");		        		
                        getIntent().putExtra("sel_inn_type", "BWL_B2");
                        getIntent().putExtra("sel_inn_no", "B2");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        	
	            } });
	        
	        // Fall-of-wicket card for the batting team, _fow or _fow_2 by innings, typed FOW_ plus
	        // the code.
	        fow_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/FOW_android");
		            ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		            if(progress_small != null)
		            progress_small.setVisibility(View.VISIBLE);
		        if (BBFilterBtns != null)
		        	BBFilterBtns.setVisibility(View.GONE);
		        if (BBFilterBtnsDummy != null)
		        	BBFilterBtnsDummy.setVisibility(1);
		        screencaption.setText("Fall of Wicket");	            	        	
		        	
		        	
		        	if (innNo.startsWith("A1")){
		        		webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_fow.html");
                        getIntent().putExtra("sel_inn_type", "FOW_A1");
                        getIntent().putExtra("sel_inn_no", "A1");
		        		mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B1")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_fow.html");
                        getIntent().putExtra("sel_inn_type", "FOW_B1");
                        getIntent().putExtra("sel_inn_no", "B1");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("A2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_fow_2.html");		        		
                        getIntent().putExtra("sel_inn_type", "FOW_A2");
                        getIntent().putExtra("sel_inn_no", "A2");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_fow_2.html");		        		
                        getIntent().putExtra("sel_inn_type", "FOW_B2");
                        getIntent().putExtra("sel_inn_no", "B2");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        	
	            } });

	        // Partnership card for the batting team, _pshp or _pshp_2, typed PSP_ plus the code.
	        psp_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/Partnership_android");
		            ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		            progress_small.setVisibility(View.VISIBLE);	
		        if (BBFilterBtns != null)
		        	BBFilterBtns.setVisibility(View.GONE);
		        if (BBFilterBtnsDummy != null)
		        	BBFilterBtnsDummy.setVisibility(1);
		        screencaption.setText("Partnership");	            	        	
		        	
		        	
		        	if (innNo.startsWith("A1")){
		        		webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_pshp.html");
                        getIntent().putExtra("sel_inn_type", "PSP_A1");
                        getIntent().putExtra("sel_inn_no", "A1");
		        		mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B1")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_pshp.html");
                        getIntent().putExtra("sel_inn_type", "PSP_B1");
                        getIntent().putExtra("sel_inn_no", "B1");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("A2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_pshp_2.html");		        		
						getIntent().putExtra("sel_inn_type", "PSP_A2");
						getIntent().putExtra("sel_inn_no", "A2");
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        		else	if (innNo.startsWith("B2")){
	        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_pshp_2.html");		        		
                        getIntent().putExtra("sel_inn_type", "PSP_B2");
                        getIntent().putExtra("sel_inn_no", "B2");
	        			
	        			mHandler.post(mUpdateHeader);		        		
	        		}
	        	
	            } });

	        // Ball-by-ball card for the batting team, typed BBB_ plus the code. The whole handler
	        // does nothing when currMatch or its event is missing.
	        bbb_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {	        	
			        if (currMatch != null && currMatch.getEvent() != null){
		        	tracker.trackPageView("/BallByBall_android");
		            // The filter progress bar, the view with id android.R.attr.icon, is hidden
		            // when the card reloads.
		            ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
		            if (progress_small_bb != null)
		            	progress_small_bb.setVisibility(View.GONE);
		            ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		            progress_small.setVisibility(View.VISIBLE);	
			        if (BBFilterBtns != null)
			        	BBFilterBtns.setVisibility(View.GONE);
			        if (BBFilterBtnsDummy != null)
			        	BBFilterBtnsDummy.setVisibility(1);
	            screencaption.setText("Ball by Ball");	            	        	
	        	if (innNo.startsWith("A1")){
	        		webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bbb.html");
                    getIntent().putExtra("sel_inn_type", "BBB_A1");
                    getIntent().putExtra("sel_inn_no", "A1");
	        		mHandler.post(mUpdateHeader);		        		
        		}
        		else	if (innNo.startsWith("B1")){
        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bbb.html");
	        		
                    getIntent().putExtra("sel_inn_type", "BBB_B1");
                    getIntent().putExtra("sel_inn_no", "B1");
        			mHandler.post(mUpdateHeader);		        		
        		}else	if (innNo.startsWith("A2")){
        			webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamA().getTeamId()+"_bbb_2.html");		        		
                    getIntent().putExtra("sel_inn_type", "BBB_A2");
                    getIntent().putExtra("sel_inn_no", "A2");
        			mHandler.post(mUpdateHeader);		        		
        		}
        		else	{
        			if (innNo.startsWith("B2")){
        				webview.loadUrl("http://sc.scorefeed.example/st_files/"+currMatch.getEvent().getEventId()+"/"+currMatch.getMatchId()+"/"+currMatch.getMatchId()+"_"+currMatch.getTeamB().getTeamId()+"_bbb_2.html");		        		
                        getIntent().putExtra("sel_inn_type", "BBB_B2");
                        getIntent().putExtra("sel_inn_no", "B2");
	        			mHandler.post(mUpdateHeader);		        		
    	        		}
        		}


	            } } });	//end of all ball by ball listener       
	        
	        		// All-balls filter. The filter handlers share one URL scheme: plrbbb with an
	        		// optional part, then mid, evtmid set to TeamBat, ing, rmt=1, and pid with cat
	        		// when a player is chosen.
	        		BBA_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
		            progress_small_bb.setVisibility(View.VISIBLE);
		            webview.setVisibility(View.VISIBLE);
		            // The grid is swapped out for the WebView that shows the result.
		            PlyrList.setVisibility(View.GONE);
		        	
		            
		            
		            // ing is 2 only for codes starting A2 or B2; every other code, GLANCE
		            // included, sends 1.
		            int inng =  1;
		    		if ( innNo.startsWith("A1") || innNo.startsWith("B1")){
		    			inng =  1;
		    		}
		    		else if ( innNo.startsWith("A2") || innNo.startsWith("B2")){
		    			inng =  2;
		    		}
		            
		    		// Reads the selection stored by the grid's item click; an unset display name
		    		// is shown as empty.
		    		SelPlyr = getIntent().getExtras().getString("0");
		    		SelPlyrName = getIntent().getExtras().getString("");
		    		
		    		if (SelPlyrName == null)
		    			SelPlyrName = ""; 
		    		
		            BBFilter_MSg.setText("BB Filter : No Filter Selected - "+SelPlyrName);
			        // Example: match M, TeamBat T, innNo B2 and no player give
			        // .../plrbbb?mid=M&evtmid=T&ing=2&rmt=1&cat=bat.
			        StringBuffer text = new StringBuffer(384);
	        		text.append("http://app.scorefeed.example/ws");
	        		text.append("/plrbbb?mid=");
			        text.append(currMatch.getMatchId());
        	        text.append("&evtmid=");
        	        text.append(TeamBat);
           	        text.append("&ing=");
           	        text.append(inng).append("&rmt=1");
           	        
           	        // With a player under extra "0", pid is added and cat follows plyType: cat=bat
           	        // after the batter button, cat=bwl after the bowler button or when no category
           	        // is chosen.
           	        if (SelPlyr != "0" && SelPlyr != null){
               			text.append("&pid=");
               			text.append(SelPlyr);
               			if (plyType == "BAT")
                   	        text.append("&cat=bat");
                   		else                       	        
                   	        text.append("&cat=bwl");
           	        }
	               else
           	        text.append("&cat=bat");
           	        
           	        progress_small_bb.setVisibility(View.GONE);
        	        // The cache is cleared so the filtered page is fetched again and not served
        	        // from an earlier load.
        	        webview.clearCache(true);
        	        webview.loadUrl(text.toString());
		            webview.setVisibility(1);

	            } });	//end of all Balls Listener
	        
	        		// Sixes filter, the same URL plus part=6; here SelPlyr is read after the label
	        		// is set.
	        		BB6_button.setOnClickListener(new View.OnClickListener() {
			        public void onClick(View arg0) {
			        	tracker.trackPageView("/BallByBallFilter_Six_android");
			            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
			            progress_small_bb.setVisibility(View.VISIBLE);
			            webview.setVisibility(View.VISIBLE);
			    		SelPlyrName = getIntent().getExtras().getString("");
			    		
			    		if (SelPlyrName == null)
			    			SelPlyrName = "";
			    		
			            BBFilter_MSg.setText("BB Filter : All Sixes - "+SelPlyrName);
		    			
			            PlyrList.setVisibility(View.GONE);
	
			            int inng =  1;
			    		if ( innNo.startsWith("A1") || innNo.startsWith("B1")){
			    			inng =  1;
			    		}
			    		else if ( innNo.startsWith("A2") || innNo.startsWith("B2")){
			    			inng =  2;
			    		}
	
			    		
			    		
			    		SelPlyr = getIntent().getExtras().getString("0");


				        StringBuffer text = new StringBuffer(384);
	        	        text.append("http://app.scorefeed.example/ws");
	        	        // For player P with plyType "BAT" in innings 1, this yields
	        	        // ...plrbbb?part=6&mid=M&evtmid=T&ing=1&rmt=1&pid=P&cat=bat.
	        	        text.append("/plrbbb?part=6&mid=");
	        	        text.append(currMatch.getMatchId());
	        	        text.append("&evtmid=");
	        	        text.append(TeamBat);
		                text.append("&ing=");
		                text.append(inng).append("&rmt=1");
            	        if (SelPlyr != "0" && SelPlyr != null){
                   			text.append("&pid=");
    	        	        text.append(SelPlyr);
                   			if (plyType == "BAT")
                	        text.append("&cat=bat");
                   		else                       	        
                   	        text.append("&cat=bwl");
            	        }
		               else
            	        text.append("&cat=bat");
	        	        webview.clearCache(true);
	        	        webview.loadUrl(text.toString());
			            webview.setVisibility(1);
			            progress_small_bb.setVisibility(View.INVISIBLE);

		            } });
	        
	        		// Fours filter, part=4, otherwise built like the sixes filter.
	        		BB4_button.setOnClickListener(new View.OnClickListener() {
				        public void onClick(View arg0) {
				        	tracker.trackPageView("/BallByBallFilter_Four_android");
				            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
				            progress_small_bb.setVisibility(View.VISIBLE);	
				            
				            webview.setVisibility(View.VISIBLE);
			    		
				    		SelPlyr = getIntent().getExtras().getString("0");
				    		SelPlyrName = getIntent().getExtras().getString("");
				    		if (SelPlyrName == null)
				    			SelPlyrName = ""; 
				    		
				            BBFilter_MSg.setText("BB Filter : All Fours - "+SelPlyrName);
				            
				            
				            
				            PlyrList.setVisibility(View.GONE);

				            int inng =  1;
				    		if ( innNo.startsWith("A1") || innNo.startsWith("B1")){
				    			inng =  1;
				    		}
				    		else if ( innNo.startsWith("A2") || innNo.startsWith("B2")){
				    			inng =  2;
				    		}
				            
				    		

			                StringBuffer text = new StringBuffer(384);
					        text.append("http://app.scorefeed.example/ws");
	            	        text.append("/plrbbb?part=4&mid=");
					        text.append(currMatch.getMatchId());
	            	        text.append("&evtmid=");
	            	        text.append(TeamBat);
		                    text.append("&ing=");
		                    text.append(inng).append("&rmt=1");
			    		
	            	        if (SelPlyr != "0" && SelPlyr != null){
	                   			text.append("&pid=");
	                   			text.append(SelPlyr);
	                   			if (plyType == "BAT")
	                    	        text.append("&cat=bat");
	                       		else                       	        
	                       	        text.append("&cat=bwl");
	                	        }
	    	                   else
	                	        text.append("&cat=bat");
				            
	    	                webview.clearCache(true);
        	        webview.loadUrl(text.toString());
		            webview.setVisibility(1);
			            progress_small_bb.setVisibility(View.INVISIBLE);

			            } });//end of four Listener
	        
	        		// Wickets filter, part=w, otherwise built like the sixes filter.
	        		BBW_button.setOnClickListener(new View.OnClickListener() {
				        public void onClick(View arg0) {
				        	tracker.trackPageView("/BallByBallFilter_Wicket_android");
				            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
				            progress_small_bb.setVisibility(View.VISIBLE);
				            webview.setVisibility(View.VISIBLE);
				    		SelPlyr = getIntent().getExtras().getString("0");
				    		SelPlyrName = getIntent().getExtras().getString("");
				    		if (SelPlyrName == null)
				    			SelPlyrName = "";
				    		
				            BBFilter_MSg.setText("BB Filter : All Wickets - "+SelPlyrName);
				            
				            
				            
				            PlyrList.setVisibility(View.GONE);

				            int inng =  1;
				    		if ( innNo.startsWith("A1") || innNo.startsWith("B1")){
				    			inng =  1;
				    		}
				    		else if ( innNo.startsWith("A2") || innNo.startsWith("B2")){
				    			inng =  2;
				    		}

			                StringBuffer text = new StringBuffer(384);
            	        text.append("http://app.scorefeed.example/ws");
            	        text.append("/plrbbb?part=w&mid=");
            	        text.append(currMatch.getMatchId());
            	        text.append("&evtmid=");
            	        text.append(TeamBat);
            	        
	                    text.append("&ing=");
	                    text.append(inng).append("&rmt=1");
                   	        
	            	        if (SelPlyr != "0" && SelPlyr != null){
	                   			text.append("&pid=");
	                   			text.append(SelPlyr);
	                   			if (plyType == "BAT")
	                    	        text.append("&cat=bat");
	                       		else                       	        
	                       	        text.append("&cat=bwl");
	                	        }
	    	                   else
	                	        text.append("&cat=bat");


	    	                webview.clearCache(true);
        	        webview.loadUrl(text.toString());
		            webview.setVisibility(1);
			            progress_small_bb.setVisibility(View.INVISIBLE);

			            } });//end of wicket Listener
	        
	        // The batter filter shows the player grid instead of a page: it clears the list, asks
	        // pLister for the batting side's players and schedules the grid rebuild.
	        BBBat_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/BallByBallFilter_Batter_android");
		        	//Get Players
		            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
		            progress_small_bb.setVisibility(View.VISIBLE);
		            // PlyrList is used before the lookup on the next line, so updateResultsInUi
		            // must already have set it.
		            PlyrList.setVisibility(View.VISIBLE);
		            PlyrList = (GridView) findViewById(R.id.plyrs_grid_view);
		            // The list is cleared in place and replaced when updateInningsHeader runs.
		            if (players != null) players.clear();
		        	
		    		// Recorded so that later filter clicks send cat=bat along with the chosen
		    		// player.
		    		plyType = "BAT";

		    		BBFilter_MSg.setText("Filter by Batter");
		            final  ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		            progress_small.setVisibility(View.VISIBLE);	
		    		
		    		
		            String tID = new String();
		        	String mchId = getIntent().getExtras().getString("sel_match_id");
		        		
		        	eventId = currMatch.getEvent().getEventId();
		            
		    		// The batter list is for the batting side: team A for innNo A1 or A2 or type A2,
		    		// team B for B1 or B2. tID stays empty otherwise.
		    		if (   (innNo.equals("A1")) || (innNo.equals("A2")) || ((innType != null) && innType.equals("A2")) ){
		    			tID = currMatch.getTeamA().getTeamId();
		    			
		        	}else if ((innNo.equals("B1")) || (innNo.equals("B2")) || ((innType != null) && innType.equals("B2"))){
		    			tID = currMatch.getTeamB().getTeamId();
		        	}  
		    		// The match id comes from the intent's sel_match_id, not from currMatch.
		    		fetchPlayers(eventId,tID,mchId,"BT");
		    		
		    		// The refresh is given four seconds to fill "players" before updateInningsHeader
		    		// rebuilds the grid from it; the UI thread does not wait for it.
		    		mHandler.postDelayed(mUpdateHeader, 4000);

		            webview.clearCache(true);
	                
	                PlyrList.setVisibility(1);
   			        
		            progress_small_bb.setVisibility(View.INVISIBLE);

            } });//end of bat Listener

	        // The bowler filter mirrors the batter one with the sides swapped and sends "BW"
	        // instead of "BT".
	        BBBwl_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/BallByBallFilter_Bowler_android");
		        	//Get Players
		            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
		            progress_small_bb.setVisibility(View.VISIBLE);	
		            PlyrList.setVisibility(View.VISIBLE);  
		            PlyrList = (GridView) findViewById(R.id.plyrs_grid_view);
		    		plyType = "BWL";

		    		BBFilter_MSg.setText("Filter by Bowler");

		            final  ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		            progress_small.setVisibility(View.VISIBLE);	
		    		if (players != null) players.clear();

		            String tID = new String();
		        	String mchId = getIntent().getExtras().getString("sel_match_id");
		        		
		        	eventId = currMatch.getEvent().getEventId();
		            
		    		// Team B bowls in team A's innings, so innings A1 or A2 lists team B's
		    		// players.
		    		if (   (innNo.equals("A1")) || (innNo.equals("A2")) || ((innType != null) && innType.equals("A2")) ){
		    			tID = currMatch.getTeamB().getTeamId();
		    			
		        	}else if ((innNo.equals("B1")) || (innNo.equals("B2")) || ((innType != null) && innType.equals("B2"))){
		    			tID = currMatch.getTeamA().getTeamId();
		        	}  
		    		fetchPlayers(eventId,tID,mchId,"BW");
		    		
		    		// Same four-second wait as the batter filter before the grid is rebuilt from
		    		// "players".
		    		mHandler.postDelayed(mUpdateHeader, 4000);

		            webview.clearCache(true);
	                
	                PlyrList.setVisibility(1);

		            progress_small_bb.setVisibility(View.INVISIBLE);


		            } });//end of bowler Listener

	        
	        // Clears the selection (extra "0" becomes "0" and "" becomes empty), then loads all
	        // balls of the innings with no part or pid.
	        BBX_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		            final ProgressBar progress_small_bb = (ProgressBar) findViewById(android.R.attr.icon);
		            progress_small_bb.setVisibility(View.VISIBLE);	
		            webview.setVisibility(View.VISIBLE);
		    		// "0" is the value the other filters compare against to leave out pid.
		    		getIntent().putExtra("0","0");
		    		getIntent().putExtra("","");
		            BBFilter_MSg.setText("BB Filter : No Filter Selected");
		            
		            PlyrList.setVisibility(View.GONE);

		            int inng =  1;
		    		if ( innNo.startsWith("A1") || innNo.startsWith("B1")){
		    			inng =  1;
		    		}
		    		else if ( innNo.startsWith("A2") || innNo.startsWith("B2")){
		    			inng =  2;
		    		}
		            
			        StringBuffer text = new StringBuffer(384);
        	        text.append("http://app.scorefeed.example/ws");
        	        // Like the other filters with no player chosen, evtmid is the batting side and cat=bat.
        	        text.append("/plrbbb?&mid=");
        	        text.append(currMatch.getMatchId());
            	        text.append("&evtmid=");
            	        text.append(TeamBat);
            	        text.append("&cat=bat&ing=");
                        // Example: match M, TeamBat T and innNo A2 give
                        // .../plrbbb?&mid=M&evtmid=T&cat=bat&ing=2&rmt=1.
                        text.append(inng).append("&rmt=1");

	    	                webview.clearCache(true);
        	        webview.loadUrl(text.toString());
		            webview.setVisibility(1);
			            progress_small_bb.setVisibility(View.INVISIBLE);
			            } });//end of all balls
    
	        
	        // The card buttons are enabled only once their listeners exist and currMatch has a
	        // match id; otherwise they stay disabled from onCreate.
	        if (currMatch != null && currMatch.getMatchId() != null) {
		        	bat_button.setEnabled(true);
		        	bwl_button.setEnabled(true);
			        fow_button.setEnabled(true);
			        psp_button.setEnabled(true);
			        bbb_button.setEnabled(true);
	        }//end of activating bat,bwl,fow,psp and bbb buttons
    	}	//end of innNo is GLANCE etc.       
	        		 	       
	 	    }

	/**
	 * An aborted load changes nothing, so the progress bar stays as it was.
	 */
	public void activityAborted() {
		
	}

	/**
	 * Posting moves updateResultsInUi onto the UI thread, whichever thread calls this.
	 */
	public void activityDone() {
		mHandler.post(mUpdateResults);
	}

	/**
	 * Touches the progress bar directly, so it has to be called on the UI thread.
	 */
	public void activityStarted() {
		final ProgressBar progress_small = (ProgressBar) findViewById(android.R.attr.theme);
		progress_small.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The same map instance is returned each time, so the loaders and this activity see each
	 * other's writes.
	 */
	public HashMap<String,Object>getActivityExtras(){
		return extras;
	}

	public String getInnNo() {
		return innNo;
	}

	/**
	 * Changes only the field; intent extras and views are left as they are.
	 */
	public void setInnNo(String innNo) {
		this.innNo = innNo;
	}

	public Match getCurrMatch() {
		return currMatch;
	}

	/**
	 * updateResultsInUi overwrites this again with extras "matche".
	 */
	public void setCurrMatch(Match currMatch) {
		this.currMatch = currMatch;
	}
	
	/**
	 * Builds an empty XHTML page with zero margins and a transparent body.
	 */
	private String generateDummyHtmlContent(){
		StringBuffer htm = new StringBuffer("<!DOCTYPE html PUBLIC '_//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1_transitional.dtd'>");
		htm.append("<html xmlns='http://www.w3.org/1999/xhtml' xml:lang='en' lang='en'>");
		htm.append("<head><meta http_equiv='content_type' content='text/html;charset=utf_8' />");
		htm.append("<style> * {padding:0; margin:0} </style></head><body style='background-color:transparent; text-align:center;'>");
		htm.append("</body></html>");
		return htm.toString();
		
	}
	
    /**
     * An inner class, so it reads the activity's current players field on every call.
     */
    public class PlayersAdapter extends BaseAdapter implements Adapter {
        private Context mContext;

        public PlayersAdapter(Context c) {
            mContext = c;
        }

        /**
         * A null players list counts as zero items.
         */
        public int getCount() {
            return players == null ? 0 : players.size();
        }

        public Object getItem(int position) {
            return players.get(position);
        }

        /**
         * Every item reports id 0.
         */
        public long getItemId(int position) {
            return 0;
        }

        // create a new player view for each item referenced by the Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view shows the player it was built with, so a recycled view is kept only when it
            // already shows players.get(position).
            BBPlayerView playerView = new BBPlayerView(mContext,null);

            if (convertView == null || ((BBPlayerView) convertView).getmPlayer() != players.get(position)) {
            	playerView = new BBPlayerView(mContext, players.get(position));
            	// New views get a fixed cell of 100 by 100 pixels with 2 pixels of padding.
            	playerView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
            	playerView.setPadding(2, 2, 2, 2);
            } else {
            	playerView = (BBPlayerView) convertView;
            }
            return playerView;
        }
    }

}
