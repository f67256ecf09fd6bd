/*
 * Shows a configuration screen with four buttons and keeps an analytics session open while the
 * activity lives. onCreate gets the shared tracker and starts a session with a 20-second dispatch
 * interval before it inflates the layout. onDestroy stops that same session. Each button click
 * only writes the extra sel_categ with the value runs onto the Intent that launched this activity.
 * No click starts another screen.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.lite.R;

public class NewConfigActivity extends Activity {
	
	/**
	 * Set once in onCreate and read in onDestroy to close the session that onCreate opened.
	 */
	private GoogleAnalyticsTracker tracker;

	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		tracker = GoogleAnalyticsTracker.getInstance();
	    // Start a new session with your web property code, and request a new 
		// dispatch interval of 20 seconds.
		tracker.startNewSession("UA-XXXXXXX-X", 20, this);
			
		setContentView(R.layout.new_config_activity);

		Button animCfgBtn = (Button) findViewById(R.id.btnAnimCfg);
		animCfgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getIntent() returns this activity's own launching Intent, so the extra is
				// visible only to code that later reads that Intent.
				getIntent().putExtra("sel_categ", "runs");
			}
		});
		Button audioCfgBtn = (Button) findViewById(R.id.btnAudioCfg);
		audioCfgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getIntent().putExtra("sel_categ", "runs");
			}
		});

		Button themeCfgBtn = (Button) findViewById(R.id.btnThemeCfg);
		themeCfgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getIntent().putExtra("sel_categ", "runs");
			}
		});

		Button tweetCfgBtn = (Button) findViewById(R.id.btnTweetCfg);
		tweetCfgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getIntent().putExtra("sel_categ", "runs");
			}
		});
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
	    // Stop the session.
	    tracker.stopSession();
	}
}
