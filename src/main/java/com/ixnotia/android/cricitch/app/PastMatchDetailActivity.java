/*
 * Shows a finished match's detail screen. onCreate picks a background from saved preferences, asks
 * a MatchDetailer to refresh the match passed in the launching intent, and loads event ads on a
 * timer thread. When a result is ready, activityDone posts mUpdateResults to the main thread. That
 * runnable takes the match from the shared extras map under "matche", builds the toolbar once and
 * fills the header and summary views. Toolbar buttons open InningsDetailActivity with a section
 * code, and the extra button shows a dialog that either bookmarks the match id in preferences or
 * opens VenueViewActivity.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.MatchDetailer;
import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.helper.MatchSum;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;
import com.ixnotia.android.net.utils.MenuAddActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity passes itself to MatchDetailer as the delegate. Results and progress reach this
 * screen through the map from getActivityExtras and the activityStarted and activityDone
 * callbacks.
 */
public class PastMatchDetailActivity extends MenuAddActivity implements CricitchViewDelegate {
	private MatchHeader mHeader = new MatchHeader();
    private MatchSum mSum = new MatchSum();
	private MatchDetailer mdetailer;
	private EventAdLister edLister;
    private Match currMatch;
    /**
     * Set on the first toolbar setup, so later result updates skip the button setup entirely.
     */
    private boolean toolbarSetupDone;
    /**
     * Both stay "-1" until the extra-options button copies them from currMatch just before the
     * options dialog is shown. The dialog handlers read these copies.
     */
    private String eventId = "-1";
    private String matchId = "-1";
    /**
     * Holds the last list choice in the options dialog: 0 means bookmark, 1 means the venue
     * screen. It starts at 0, and because the activity keeps the dialog after first creating it,
     * the value carries over between showings.
     */
    private int clickItem = 0;
	private GoogleAnalyticsTracker tracker;
    /**
     * Created with the activity on the main thread, so runnables posted to it run there. Both
     * runnables below go through it.
     */
    final Handler mHandler = new Handler();
    /**
     * Handed out by getActivityExtras. updateResultsInUi reads the loaded match from it under the
     * key "matche".
     */
    private HashMap<String, Object> extras;
	/**
	 * Dialog id for the options dialog built in onCreateDialog.
	 */
	static final int MCH_BOOK_MARK = 1;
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


    /**
     * Runs on the main thread after the ad refresh. With a null or empty list the ad image is left
     * untouched. Random().nextInt(size) gives an index in 0..size-1, so with 3 ads any of indexes
     * 0, 1 and 2 can be chosen.
     */
    private void getEventAds() {
    	final ArrayList<EventAds> evtads = edLister.getEvtads();
    	if (evtads != null && evtads.size() > 0) {
	    	ImageView ad = (ImageView)findViewById(R.id.ad_image);
	    	// the click opens the same ad that is shown
	    	final EventAds selAd = evtads.get(new Random().nextInt(evtads.size()));
	    	    	
	    	ImageLoader.getInstance().load(ad, "http://"+selAd.getUrl(),true);
	    	ad.setClickable(true);
	    	ad.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+selAd.getAdurl()));
		    			startActivity(adIntent);
	    			}
	        });
    	}
    }
    
   
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		
		// Start the tracker, dispatching every 20 seconds
		tracker.startNewSession("UA-XXXXXXXX-X", 20, this);
        setContentView(R.layout.past_match_detail);
   	    // Keys are checked in the order blue, red, green, and a missing key defaults to true. So
   	    // with no saved preference the blue background is used, and black applies only when all
   	    // three keys are saved as false.
   	    SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
        LinearLayout pmatch_detail = (LinearLayout) this.findViewById(R.id.pmatch_detail);
        if (spref.getBoolean("bgcolorBlueMode", true)) {
        	pmatch_detail.setBackgroundResource(R.drawable.bg_blue_flame);
        }else if (spref.getBoolean("bgcolorRedMode", true)) {
	       pmatch_detail.setBackgroundResource(R.drawable.bg_red_flame);
       } else if (spref.getBoolean("bgcolorGreenMode", true)) {
    		pmatch_detail.setBackgroundResource(R.drawable.bg_green_flame);
      } else   {
          pmatch_detail.setBackgroundResource(R.drawable.bg_black_flame);
      }
        
        // Created before the detailer is built and asked to refresh, so the map exists before any
        // result can be placed in it.
        extras = new HashMap<String, Object>();

        mdetailer = new MatchDetailer(this);
        // The match comes from the launching intent under "selMatch". It must be present, since
        // its ids are read on the next lines.
        currMatch = (Match)getIntent().getSerializableExtra("selMatch");
        String liveFlag = "0";
        mdetailer.refreshMatchDataWithStatus(currMatch.getMatchId(), currMatch.getEvent().getEventId(), 
        		currMatch.getStatus(), liveFlag);
        
        // A delay of 0 runs the task at once on the Timer's own thread, which keeps the ad refresh
        // off the main thread.
        new Timer().schedule(new TimerTask() {
             @Override
             public void run() {
        		edLister = new EventAdLister(null);
        		edLister.refreshEventAds(currMatch.getEvent().getEventId());
        		// The post runs getEventAds() on the UI thread. It runs only after refreshEventAds
        		// has returned, so edLister is already set when it is read.
        		mHandler.post(mFilterEventAds);
             }
          }, 0);
      }

    /**
     * Builds a dialog for the given id. Id 0 gives the edition notice, MCH_BOOK_MARK gives the
     * options list, and any other id returns null.
     */
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch(id) {
        case 0: // free version disclaimer
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("This feature is not supported in this FREE edition. "+
            		"Please upgrade to Cricitch LITE from Android market.")
            		.setCancelable(true)
            		.setPositiveButton("Visit scoreapp.example", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int id) {
            				Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.scoreapp.example"));
            				targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    		startActivity(targetIntent);
                    	}
                   })
            		.setNegativeButton("OK", new	DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int id) {
            				dialog.cancel();
            			}
            		});
            dialog = builder.create();
            break;
        case MCH_BOOK_MARK:
            dialog = new AlertDialog.Builder(this)
            .setSingleChoiceItems(R.array.select_addl_types, -1, 
                    new DialogInterface.OnClickListener() {

                        // Picking item 0 writes the bookmark at once, before Ok is pressed. Any
                        // other item only records the choice for the Ok handler.
                        public void onClick(DialogInterface dialog, int whichButton) {
                        	if (whichButton == 0) {
                        		clickItem =0;
                        		 
                         		// bookmark this match 

                     			SharedPreferences sp = getSharedPreferences("match_bookmark", Context.MODE_PRIVATE);
                    			String matchIds;
                				matchIds = sp.getString("matchIds", null);
                				
                    			// With nothing stored yet, the id becomes the whole list.
                    			// Otherwise it is appended only if absent.
                    			if (null != matchIds) {
                    				// compare whole comma-separated ids, not substrings
                    				if ((","+matchIds+",").indexOf(","+matchId+",") == -1){
                        				// For stored "12,345" and matchId "34", ",12,345," has no
                        				// ",34,", so the list becomes "12,345,34". With matchId
                        				// "345" the id is found and nothing changes.
                        				matchIds = matchIds+","+matchId;
                    				}
                    			} else {
                    				matchIds = matchId;
                    			}
                                // commit() writes synchronously, so the list is saved before the
                                // handler returns.
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("matchIds", matchIds);
                                editor.commit();
                                
                                      
                       		
                        	} else {
                        		clickItem =1;
                        	}
                        }
                    })
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	// Only the venue choice acts on Ok. A bookmark was already saved on selection,
                	// so Ok then just closes the dialog.
                	if (clickItem == 1) {
                		Intent intent = new Intent(PastMatchDetailActivity.this, VenueViewActivity.class);
                		// Uses the ids copied when the options button was clicked, not currMatch
                		// directly.
                		intent.putExtra("sel_event_id", eventId);
                		intent.putExtra("sel_match_id", matchId);
                	    startActivity(intent);
                	}
            }
            })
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
	 * Needs currMatch set, since isTestMatch decides the layout. Test matches use the A1/B1
	 * buttons plus second-innings A2/B2 and a day summary. Other matches hide those and instead
	 * use the a_button, b_button, ataglance and one-day extra buttons. The local variables are
	 * rebound so the shared listeners below attach to whichever buttons apply.
	 */
	private void setupToolBarButtons(Context cntxt) {
		if (!toolbarSetupDone) {
			toolbarSetupDone = true;
		   	ImageButton a1_button = (ImageButton) findViewById(R.id.a1_button);
		   	ImageButton b1_button = (ImageButton) findViewById(R.id.b1_button);
			ImageButton a2_button = (ImageButton) findViewById(R.id.a2_button);
			ImageButton b2_button = (ImageButton) findViewById(R.id.b2_button);
			ImageButton glance_button = (ImageButton) findViewById(R.id.glance_button);
			ImageButton dsum_button = (ImageButton) findViewById(R.id.dsum_button);
			ImageButton cmp_button = (ImageButton) findViewById(R.id.cmp_button);
	     	ImageButton mchaddl_btn = (ImageButton) findViewById(R.id.mchaddltest_button);
		    a1_button.setBackgroundColor(Color.TRANSPARENT);
	        b1_button.setBackgroundColor(Color.TRANSPARENT);
		    a2_button.setBackgroundColor(Color.TRANSPARENT);
	        b2_button.setBackgroundColor(Color.TRANSPARENT);
		    glance_button.setBackgroundColor(Color.TRANSPARENT);
		    dsum_button.setBackgroundColor(Color.TRANSPARENT);
		    cmp_button.setBackgroundColor(Color.TRANSPARENT);
		    mchaddl_btn.setBackgroundColor(Color.TRANSPARENT);

			if (currMatch.isTestMatch()) {
		    	ImageButton a_button = (ImageButton) findViewById(R.id.a_button);
		    	ImageButton b_button = (ImageButton) findViewById(R.id.b_button);
		    	a_button.setBackgroundColor(Color.TRANSPARENT);
		    	b_button.setBackgroundColor(Color.TRANSPARENT);
			    cmp_button.setBackgroundColor(Color.TRANSPARENT);

			    // The second-innings and day-summary buttons exist only for test matches, so their
			    // listeners are set only here.
			    a2_button.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View arg0) {
		            	tracker.trackPageView("/BattingDetailsA2Past_android");
		        		Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
		        		intent.putExtra("sel_match_id", currMatch.getMatchId());
		        		intent.putExtra("sel_inn_no", "A2");
		        		intent.putExtra("currMatch", currMatch);
		        		startActivity(intent);
		            }
		        });
		        
			    b2_button.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View arg0) {
		            	tracker.trackPageView("/BattingDetailsB2Past_android");
		        		Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
		        		intent.putExtra("sel_match_id", currMatch.getMatchId());
		        		intent.putExtra("sel_inn_no", "B2");
		        		intent.putExtra("currMatch", currMatch);
		        		startActivity(intent);
		            }
		        });
			    dsum_button.setOnClickListener(new View.OnClickListener() {
		            public void onClick(View arg0) {
				    	tracker.trackPageView("/DaySummaryPast_android");
		        		Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
		        		intent.putExtra("sel_match_id", currMatch.getMatchId());
		        		intent.putExtra("sel_inn_no", "DSUM");
		        		intent.putExtra("currMatch", currMatch);
		        		startActivity(intent);
		            }
			    });
			} else {
		   	 	glance_button = (ImageButton) findViewById(R.id.ataglance_button);
			    glance_button.setBackgroundColor(Color.TRANSPARENT);
		    	// The test-only buttons are hidden with INVISIBLE, which keeps their space in the
		    	// layout.
		    	a1_button.setVisibility(View.INVISIBLE);
		        b1_button.setVisibility(View.INVISIBLE);
		        mchaddl_btn.setVisibility(View.INVISIBLE);
		     	a1_button = (ImageButton) findViewById(R.id.a_button);
		    	b1_button = (ImageButton) findViewById(R.id.b_button);
		    	mchaddl_btn = (ImageButton) findViewById(R.id.mchaddlodi_button);
		    	a1_button.setBackgroundColor(Color.TRANSPARENT);
		    	b1_button.setBackgroundColor(Color.TRANSPARENT);
		    	mchaddl_btn.setBackgroundColor(Color.TRANSPARENT);
		        a2_button.setVisibility(View.INVISIBLE);
		        b2_button.setVisibility(View.INVISIBLE);
			}
			// Each button starts InningsDetailActivity with the same match id and match. The
			// buttons differ only in the "sel_inn_no" code and the tracked page name.
			a1_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/BattingDetailsAPast_android");
		    		Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
		    		intent.putExtra("sel_match_id", currMatch.getMatchId());
		    		intent.putExtra("sel_inn_no", "A1");
		    		intent.putExtra("currMatch", currMatch);
		    		startActivity(intent);
		        }
		    });
		    b1_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/BattingDetailsBPast_android");
		    		Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
		    		intent.putExtra("sel_match_id", currMatch.getMatchId());
		    		intent.putExtra("sel_inn_no", "B1");
		    		intent.putExtra("currMatch", currMatch);
		    		startActivity(intent);
		        }
		    });
		    glance_button.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	tracker.trackPageView("/AtAGlancePast_android");
		    		Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
		    		intent.putExtra("sel_match_id", currMatch.getMatchId());
		    		intent.putExtra("sel_inn_no", "GLANCE");
		    		intent.putExtra("currMatch", currMatch);
		    		startActivity(intent);
		        }
		    });
			cmp_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
		        	tracker.trackPageView("/OverSummaryPast_android");
		        	Intent intent = new Intent(PastMatchDetailActivity.this, InningsDetailActivity.class);
	            	intent.putExtra("sel_match_id", currMatch.getMatchId());
	            	intent.putExtra("sel_inn_no", "COMP");
	            	intent.putExtra("currMatch", currMatch);
		    		startActivity(intent);
		        }
		    });
		    // Copies the ids into fields before showing the dialog, because the dialog's handlers
		    // read eventId and matchId rather than currMatch.
		    mchaddl_btn.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View arg0) {
		        	matchId = currMatch.getMatchId();
		        	eventId = currMatch.getEvent().getEventId();
	                showDialog(MCH_BOOK_MARK);
		        }
		    });

		}
	}    

    /**
     * Runs on the main thread via mUpdateResults. The match in extras replaces currMatch before
     * the toolbar is built, because setupToolBarButtons branches on it. The header and summary are
     * then filled, passing "0" for both flag strings.
     */
    private void updateResultsInUi() {
    	currMatch = (Match) extras.get("matche");
	    setupToolBarButtons(this);
	    String liveFlag = "0";
	    String ingType = "0";
        mHeader.load_values(this, currMatch, liveFlag, ingType);
        mSum.load_values(this, currMatch);

        // Back to not showing progress cursor
        ProgressBar progressBar = (ProgressBar)findViewById(android.R.attr.theme);
        // Hides the indicator that activityStarted showed.
        progressBar.setVisibility(View.INVISIBLE);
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

    	// Stop the tracker when it is no longer needed.
    	tracker.stopSession();
  	}

	/**
	 * Returns the match last set by onCreate, an update, or setCurrMatch.
	 */
	public Match getCurrMatch() {
		return currMatch;
	}
	
	
	@Override
	public void activityAborted() {
		
	}


	@Override
	public void activityDone() {
		// Posting through mHandler moves the update to the main thread, whatever thread calls
		// this.
		mHandler.post(mUpdateResults);
	}


	@Override
	public void activityStarted() {
		// Unlike activityDone, this changes the view directly, so it expects to be called on the
		// main thread.
		ProgressBar progressBar = (ProgressBar)findViewById(android.R.attr.theme);
        progressBar.setVisibility(View.VISIBLE);
		
	}


	@Override
	public HashMap<String, Object> getActivityExtras() {
		// Returns the same map instance each time, so entries written into it are what
		// updateResultsInUi reads.
		return extras;
	}


	/**
	 * Replaces the match without refreshing the views. The next updateResultsInUi overwrites it
	 * from extras.
	 */
	public void setCurrMatch(Match currMatch) {
		this.currMatch = currMatch;
	}
}
