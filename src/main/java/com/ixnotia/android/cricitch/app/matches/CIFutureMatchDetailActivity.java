/*
 * Shows a match that has not started yet. On creation it loads the layout, gets the analytics
 * tracker and requests a banner ad. On each resume it reads the current match from
 * CIMatchDetailService, pushes it into the header, countdown and venue fragments, and then logs a
 * screen view. Nothing is updated or tracked when the service returns no match.
 */
package com.ixnotia.android.cricitch.app.matches;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixnotia.android.cricitch.ciframework.CIServiceInjector;
import com.ixnotia.android.cricitch.ciframework.matches.CIMatchDetailService;
import com.ixnotia.android.cricitch.ciframework.model.Match;
import com.ixnotia.android.cricitch.app.CricitchApplication;
import com.ixnotia.android.cricitch.customviews.CountDownFragment;
import com.ixnotia.android.cricitch.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class CIFutureMatchDetailActivity extends AppCompatActivity {
	
	/**
	 * Re-read on every resume, so it holds whatever match the service had at the last resume.
	 */
	private Match matchData;	
	private Tracker tracker;

	AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ci_future_match_detail);

		// Can be null; onResume checks it before sending anything.
		tracker = ((CricitchApplication)getApplication()).getTracker();
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}

	
	@Override
	public void onResume() {
		super.onResume();

		// Reading here rather than in onCreate means returning to the screen picks up the
		// service's current match.
		matchData = CIServiceInjector.getInjector().getInstance(CIMatchDetailService.class).getMatch();
		if (matchData == null) {
			return;
		}
		
	    if (  getSupportFragmentManager() != null ) {
	    	CIFutureMatchNormalHeaderFragment headerFrag = (CIFutureMatchNormalHeaderFragment)
	    			getSupportFragmentManager().findFragmentById(R.id.matchHeaderFrag);
	    	if (headerFrag != null) {
	    		headerFrag.onResume();
	    	}
	    	
			CountDownFragment countDownFrag = (CountDownFragment)
	    			getSupportFragmentManager().findFragmentById(R.id.matchCountDownFrag);
	    	if (countDownFrag != null) {
	    		// The start time is read as month/day/year:hour:minute in UTC, so the countdown
	    		// target does not depend on the device's time zone. A string in any other form
	    		// throws ParseException, which is printed, and the countdown is then neither given
	    		// a target nor resumed.
	    		SimpleDateFormat startTimeFormat = new SimpleDateFormat("MM/dd/yyyy:HH:mm");
	    		startTimeFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
	    		try {
	    			countDownFrag.setTargetDate(this, startTimeFormat.parse(matchData.getDate()));

	    			countDownFrag.onResume();
	    		} catch (ParseException e) {
	    			e.printStackTrace();
	    		}
	    	}
	    	
	    	CIMatchVenueFragment venueFrag = (CIMatchVenueFragment) 
	    				getSupportFragmentManager().findFragmentById(R.id.matchVenuFrag);
	    	if ( venueFrag != null ) {
	    		// The flag is set before onResume so that same pass already sees it.
	    		venueFrag.setFutureMatch(true);
	    		venueFrag.onResume();
	    	}
		}
	    
	    //tracking
		if (tracker != null) {
			tracker.setScreenName("Match Detail " + matchData.getDisplayTitle());
			tracker.send(new HitBuilders.ScreenViewBuilder().build());
		}		
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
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
