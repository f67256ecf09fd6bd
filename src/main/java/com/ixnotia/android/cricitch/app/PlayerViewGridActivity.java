/*
 * Lists the players of one team in a cricket event as a grid and opens the detail screen for a
 * tapped player. onCreate starts a PlayerLister with the event and team ids from the intent,
 * passing this activity as its CricitchViewDelegate; activityDone posts updateResultsInUi to the
 * UI thread through mHandler. That method fills the header and subtitle, binds the players list
 * taken from the extras map to PlayersAdapter, and then fetches ads for the event on a Timer
 * thread, which mFilterEventAds shows.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.customviews.PlayerView;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.helper.PlayerLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerViewGridActivity extends Activity implements
		CricitchViewDelegate {

	
	private CricEvent currEvent;
    private EventHeader eHeader = new EventHeader();
    private EventAdLister edLister;
    public PlayerLister pLister;
    /**
     * Exposed through getActivityExtras; updateResultsInUi expects an ArrayList of Player under
     * the key players, and the adapter's getCount needs it non-null.
     */
    private HashMap<String, Object> extras;
    private ArrayList<Player> players;
    
    
	private GoogleAnalyticsTracker tracker;
	
	@SuppressWarnings("unchecked")
	@Override
	public HashMap<String, Object> getActivityExtras() {
		return extras;
	}

	@Override
	public void activityAborted() {

	}

	@Override
	public void activityDone() {
		   
          // Posting moves the UI update onto the handler's thread, the UI thread, whatever thread
          // calls activityDone.
          mHandler.post(mUpdateResults);
      
	}

	@Override
	public void activityStarted() {

	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		tracker  = GoogleAnalyticsTracker.getInstance();
	    tracker.startNewSession("UA-0000000-0", 20, this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playergridview);
		
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup player_grid_view = (ViewGroup)findViewById(R.id.player_grid_view);
		// Each flag defaults to true, so blue wins unless bgcolorBlueMode is stored false, and
		// black appears only when all three are stored false.
		if(spref.getBoolean("bgcolorBlueMode", true)){
			player_grid_view.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if(spref.getBoolean("bgcolorRedMode", true)){
			player_grid_view.setBackgroundResource(R.drawable.bg_red_flame);
		}else if(spref.getBoolean("bgcolorGreenMode", true)){
			player_grid_view.setBackgroundResource(R.drawable.bg_green_flame);
		}else{
			player_grid_view.setBackgroundResource(R.drawable.bg_black_flame);
		}
		
		String evtId =getIntent().getExtras().getString("sel_event_id");
		String evtTeamId =getIntent().getExtras().getString("sel_event_team_id");
		extras= new HashMap<String, Object>();
		pLister= new PlayerLister(this);
		// The grid is not built here; updateResultsInUi runs only once activityDone is called.
		fetchPlayers(evtId,evtTeamId);
		
	}
	private void fetchPlayers(String evtId,String evtTeamId){
		pLister.setEventId(evtId);
		pLister.setEventTeamId(evtTeamId);
		pLister.refreshData();
	}
	@SuppressWarnings("unchecked")
	private void updateResultsInUi() {
		String evtId = getIntent().getExtras().getString("sel_event_id");
		currEvent = EventLister.getEventWithId(evtId);
		if(currEvent!=null){
			eHeader.load_values(this, currEvent);
		}
		TextView player_sub_title = (TextView)findViewById(R.id.player_sub_title);
		String team_sname=getIntent().getExtras().getString("sel_team_sname");
		if(team_sname!=null){
			 player_sub_title.setText("Players ( "+team_sname+" )");
		}else{
			 player_sub_title.setText("All Players");
		}
		// Whatever sits under the key players is cast unchecked; a wrong type surfaces only when
		// the adapter reads items.
		players=(ArrayList<Player>) extras.get("players");
		GridView gridview = (GridView) findViewById(R.id.players_grid_view);
		gridview.setAdapter(new PlayersAdapter(this));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position,
					long id) {
				tracker.trackPageView("/PlayerDetailView_android");
				String eventId =getIntent().getExtras().getString("sel_event_id");
				PlayerView playerView = (PlayerView) v;
				final Intent targetIntent = new Intent(getBaseContext(),PlayerDetailViewGridActivity.class);
				// The id extra carries the player's name, which the detail screen URL-encodes as
				// pid; the player is read from the tapped view because getItemId gives 0 for every
				// row.
				targetIntent.putExtra("sel_teamplayer_id",
						playerView.getmPlayer().getName());
				targetIntent.putExtra("sel_teamplayer_sname",
						playerView.getmPlayer().getShortName());
				targetIntent.putExtra("sel_teamplayer_typ",
						playerView.getmPlayer().getPlayerType());
				targetIntent.putExtra("sel_player_ikn",
						playerView.getmPlayer().getImage());
				targetIntent.putExtra("sel_event_id",
						eventId);				
				// getBaseContext() is not an activity, and starting an activity from a
				// non-activity context requires NEW_TASK.
				targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getBaseContext().startActivity(targetIntent);

			}
		});
		 // Ads are fetched only after the player list arrives, at once on the Timer's thread, and
		 // shown through the handler on the UI thread.
		 new Timer().schedule(new TimerTask() {
	            public void run() { 
	                
	            	edLister= new EventAdLister(null);
	        		// the event's id, as currEvent is null for an event not listed yet
	        		edLister.refreshEventAds(evtId);
	        		 mHandler.post(mFilterEventAds);
	            }
	        }, 0);
		 ProgressBar progress_small= (ProgressBar)findViewById(android.R.attr.label);
		 progress_small.setVisibility(View.INVISIBLE);
	}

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
	public class PlayersAdapter extends BaseAdapter implements Adapter {
		private Context mContext;

		public PlayersAdapter(Context c) {
			mContext = c;
		}

		/**
		 * players must be set before the grid asks for its count; an empty list gives an empty
		 * grid.
		 */
		public int getCount() {
			return players.size();
		}

		public Object getItem(int position) {

			return players.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0, so the id passed to click listeners carries no information.
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			 // A view shows the player it was built for, so a recycled convertView is kept only
			 // when it already shows players.get(position).
			 PlayerView bView = new PlayerView(mContext, null);
		     
			if (convertView == null || ((PlayerView) convertView).getmPlayer() != players.get(position)) {
				bView = new PlayerView(mContext, players.get(position));
				// Fixed 100 by 100 pixel cells with 2 pixels of padding on each side.
				bView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
				bView.setPadding(2, 2, 2, 2);
			} else {
				bView = (PlayerView) convertView;
			}
			return bView;
		}
	}
	private void getEventAds() {
		
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		if(evtads!=null&&evtads.size()>0){
			ImageView ad = (ImageView)findViewById(R.id.ad_image);
			// the click opens the same ad that is shown
			final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
			 ImageLoader.getInstance().load(ad,"http://"+shownAd.getUrl(), true);
			      ad.setClickable(true);
	    	  ad.setOnClickListener(new View.OnClickListener()
	    	    {
	    	      public void onClick(View v)
	    	      {

	    	        Intent adIntent = new Intent(Intent.ACTION_VIEW, 
	    	            Uri.parse("http://"+shownAd.getAdurl()));
	    	        startActivity(adIntent);
	    	      }
	    	    });
	
	}
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop the tracker when it is no longer needed.
        tracker.stopSession();
    }
}
