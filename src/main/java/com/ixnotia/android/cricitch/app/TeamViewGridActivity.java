/*
 * Shows the teams of one event, named by the "sel_event_id" intent extra, in a grid over the
 * themed background, with an ad image. onCreate starts a TeamLister fetch. Progress comes back
 * through the CricitchViewDelegate methods: activityStarted shows a progress bar, and activityDone
 * posts updateResultsInUi to the UI thread through mHandler. updateResultsInUi fills the event
 * header and reads the team list from the extras map under "teams". It then binds the grid and
 * fetches ads on a Timer thread, whose result getEventAds shows on the UI thread. Tapping a team
 * opens PlayerViewGridActivity for that team.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.customviews.TeamView;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.EventHeader;
import com.ixnotia.android.cricitch.helper.EventLister;
import com.ixnotia.android.cricitch.helper.TeamLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Team;
import com.ixnotia.android.net.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TeamViewGridActivity extends Activity implements CricitchViewDelegate {
	
		private EventHeader eHeader = new EventHeader();
		private ArrayList<Team> teams;
		/**
		 * Map returned by getActivityExtras. updateResultsInUi reads the team list from it under
		 * the key "teams".
		 */
		private HashMap<String,Object> extras;
		private GoogleAnalyticsTracker tracker;
		private CricEvent currEvent;
		private EventAdLister edLister;
		
		/**
		 * Built during construction with no Looper argument, so it binds to the activity's main
		 * thread, and both runnables below run there.
		 */
		final Handler mHandler = new Handler();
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

		private void getEventAds() 
			{
			final ArrayList<EventAds> evtads = edLister.getEvtads();
		    if (evtads != null && evtads.size() > 0)
		    	{
		    	    ImageView ad = (ImageView) findViewById(R.id.ad_image);
		    	    // pick one ad so the shown image and its link belong together
		    	    final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
		    	    ImageLoader.getInstance().load(ad, "http://"+shownAd.getUrl(), true);
		    	    ad.setClickable(true);
		    	    ad.setOnClickListener(new View.OnClickListener() {
		    	      public void onClick(View v) {
		    	        //open a browser window with the URL specified
		    	        Intent adIntent = new Intent(Intent.ACTION_VIEW,
		    	            Uri.parse("http://"+shownAd.getAdurl()));
		    	        startActivity(adIntent);
		    	      }
		    	    });
		    	} 
		    
		    }
	
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			tracker = GoogleAnalyticsTracker.getInstance();
			tracker.startNewSession("UA-XXXXXXXX-X", 20, this);
			setContentView(R.layout.teamgridview);
			SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
			final ViewGroup team_grid_view = (ViewGroup) findViewById(R.id.team_grid_view);
			//Background image
			if(spref.getBoolean("bgcolorBlueMode", true))
				{
					team_grid_view.setBackgroundResource(R.drawable.bg_blue_flame);
				}
			else if (spref.getBoolean("bgcolorRedMode", true))
				{
					team_grid_view.setBackgroundResource(R.drawable.bg_red_flame);
				}
			else if (spref.getBoolean("bgcolorGreenMode", true))
				{
					team_grid_view.setBackgroundResource(R.drawable.bg_green_flame);
				}
			else
				{
					team_grid_view.setBackgroundResource(R.drawable.bg_black_flame);
				}

			// The launching intent must carry extras. getExtras() returns null otherwise, and this
			// line throws.
			String evtId = getIntent().getExtras().getString("sel_event_id");
			extras = new HashMap<String,Object>();
			// Must be set before fetchTeams, which calls straight into it.
			tLister = new TeamLister(this);	
			fetchTeams(evtId);
			
		}
		
		
		/**
		 * getCount reads the teams field, so the adapter must be created only after teams is set.
		 * getItem and getItemId carry no data, so the click handler takes the team from the
		 * clicked TeamView instead.
		 */
		public class TeamsAdapter extends BaseAdapter {
			private Context mContext;

			public TeamsAdapter(Context c) {
				mContext = c;
			}

			public int getCount() {
				return teams.size();
			}

			public Object getItem(int position) {
				return null;
			}

			public long getItemId(int position) {
				return 0;
			}

			// create a new TeamView for each item referenced by the Adapter
			
			public View getView(int position, View convertView, ViewGroup parent) {
				TeamView v = new TeamView(mContext, null);
				// a recycled cell is kept only when it shows the team at this position
				if (convertView == null || ((TeamView) convertView).getMTeam() != teams.get(position)) 
				{
					// Also reached on a mismatch. The != above compares references, so a cell
					// holding an equal but different Team object is rebuilt. New cells are 100 by
					// 100 pixels with 2-pixel padding.
					v =  new TeamView(mContext, teams.get(position));
					v.setLayoutParams(new GridView.LayoutParams(100, 100));
					v.setPadding(2, 2, 2, 2);
				} 
				else 
				{
					v = (TeamView) convertView;
				}
				return v;
			}

			
		}


		/**
		 * refreshData reports back through activityStarted and activityDone, so results arrive
		 * later, not when this returns.
		 */
		private void fetchTeams(String eventId) {
			tLister.setEventId(eventId);
			tLister.refreshData();
		}
		
        public TeamLister tLister;

        /**
         * Runs on the UI thread. A null currEvent leaves the header unfilled but still shows the
         * grid. The cast assumes the "teams" entry holds an ArrayList of Team.
         */
        private void updateResultsInUi() {
                String evtId = getIntent().getExtras().getString("sel_event_id");

        		currEvent = EventLister.getEventWithId(evtId);
        		if (currEvent != null) {
        			eHeader.load_values(this, currEvent);
        		}
                
                teams = (ArrayList<Team>) extras.get("teams");
                

                GridView gridview = (GridView) findViewById(R.id.teams_grid_view);
                gridview.setAdapter(new TeamsAdapter(this));
                
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView arg0, View tview, int arg2, long arg3) {
                    		TeamViewGridActivity.this.tracker.trackPageView("/PlayerView_android");

                            String eventId = getIntent().getExtras().getString("sel_event_id");
                            // The adapter's ids are all 0, so the team comes from the clicked view
                            // itself.
                            TeamView teamView = (TeamView) tview;
                            Intent p = new Intent(getBaseContext(),PlayerViewGridActivity.class);

                            
                            p.putExtra("sel_event_id",eventId);
                            p.putExtra("sel_event_team_id",teamView.getMTeam().getEvtTeamId());
                            p.putExtra("sel_team_sname",teamView.getMTeam().getShortName());
                            // Required because the start goes through the base context rather than
                            // the activity, and a non-activity context needs a new task.
                            p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getBaseContext().startActivity(p);
                        }
                });
            	// The ad list is fetched on a Timer thread, and the result is posted back to the
            	// UI thread. It takes the event's id, as currEvent is null for an event not
            	// listed yet.
    		    new Timer().schedule(new TimerTask() {
            		public void run() {
                		// The post below follows this assignment and the refresh on the same
                		// thread, so getEventAds reads a lister that has finished refreshing.
                		edLister = new EventAdLister(null);
                		edLister.refreshEventAds(evtId);
            			mHandler.post(mFilterEventAds);
            		}
                }, 0);
                // Hides the progress bar that activityStarted showed.
                ProgressBar pBar = (ProgressBar) findViewById(android.R.attr.label);
        		pBar.setVisibility(View.INVISIBLE);
        }

        public  HashMap<String,Object> getActivityExtras() {
                return extras;
        }

        public void activityAborted() {
                
        }

        /**
         * Posts rather than calls, so the UI work runs on mHandler's thread whichever thread
         * reports completion.
         */
        public void activityDone() {
     	   mHandler.post(mUpdateResults);
        }

        public void activityStarted() {
        		ProgressBar pBar = (ProgressBar) findViewById(android.R.attr.label);
        		pBar.setVisibility(View.VISIBLE);
        }

        /**
         * Ends the tracker session begun in onCreate.
         */
        @Override
        protected void onDestroy() {
                super.onDestroy();
                tracker.stopSession();
        }

		
}
