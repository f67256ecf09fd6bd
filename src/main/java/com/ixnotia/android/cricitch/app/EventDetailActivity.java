/*
 * Shows one event's best performances. The header is filled from the cached event, the flame
 * background comes from saved preferences, and a JavaScript-enabled web view loads the stats page
 * for a category. A timer thread fetches the event's ads and posts back to the main thread, which
 * shows one of them at random. The four toolbar buttons each log a page view and reload the web
 * view with their category. The analytics session opened in onCreate is closed in onDestroy.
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
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The best performances of one event ("sel_event_id") in the matches of type "sel_match_type", as a
 * web page under the event header: best batting, batting strike rates, best bowling and bowling
 * economy, starting with the category "sel_categ". The "live" extra is not used.
 */
public class EventDetailActivity extends Activity {
	private EventHeader eHeader = new EventHeader();
	private WebView webview;
	private EventAdLister edLister;
	private GoogleAnalyticsTracker tracker;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted from the
	 * timer thread run on the UI thread, where views may be touched.
	 */
	final Handler mHandler = new Handler();
	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds();
		}
	};

	/**
	 * Runs on the main thread after the ad fetch; edLister was assigned on the timer thread before
	 * this was posted. With a null or empty ad list, the ad view is left as laid out.
	 */
	private void getEventAds() {
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		// The size check also guards the random pick below: nextInt needs a positive bound, and
		// with three ads it returns 0, 1 or 2.
		if (evtads != null && evtads.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.ad_image);
			// the click opens the same ad that is shown
			final EventAds selAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageLoader.getInstance().load(ad, "http://" + selAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + selAd.getAdurl()));
					startActivity(adIntent);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);
		setContentView(R.layout.event_perform_detail);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		LinearLayout event_pdetail = (LinearLayout) findViewById(R.id.event_pdetail);
		// getBoolean defaults to true, so blue is used unless bgcolorBlueMode is saved as false.
		// With blue saved false and red unset, red is used; black needs blue, red and green all
		// saved false.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			event_pdetail.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			event_pdetail.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			event_pdetail.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			event_pdetail.setBackgroundResource(R.drawable.bg_black_flame);
		}
		// The id is final so the timer task can capture it. getExtras() must be non-null, so this
		// screen needs to be started with extras.
		final String evtId = getIntent().getExtras().getString("sel_event_id");
		CricEvent currEvent = EventLister.getEventWithId(evtId);
		// The header stays unfilled when EventLister has no event with this id.
		if (currEvent != null) {
			eHeader.load_values(this, currEvent);
		}
		webview = (WebView) findViewById(R.id.event_perform);
		webview.getSettings().setJavaScriptEnabled(true);
		// transparent, so the flame background shows behind the page
		webview.setBackgroundColor(Color.TRANSPARENT);
		// A delay of 0 runs the ad fetch at once on the Timer's own thread, off the main thread;
		// only the posted runnable touches views.
		new Timer().schedule(new TimerTask() {
			public void run() {
				edLister = new EventAdLister(null);
				edLister.refreshEventAds(evtId);
				mHandler.post(mFilterEventAds);
			}
		}, 0);
		setupToolBarButtons();
		// Shows the caller's chosen category first. load_url sets a title only for the four known
		// codes, so any other value loads the page and leaves the title untouched.
		load_url(getIntent().getExtras().getString("sel_categ"));
	}

	private void setupToolBarButtons() {
		ImageButton bat_button = (ImageButton) findViewById(R.id.bat_card);
		ImageButton bat_str_button = (ImageButton) findViewById(R.id.bat_str_card);
		ImageButton bwl_button = (ImageButton) findViewById(R.id.bwl_card);
		ImageButton bwl_econ_button = (ImageButton) findViewById(R.id.bwl_econ_card);
		bat_button.setBackgroundColor(Color.TRANSPARENT);
		bat_str_button.setBackgroundColor(Color.TRANSPARENT);
		bwl_button.setBackgroundColor(Color.TRANSPARENT);
		bwl_econ_button.setBackgroundColor(Color.TRANSPARENT);
		// Each button logs its own page view before reloading the web view, so every tap records
		// the one category it shows.
		bat_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventDetail_Runs_android");
				load_url("runs");
			}
		});
		bat_str_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventDetail_StrikeRate_android");
				load_url("srte");
			}
		});
		bwl_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventDetail_Wicket_android");
				load_url("wkt");
			}
		});
		bwl_econ_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tracker.trackPageView("/EventDetail_Economy_android");
				load_url("econ");
			}
		});
	}

	/**
	 * Loads the best-performance page of a category ("runs", "srte", "wkt" or "econ") for the event
	 * and match type of the intent, and titles it.
	 */
	private void load_url(String categ) {
		TextView perf_title = (TextView) findViewById(R.id.tscore_title);
		String mchType = getIntent().getExtras().getString("sel_match_type");
		String evtId = getIntent().getExtras().getString("sel_event_id");
		// Match type and event id are reread from the intent on each call, so a toolbar tap
		// changes only cat. For categ "wkt", event E and type T, the query becomes
		// cat=wkt&eid=E&typ=T&rmt=1.
		webview.loadUrl("http://app.matchstats.example/evt/evtach?cat=" + categ + "&eid=" + evtId + "&typ=" + mchType + "&rmt=1");
		if (categ.equals("runs")) {
			perf_title.setText("Best Batting (" + mchType + ")");
		} else if (categ.equals("srte")) {
			perf_title.setText("Best Strike Rates (" + mchType + ")");
		} else if (categ.equals("wkt")) {
			perf_title.setText("Best Bowling (" + mchType + ")");
		} else if (categ.equals("econ")) {
			perf_title.setText("Best Economy (" + mchType + ")");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session begun in onCreate, after the superclass teardown.
		tracker.stopSession();
	}
}
