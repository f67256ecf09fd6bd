/*
 * Shows the live detail screen for one cricket match, passed in as the "selMatch" intent extra,
 * and keeps it current while the activity lives. A repeating timer posts mRefreshScore to
 * mHandler, which asks MatchDetailer for fresh data; when the activityDone delegate callback
 * fires, mUpdateResults reads the "matche" and "players" entries from the shared extras map and
 * redraws the header, the live summary and the next-player grid. A one-shot background timer loads
 * event ads, which are then shown on the UI thread. Toolbar buttons open InningsDetailActivity
 * with an innings code, and a bookmark dialog keeps bookmarked match ids in preferences.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.c2dm.C2DMessaging;
import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.NotificationService;
import com.ixnotia.android.cricitch.customviews.BBPlayerView;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.MatchDetailer;
import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.helper.MatchLiveSum;
import com.ixnotia.android.cricitch.helper.NxtPlayerLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.cricitch.ciframework.model.Player;
import com.ixnotia.android.net.utils.ImageLoader;
import com.ixnotia.android.net.utils.MenuAddActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes itself as the delegate to MatchDetailer and NxtPlayerLister, and exposes its extras map
 * through getActivityExtras.
 */
public class LiveMatchDetailActivity extends MenuAddActivity implements CricitchViewDelegate, Serializable{

	private MatchHeader	mHeader = new MatchHeader();
	private MatchLiveSum mLiveSum = new MatchLiveSum();
	private RelativeLayout StrikerLayout, NonStrikerLayout, PartnershipLayout;
	/**
	 * Starts as "-1"; onCreate and the additional-options button overwrite it before the bookmark
	 * dialog or venue navigation reads it.
	 */
	private String eventId = "-1";
	/**
	 * Stays "-1" until the additional-options button copies the match id here, just before
	 * showDialog(MCH_BOOK_MARK).
	 */
	private String matchId = "-1";
	private String teamID;
	/**
	 * Holds the last checkbox touched in the bookmark dialog: 0 for bookmark, 1 for venue. The Ok
	 * button acts only on 1.
	 */
	private int clickItem =0;
	private Match currMatch;
	/**
	 * Dialog id for the bookmark/venue chooser; id 0 in onCreateDialog is the upgrade notice.
	 */
	static final int MCH_BOOK_MARK = 1;
	/**
	 * Filled from extras in updateResultsInUi and read by PlayersAdapter each time the grid asks
	 * for a count or a view.
	 */
	private ArrayList<Player> players;	
	private GridView gridview;
	/**
	 * Set by onPause and cleared by onResume. The refresh timer keeps firing, but refreshLiveData
	 * does no work while this is true.
	 */
	private boolean paused;
	private Timer refreshTimer;

	private GoogleAnalyticsTracker tracker;

	/**
	 * Made during field initialisation on the main thread, so Runnables posted from Timer threads
	 * run on the UI thread.
	 */
	final Handler mHandler = new Handler();

	private EventAdLister edLister;

	/**
	 * Result map shared with the delegate helpers; updateResultsInUi reads the keys "matche" and
	 * "players".
	 */
	private HashMap<String, Object> extras;
	
	private MatchDetailer mdetailer;
	public NxtPlayerLister pLister;
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * Runs on each timer tick and also resets the panel to the batting layouts, so an open
	 * next-player grid closes on every refresh.
	 */
	final Runnable mRefreshScore = new Runnable() {
		public void run() {			
			refreshLiveData();
			viewhideBattingInfo(0);
		}

	};

	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds(); 
		}
	};
	
	
	/**
	 * Shows one ad, picked at random from the list edLister loaded; with a null or empty list the
	 * ad view is left untouched. Runs only after the one-shot timer in onCreate has assigned
	 * edLister.
	 */
	private void getEventAds(){

		final ArrayList<EventAds> evtads= edLister.getEvtads(); 
		if ( evtads != null && evtads.size() > 0 ){ 
			ImageView ad = (ImageView) findViewById(R.id.ad_image); 
			ImageLoader loader = ImageLoader.getInstance();
			// nextInt(size) gives an index from 0 to size-1; for example, 3 ads yield 0, 1 or 2.
			final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
			loader.load(ad, "http://"+shownAd.getUrl(), true); 
			ad.setClickable(true);
			ad.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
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
		// Starts the analytics session that the toolbar trackPageView calls use; onDestroy stops
		// it.
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);

		setContentView(R.layout.live_match_detail);
		
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);

		// Background color set
	    ViewGroup lmatch_detail = (ViewGroup) findViewById(R.id.lmatch_detail);
		  
		// Every key defaults to true, so a missing key wins. No stored keys gives blue; blue
		// stored false with red missing gives red; black shows only when all three keys are stored
		// false.
		if(spref.getBoolean("bgcolorBlueMode", true))  {
			lmatch_detail.setBackgroundResource(R.drawable.bg_blue_flame);
	    } else if (spref.getBoolean("bgcolorRedMode", true))  {
	    	lmatch_detail.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true))  {
			lmatch_detail.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			lmatch_detail.setBackgroundResource(R.drawable.bg_black_flame);
		}

		extras = new HashMap<String, Object>();
		this.mdetailer = new MatchDetailer(this);
		paused = false;
		// This extra is required, because the lines below dereference currMatch directly.
		currMatch = (Match)getIntent().getSerializableExtra("selMatch");

		//give some time to get details 
		refreshTimer = new Timer();
		// First refresh after 100 ms, then every 25,000 ms. TimerTask runs on the timer thread, so
		// the work is posted to mHandler instead of touching views here.
		refreshTimer.schedule(new TimerTask() {
			public void run() {
				mHandler.post(mRefreshScore);
			}
		},100 , 25 * 1000); 

		// The ad lookup runs on a timer thread. Its result is applied through mFilterEventAds on
		// the UI thread, only after edLister has been assigned.
		new Timer().schedule(new TimerTask() {
			public void run() { 
				edLister = new EventAdLister(null);
				edLister.refreshEventAds(currMatch.getEvent().getEventId());	
				mHandler.post(mFilterEventAds);
			}
		},0); 
		
		// The cancel dot returns from the next-player grid to the striker, non-striker and
		// partnership layouts.
		ImageView nxtplyCancel = (ImageView) findViewById(R.id.dotcancel_nxtplay);
		nxtplyCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				viewhideBattingInfo(0);
			}
		});

		// This dot switches the panel to the next-player grid.
		ImageView next2BatImgView = (ImageView) findViewById(R.id.dot1_nb);
		next2BatImgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				viewhideBattingInfo(1);
			}
		});

		// notifyMode defaults to true. The service is stopped and then started again, so it always
		// runs with the current match as its "currMatch" extra.
		if (spref.getBoolean("notifyMode", true))  {  
			if (currMatch !=null) {
					Intent sintent = new Intent(this, NotificationService.class);
					stopService(sintent);
					sintent.putExtra("currMatch", currMatch);
					startService(sintent);
			}
		}		

		
		ImageView scoreProjectionImgView = (ImageView) findViewById(R.id.dot3_sp);
		
		//hide if TEST match or second innings ongoing
		if( currMatch.isTestMatch() || currMatch.getTeamB().getBattingStatus().equals("yes") ) {
			scoreProjectionImgView.setBackgroundResource(0);
		} else {
			scoreProjectionImgView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					MatchLiveSum.showScoreProjection(currMatch, LiveMatchDetailActivity.this);
				}
			});
		}

		pLister = new NxtPlayerLister(this);
		eventId = currMatch.getEvent().getEventId();
		// The players to fetch belong to the batting team: team A if its status is exactly "yes",
		// otherwise team B. The constant-first equals tolerates a null status.
		if("yes".equals(currMatch.getTeamA().getBattingStatus())) {
			teamID = currMatch.getTeamA().getTeamId();			
		} else {
			teamID = currMatch.getTeamB().getTeamId();
		}

		fetchPlayers(eventId, teamID, currMatch.getMatchId().toString());

		setupToolBarButtons(this, currMatch);

	}
	
	/**
	 * Sends a C2DM REGISTER request to the Google services package, with a broadcast PendingIntent
	 * that identifies this app and the sender account. The registration id is checked right after
	 * the request is sent.
	 */
	public void registerForCricitchPush() {
		String emailOfSender = "pushsender@mail.example";
		Intent registrationIntent = new Intent("com.google.android.c2dm.intent.REGISTER");
		registrationIntent.setPackage("com.google.android.gsf");
		registrationIntent.putExtra("app",
				PendingIntent.getBroadcast(this, 0, new Intent(), 0));
		registrationIntent.putExtra("sender", emailOfSender);
		startService(registrationIntent);
		
		if( C2DMessaging.getRegistrationId(this) == "") {
			registerForCricitchPush();
		}
	}

	/**
	 * All three ids must be set on pLister before refreshData, since the refresh uses whatever ids
	 * the lister holds at that moment.
	 */
	private void fetchPlayers(String evtId, String evtTeamId, String MchID) {
		pLister.setEventId(evtId);
		pLister.setEventTeamId(evtTeamId);
		pLister.setMatchId(MchID);
		pLister.refreshData();
	}

	public void onResume() {
		super.onResume();
		paused = false;
	}

	public void onPause() {
		super.onPause();
		paused = true;
	}

	/**
	 * Skips the request when paused or when no match id is known. liveFlag "1" marks the request
	 * as a live-match refresh.
	 */
	private void refreshLiveData() {
		if( !paused && currMatch != null && currMatch.getMatchId() != null ) {
			String liveFlag = "1";
			mdetailer.refreshMatchDataWithStatus(currMatch.getMatchId(), currMatch.getEvent().getEventId(), currMatch.getStatus(), liveFlag);
		}
	}

	/**
	 * Runs on the UI thread through mUpdateResults. Does nothing unless the delegate stored a
	 * Match under "matche"; otherwise it swaps in the fresh match and rebuilds the views from it.
	 */
	private void updateResultsInUi() {
		Match match = (Match)extras.get("matche");
		if(match != null) {
			currMatch = match;
			if (currMatch.getLastBreak() != null) {
				currMatch.getLastBreak().getDescription();
			}
			String liveFlag = "1";
			String ingType = "0";
			// The header is loaded in live mode ("1") with innings type "0".
			mHeader.load_values(this, currMatch, liveFlag, ingType);
			mLiveSum.load_values(this, currMatch);
			// May be null when no player list was stored; PlayersAdapter then reports a count of
			// 0.
			this.players = (ArrayList<Player>)extras.get("players");

			gridview = (GridView) findViewById(R.id.nxtplayer_view);
			// A new adapter is attached on every update, so the grid redraws against the freshly
			// stored list.
			gridview.setAdapter(new PlayersAdapter(this));

			gridview.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView arg0, View playerView, int arg2,
						long arg3) { 
				}
			});

			ProgressBar pb = (ProgressBar)findViewById(android.R.attr.theme);
			pb.setVisibility(View.INVISIBLE);
		}
	}

	@Override 
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("This feature is not supported in this FREE edition. Please upgrade to Cricitch LITE from Android market.")
			.setCancelable(true)
			.setPositiveButton("View in Market", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// FLAG_ACTIVITY_NEW_TASK launches the market listing in its own task.
					Intent targetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:com.ixnotia.android.cricitch.match"));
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
		// A match counts as bookmarked when its id is one of the comma-separated "matchIds".
		case MCH_BOOK_MARK:
			SharedPreferences sp = getSharedPreferences("match_bookmark", Activity.MODE_PRIVATE);
			String matchIds = sp.getString("matchIds", null);

			boolean bMark = false;
			// Both sides are wrapped in commas so that only whole ids match. For example, matchIds
			// "3,12" becomes ",3,12,", which contains ",12," but not ",2,".
			if ( matchIds != null && ("," + matchIds + ",").indexOf("," + matchId + ",") != -1 ){//already bookmarked
				bMark = true;
			}
			AlertDialog.Builder vBuilder = new AlertDialog.Builder(this);
			// The first checkbox starts as bMark and the second unchecked; the item labels come
			// from R.array.select_addl_types.
			dialog = vBuilder
			.setMultiChoiceItems(R.array.select_addl_types, new boolean[] {bMark, false},
					new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int whichButton,
						boolean isChecked) {
					/* User clicked on a check box do some stuff */
					if ( whichButton == 0 ){//Book Marking

						// Appends the id only when it is absent. For example, "3,12" with id 7
						// becomes "3,12,7", and a missing list becomes just "7". The list is saved
						// at once with commit.
						clickItem = 0;
						SharedPreferences sp = getSharedPreferences("match_bookmark", Activity.MODE_PRIVATE);
						String matchIds = sp.getString("matchIds", null);
						if ( matchIds != null ){
							if ( ("," + matchIds + ",").indexOf("," + matchId + ",") == -1 ){
								matchIds = matchIds + "," + matchId;
							}
						} else {
							matchIds = matchId;
						}
						Editor editor = sp.edit();
						editor.putString("matchIds", matchIds);
						editor.commit(); 
					} else {

						// Choosing the venue item only records the choice; navigation waits for
						// Ok.
						clickItem = 1;

					}  

				}
			}).setPositiveButton("Ok"
					, new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int whichButton) {

							/* User clicked Ok so do some stuff */
							if ( clickItem == 1 ){//navigate to Venue View
								// Passes the event and match ids under the same keys the innings
								// screens use for the match id.
								Intent intent = new Intent(
										LiveMatchDetailActivity.this,
										VenueViewActivity.class);
								intent.putExtra("sel_event_id", eventId);
								intent.putExtra("sel_match_id", matchId);
								startActivity(intent);
							}
						} 
					}
			).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int whichButton) {

				}
			})
			.create();
			break;
		default:
			// Unknown ids return null, so showDialog creates nothing for them.
			dialog = null;
		}
		return dialog;
	}

	/**
	 * The parameter currMatch shadows the field, so every listener below captures the match passed
	 * from onCreate, not the ones later swapped in by updateResultsInUi.
	 */
	private void setupToolBarButtons(Context cntxt, Match currMatch){
		ImageButton a1_button = (ImageButton) findViewById(R.id.a1_button);
		ImageButton b1_button = (ImageButton) findViewById(R.id.b1_button);
		ImageButton a2_button = (ImageButton) findViewById(R.id.a2_button);
		ImageButton b2_button = (ImageButton) findViewById(R.id.b2_button);
		ImageButton glance_button = (ImageButton) findViewById(R.id.glance_button);
		ImageButton ataglance_button = (ImageButton) findViewById(R.id.ataglance_button);
		ImageButton dsum_button = (ImageButton) findViewById(R.id.dsum_button);

		ImageButton cmp_button = (ImageButton) findViewById(R.id.cmp_button); 
		ImageButton mchaddl_btn = (ImageButton) findViewById(R.id.mchaddltest_button);
		ImageButton break_ad_image = (ImageButton) findViewById(R.id.break_ad_image);

		a1_button.setBackgroundColor(Color.TRANSPARENT);
		b1_button.setBackgroundColor(Color.TRANSPARENT);
		a2_button.setBackgroundColor(Color.TRANSPARENT);
		b2_button.setBackgroundColor(Color.TRANSPARENT); 
		glance_button.setBackgroundColor(Color.TRANSPARENT);
		ataglance_button.setBackgroundColor(Color.TRANSPARENT);
		dsum_button.setBackgroundColor(Color.TRANSPARENT); 
		cmp_button.setBackgroundColor(Color.TRANSPARENT); 
		mchaddl_btn.setBackgroundColor(Color.TRANSPARENT); 

		break_ad_image.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if( currMatch != null && currMatch.getLastBreak() != null && currMatch.getLastBreak().getSiteUrl() != null ) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					Uri data = Uri.parse(currMatch.getLastBreak().getSiteUrl());
					intent.setData(data);
					startActivity(intent);
				}        	
			}
		});


		// Test matches also get second-innings (A2, B2) and day-summary buttons. a1_button,
		// b1_button and mchaddl_btn keep their test-layout views.
		if(currMatch.isTestMatch()) {  
			ImageButton a_button = (ImageButton) findViewById(R.id.a_button);
			ImageButton b_button = (ImageButton) findViewById(R.id.b_button);

			a_button.setBackgroundColor(Color.TRANSPARENT);
			b_button.setBackgroundColor(Color.TRANSPARENT); 
			cmp_button.setBackgroundColor(Color.TRANSPARENT); 			 

			a2_button.setOnClickListener(new OnClickListener() { 
				public void onClick(View arg0) { 
					tracker.trackPageView("/BattingDetailsA2_android");
					Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
					intent.putExtra("sel_match_id", currMatch.getMatchId());
					intent.putExtra("sel_inn_no", "A2");
					intent.putExtra("currMatch", currMatch);
					startActivity(intent);        	
				}
			});

			b2_button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) { 
					tracker.trackPageView("/BattingDetailsB2_android");
					Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
					intent.putExtra("sel_match_id", currMatch.getMatchId());
					intent.putExtra("sel_inn_no", "B2");
					intent.putExtra("currMatch", currMatch);
					startActivity(intent);        	
				}
			});

			dsum_button.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) { 
					tracker.trackPageView("/DaySummary_android");
					Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
					intent.putExtra("sel_match_id", currMatch.getMatchId());
					intent.putExtra("sel_inn_no", "DSUM");
					intent.putExtra("currMatch", currMatch);
					startActivity(intent);        	
				}
			});

		} else {
			// For other formats the shared variables are pointed at the one-innings layout
			// buttons. The listeners attached after this if/else therefore land on
			// ataglance_button, a_button, b_button and mchaddlodi_button, while the test-only
			// buttons are hidden.
			glance_button = (ImageButton) findViewById(R.id.ataglance_button);
			glance_button.setBackgroundColor(Color.TRANSPARENT);
			a1_button.setVisibility(View.INVISIBLE);
			b1_button.setVisibility(View.INVISIBLE);
			mchaddl_btn.setVisibility(View.INVISIBLE); 

			a1_button = (ImageButton) findViewById(R.id.a_button);
			b1_button = (ImageButton) findViewById(R.id.b_button);
			mchaddl_btn = (ImageButton) findViewById(R.id.mchaddlodi_button);

			a1_button.setBackgroundColor(Color.TRANSPARENT);
			b1_button.setBackgroundColor(Color.TRANSPARENT); 
			mchaddl_btn.setBackgroundColor(Color.TRANSPARENT); 
		}

		// Each toolbar listener logs a page view and then opens InningsDetailActivity. They differ
		// only in the "sel_inn_no" code: A1, B1, GLANCE or COMP.
		a1_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) { 
				tracker.trackPageView("/BattingDetailsA_android");
				Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
				intent.putExtra("sel_match_id", currMatch.getMatchId());
				intent.putExtra("sel_inn_no", "A1");
				intent.putExtra("currMatch", currMatch);
				startActivity(intent);        	
			}
		});

		b1_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) { 
				tracker.trackPageView("/BattingDetailsB_android");
				Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
				intent.putExtra("sel_match_id", currMatch.getMatchId());
				intent.putExtra("sel_inn_no", "B1");
				intent.putExtra("currMatch", currMatch);
				startActivity(intent);        	
			}
		});

		glance_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/AtAGlance_android");
				Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
				intent.putExtra("sel_match_id", currMatch.getMatchId());
				intent.putExtra("sel_inn_no", "GLANCE");
				intent.putExtra("currMatch", currMatch);
				startActivity(intent);
			}
		});

		cmp_button.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) { 
				tracker.trackPageView("/OverSummary_android");
				Intent intent = new Intent(LiveMatchDetailActivity.this, InningsDetailActivity.class);
				intent.putExtra("sel_match_id", currMatch.getMatchId());
				intent.putExtra("sel_inn_no", "COMP");
				intent.putExtra("currMatch", currMatch);
				startActivity(intent);        	
			}
		});

		mchaddl_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) { 
				// Copies the ids into the fields before showDialog, because the dialog's bookmark
				// and venue handlers read matchId and eventId from the fields.
				matchId = currMatch.getMatchId();
				eventId = currMatch.getEvent().getEventId();
				showDialog(MCH_BOOK_MARK);
			}
		});
	}

	public void activityAborted() {  

	}

	/**
	 * Delegate callback. Posting to mHandler moves the UI update onto the main thread whatever
	 * thread calls it.
	 */
	public void activityDone() {
		mHandler.post(mUpdateResults);
	}

	public void activityStarted() {
		ProgressBar pb = (ProgressBar)findViewById(android.R.attr.theme);
		pb.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the live map, so entries a helper puts into it are exactly what updateResultsInUi
	 * later reads.
	 */
	public HashMap<String, Object> getActivityExtras() {
		return this.extras;
	}

	/**
	 * Grid adapter over the outer players field. It reads the field at call time, so it always
	 * reflects the latest list stored by updateResultsInUi.
	 */
	public class PlayersAdapter extends BaseAdapter implements Adapter {
		private Context mContext;

		public PlayersAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			// Null players is treated as an empty grid.
			return players != null ? players.size() : 0;
		}

		public Object getItem(int position) {
			return players.get(position);
		}

		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}
 
		/**
		 * A recycled view is kept only when it already shows the player at this position. The
		 * BBPlayerView made before the branch is always discarded.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			BBPlayerView playerView = new BBPlayerView(mContext, null);
			// The comparison uses reference identity, so a recycled view is rebuilt whenever the
			// list holds a different Player object, even one for the same player. The cast assumes
			// the grid only recycles BBPlayerView instances.
			if (convertView == null || ((BBPlayerView) convertView).getmPlayer() != players.get(position)) {
				playerView = new BBPlayerView(mContext, players.get(position));
				// Each cell is fixed at 100 by 100 pixels with 2 pixels of padding on each side.
				playerView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
				playerView.setPadding(2, 2, 2, 2);
			} else {
				playerView = (BBPlayerView) convertView; 
			}

			return playerView;
		}

		

	}

	/**
	 * opt 1 hides the striker, non-striker and partnership layouts and shows the next-player grid
	 * with its cancel dot. Any other value reverses this. The views are looked up again on each
	 * call.
	 */
	public void viewhideBattingInfo(int opt)   {

		StrikerLayout = (RelativeLayout) findViewById(R.id.strtablayout);
		NonStrikerLayout = (RelativeLayout) findViewById(R.id.nonstrtablayout);
		PartnershipLayout = (RelativeLayout) findViewById(R.id.pshiptablayout);
		gridview = (GridView) findViewById(R.id.nxtplayer_view);
		final ImageView dotCancel =(ImageView) findViewById(R.id.dotcancel_nxtplay);

		if(opt == 1) {
			StrikerLayout.setVisibility(View.GONE);
			NonStrikerLayout.setVisibility(View.GONE);
			PartnershipLayout.setVisibility(View.GONE);
			gridview.setVisibility(View.VISIBLE);
			dotCancel.setVisibility(View.VISIBLE);
		}
		else{
			StrikerLayout.setVisibility(View.VISIBLE);
			NonStrikerLayout.setVisibility(View.VISIBLE);
			PartnershipLayout.setVisibility(View.VISIBLE);
			gridview.setVisibility(View.GONE);
			dotCancel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the repeating timer stops further mRefreshScore posts after the activity is
		// gone; the analytics session opened in onCreate is closed next.
		refreshTimer.cancel();
		tracker.stopSession();
	}

}
