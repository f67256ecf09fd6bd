/*
 * Lets the user choose one of four flame backgrounds and saves the choice as four boolean flags in
 * the "CricitchPrefsFile" preferences. On create, the screen reads those flags to pick its own
 * background. Each colour button sets the background, marks its own flag true and the other three
 * false, then calls apply(). apply() stores the flags, opens MainWindowActivity and logs a page
 * view. The close button only finishes, because every click has already been saved.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.lite.R;

public class SettingthemeActivity extends Activity {
	
	/**
	 * Each click handler sets one of these four flags and clears the others before apply() writes
	 * all four. After any click, exactly one stored flag is true.
	 */
	private Boolean bgcolor_blue = false;
	private Boolean bgcolor_red = false;
	private Boolean bgcolor_green = false;
	private Boolean bgcolor_black = false;
	private GoogleAnalyticsTracker tracker;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-XXXXXXXX-X", 20, this);
		setContentView(R.layout.settings_theme);
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		// The chain below checks blue, red and green in that order, with a default of true, so a
		// key never written counts as set. On first run blue wins. Black is shown only when the
		// first three are stored false, as after choosing black; the black key itself is never
		// read here.
		final ViewGroup settings_layout = (ViewGroup) findViewById(R.id.settingstheme_layout);
		//Background image
		if(spref.getBoolean("bgcolorBlueMode", true))
			{
				settings_layout.setBackgroundResource(R.drawable.bg_blue_flame);
			}
		else if (spref.getBoolean("bgcolorRedMode", true))
			{
				settings_layout.setBackgroundResource(R.drawable.bg_red_flame);
			}
		else if (spref.getBoolean("bgcolorGreenMode", true))
			{
				settings_layout.setBackgroundResource(R.drawable.bg_green_flame);
			}
		else
			{
				settings_layout.setBackgroundResource(R.drawable.bg_black_flame);
			}

		final ImageView blue = (ImageButton) findViewById(R.id.blue);
		blue.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				settings_layout.setBackgroundResource(R.drawable.bg_blue_flame);
				// Clearing the other three flags makes onCreate's read order land on this colour
				// the next time the preferences are read.
				bgcolor_blue = true;
				bgcolor_red = false;
				bgcolor_green = false;
				bgcolor_black = false;
				apply();
						
			}
		});
		
		final ImageView red = (ImageButton) findViewById(R.id.red);
		red.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				settings_layout.setBackgroundResource(R.drawable.bg_red_flame);
				bgcolor_red = true;
				bgcolor_blue = false;
				bgcolor_green = false;
				bgcolor_black = false;
				apply();
						
			}
		});
		final ImageView green = (ImageButton) findViewById(R.id.green);
		green.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				settings_layout.setBackgroundResource(R.drawable.bg_green_flame);
				bgcolor_green = true;
				bgcolor_red = false;
				bgcolor_blue = false;
				bgcolor_black = false;
				apply();
						
			}
		});
		final ImageView black = (ImageButton) findViewById(R.id.black);
		black.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				settings_layout.setBackgroundResource(R.drawable.bg_black_flame);
				bgcolor_black = true;
				bgcolor_green = false;
				bgcolor_red = false;
				bgcolor_blue = false;
				apply();
						
			}
		});
		
		// Closing saves nothing, since each colour click has already called apply().
		final ImageView imgclose = (ImageView) findViewById(R.id.imageclose);
		imgclose.setOnClickListener(new View.OnClickListener() 
		 {
		public void onClick(View arg0)
			{
		   	finish();
			}
		 });
	}
	/**
	 * Uses the four flags as the click handler left them. commit() writes to storage before
	 * returning, so the values are stored before MainWindowActivity starts. This activity is not
	 * finished here.
	 */
	public void apply() {
		
		   SharedPreferences sp = this.getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = sp.edit();
		   editor.putBoolean("bgcolorBlueMode", bgcolor_blue);
		   editor.putBoolean("bgcolorRedMode", bgcolor_red);
		   editor.putBoolean("bgcolorGreenMode", bgcolor_green);
		   editor.putBoolean("bgcolorBlackMode", bgcolor_black);
		   editor.commit();
		   Intent i = new Intent(SettingthemeActivity.this, MainWindowActivity.class);
		   startActivity(i);
		   tracker.trackPageView("/Settings_android");
	}

}
