/*
 * Shows an upcoming match: a themed background, the match header, one random event ad and a
 * countdown to the match date. The match comes from the "selMatch" intent extra and the date
 * string from "sel_match_date". The ad list is refreshed on a Timer thread, and getEventAds is
 * posted back to the UI thread through mHandler. The countdown runs only between onResume and
 * onPause.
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
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixnotia.android.cricitch.customviews.CountDownView;
import com.ixnotia.android.cricitch.helper.EventAdLister;
import com.ixnotia.android.cricitch.helper.MatchHeader;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.EventAds;
import com.ixnotia.android.cricitch.model.Match;
import com.ixnotia.android.net.utils.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class FutureMatchDetailActivity extends Activity {
	private MatchHeader mHeader = new MatchHeader();
	private Match currMatch;
	private EventAdLister edLister;
	/**
	 * Built at the end of onCreate; onResume starts it and onPause stops it.
	 */
	private CountDownView mCountDowner;


	// Need handler for callbacks to the UI thread
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mFilterEventAds = new Runnable() {
		public void run() {
			getEventAds();
		}
	};


	private void getEventAds() {
		final ArrayList<EventAds> evtads = edLister.getEvtads();
		if (evtads != null && evtads.size() > 0) {
			ImageView ad = (ImageView) findViewById(R.id.ad_image);
			final EventAds shownAd = evtads.get(new Random().nextInt(evtads.size()));
			ImageLoader.getInstance().load(ad,"http://"+shownAd.getUrl(), true);
			ad.setClickable(true);
			ad.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent adIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"+shownAd.getAdurl()));
					startActivity(adIntent);
				}

			});

		}

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.future_match_detail);

		
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile",  Context.MODE_PRIVATE);
		
		ViewGroup fmatch_detail = (ViewGroup) findViewById(R.id.fmatch_detail);
		// Blue is the default because each key defaults to true; each later colour applies only
		// when every earlier one is stored false.
		if (spref.getBoolean("bgcolorBlueMode", true)) {
			fmatch_detail.setBackgroundResource(R.drawable.bg_blue_flame);
		} else if (spref.getBoolean("bgcolorRedMode", true)) {
			fmatch_detail.setBackgroundResource(R.drawable.bg_red_flame);
		} else if (spref.getBoolean("bgcolorGreenMode", true)) {
			fmatch_detail.setBackgroundResource(R.drawable.bg_green_flame);
		} else {
			fmatch_detail.setBackgroundResource(R.drawable.bg_black_flame);
		}

		


		// updateMatchHeaderInUi accepts a null match, but the ad task below calls
		// currMatch.getEvent(), so this extra is required.
		currMatch = (Match) getIntent().getSerializableExtra("selMatch");

		updateMatchHeaderInUi();
		
		// A delay of 0 starts the refresh at once on a Timer thread; only the posted runnable
		// touches views.
		new Timer().schedule(new TimerTask() { 
		
		@Override
		public void run() {
		edLister = new EventAdLister(null);
		edLister.refreshEventAds(currMatch.getEvent().getEventId());
		mHandler.post(mFilterEventAds);
		}
		}, 0);

		// Unlike the event screen, the string is parsed as given, so the sender must supply it in
		// day/month/two-digit-year order. The intent must also carry extras.
		String mdate = getIntent().getExtras().getString("sel_match_date");
		Date matchdate = new Date();
		SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MM/yy");
		try {
			matchdate = sdfSource.parse(mdate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// A date that does not parse leaves matchdate at now, so the countdown shows zero.
		mCountDowner = new CountDownView();
		mCountDowner.load_values(this, matchdate);

	}

	private void updateMatchHeaderInUi() {
		if (currMatch != null) {
			String liveFlag = "0";
			String ingType = "0";
			mHeader.load_values(this, currMatch, liveFlag, ingType);
		}
		ProgressBar progressBar = (ProgressBar) findViewById(android.R.attr.theme);
		progressBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The countdown ticks only while the screen is visible; onPause stops it.
		mCountDowner.startCounter();
	}

	@Override
	public void onPause() {
		super.onPause();
		mCountDowner.stopCounter();
	}


	public Match getCurrMatch() {
		return currMatch;
	}

	public void setCurrMatch(Match currMatch) {
		this.currMatch = currMatch;
	}

}
