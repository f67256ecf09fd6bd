/*
 * Acts as a settings menu. After inflating settings_new, onCreate looks up four image views and
 * gives each a click listener. Each listener starts a settings activity through an explicit
 * Intent. The class keeps no state beyond the view references, and the started activities return
 * nothing to this screen.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ixnotia.android.cricitch.lite.R;

public class NewsettingsActivity extends Activity {

	/**
	 * Assigned by id in onCreate. Each must exist in settings_new, because findViewById returns
	 * null for a missing id and the setOnClickListener calls below would then throw a
	 * NullPointerException.
	 */
	ImageView imageaudio,imagetheme,imageanimation,imagetweet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_new);
        
        imageaudio=(ImageView)findViewById(R.id.imgaudio);
        imagetheme=(ImageView)findViewById(R.id.imgtheme);
        imageanimation=(ImageView)findViewById(R.id.imganimation);
        imagetweet=(ImageView)findViewById(R.id.imgtweet);
        
        imageaudio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// NewsettingsActivity.this is needed because a bare this here would be the
				// anonymous listener, which is not a Context.
				Intent audiointent=new Intent(NewsettingsActivity.this,SettingaudioActivity.class);
				startActivity(audiointent);
			}
		});
        
        imagetheme.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent themeintent=new Intent(NewsettingsActivity.this,SettingthemeActivity.class);
				startActivity(themeintent);
			}
		});
        
        imageanimation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent animationintent=new Intent(NewsettingsActivity.this,SettingsanimationActivity.class);
				startActivity(animationintent);
			}
		});
        
        imagetweet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent tweetintent=new Intent(NewsettingsActivity.this,SettingthemeActivity.class);
				startActivity(tweetintent);
			}
		});
    }
}
