/*
 * Shows one event's points table. The header is filled from the cached event, the flame background
 * comes from saved preferences, and a JavaScript-enabled web view loads the table page for the
 * event id. In parallel, a timer thread fetches the event's ads and posts back through a
 * main-thread handler, which shows one at random and makes it open its link. The analytics session
 * opened in onCreate is closed in onDestroy.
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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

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
 * The points table of one event ("sel_event_id") in a web view, under the event header, with a
 * randomly chosen ad. The "live" extra is not used.
 */
public class EventPointTableActivity extends Activity {
	private EventHeader eHeader = new EventHeader();
	private EventAdLister edLister;
	private GoogleAnalyticsTracker tracker;
	final Handler mHandler = new Handler();
	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds();
		}
	};

	/**
	 * Runs on the main thread once the timer task has assigned edLister and fetched the ads. With
	 * no ads, the ad view is left alone; with n ads, nextInt picks an index from 0 to n-1.
	 */
	private void getEventAds() {
		final ArrayList<EventAds> evtads = edLister.getEvtads();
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
		setContentView(R.layout.event_point_table);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		ViewGroup event_table = (ViewGroup) findViewById(R.id.event_table);
		// Because the defaults are true, blue is used unless bgcolorBlueMode is saved as false.
		// For example, blue and red saved false with green unset gives green.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			event_table.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			event_table.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			event_table.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			event_table.setBackgroundResource(R.drawable.bg_black_flame);
		}
		// The intent must carry extras. The id is final so the timer task can use it.
		final String evtId = getIntent().getExtras().getString("sel_event_id");
		CricEvent currEvent = EventLister.getEventWithId(evtId);
		if (currEvent != null) {
			eHeader.load_values(this, currEvent);
		}
		WebView webview = (WebView) findViewById(R.id.event_ptable);
		webview.getSettings().setJavaScriptEnabled(true);
		// transparent, so the flame background shows behind the table
		webview.setBackgroundColor(Color.TRANSPARENT);
		// The table is loaded once here; nothing in this screen reloads it later.
		webview.loadUrl("http://app.scoreboard.example/evt/pntstat?eid=" + evtId + "&rmt=1");
		// A delay of 0 starts the ad fetch right away on the Timer thread, so the web page and the
		// ads load side by side.
		new Timer().schedule(new TimerTask() {
			public void run() {
				edLister = new EventAdLister(null);
				edLister.refreshEventAds(evtId);
				mHandler.post(mFilterEventAds);
			}
		}, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the analytics session begun in onCreate.
		tracker.stopSession();
	}
}
