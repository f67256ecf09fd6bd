/*
 * Main settings menu: it paints the theme background from CricitchPrefsFile and turns taps on its
 * images into navigation to the audio, theme, animation and info screens. Each tap starts a new
 * activity and leaves this one in place, so going back returns here.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnotia.android.cricitch.lite.R;

public class SettingsActivity extends Activity {
	
	ImageView imageaudio,imagetheme,imageanimation,imagetweet,imageinfo;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Views are looked up after this call, since findViewById searches the settings_new
		// layout.
		setContentView(R.layout.settings_new); 
		
		imageaudio = (ImageView) findViewById(R.id.imgaudio);
		imagetheme = (ImageView) findViewById(R.id.imgtheme);
		imageanimation = (ImageView) findViewById(R.id.imganimation);
		imagetweet = (ImageView) findViewById(R.id.imgtweet);
		imageinfo = (ImageView) findViewById(R.id.imginfo);
		
		SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);

        ViewGroup setting_layout = (ViewGroup) findViewById(R.id.settings_layout);
        		// Same theme rule as the other settings screens: the first flag read as true wins
        		// and missing flags count as true. With no saved theme the background is blue;
        		// black needs all three flags stored false.
        		if(spref.getBoolean("bgcolorBlueMode",true)){
        			setting_layout.setBackgroundResource(R.drawable.bg_blue_flame);
        		}else if(spref.getBoolean("bgcolorRedMode",true)){
        			setting_layout.setBackgroundResource(R.drawable.bg_red_flame);
        		}else if(spref.getBoolean("bgcolorGreenMode",true)){
        			setting_layout.setBackgroundResource(R.drawable.bg_green_flame);
        		}else{
        			setting_layout.setBackgroundResource(R.drawable.bg_black_flame);
        		}
        		
		
		// Each image gets its own listener, which starts one screen with an explicit intent naming
		// the target activity class.
		imageaudio.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent audiointent = new Intent(SettingsActivity.this, SettingaudioActivity.class);
				startActivity(audiointent);				
			}
		});
		
		
		imagetheme.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent themeintent = new Intent(SettingsActivity.this, SettingthemeActivity.class);
				startActivity(themeintent);				
			}
		});
		

		imageanimation.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent animationintent = new Intent(SettingsActivity.this, SettingsanimationActivity.class);
				startActivity(animationintent);				
			}
		});
		
		imagetweet.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			}
		});
		
		imageinfo.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent infointent = new Intent(SettingsActivity.this, CitchInfoActivity.class);
				startActivity(infointent);	
			}
		});
		
	}

}
