/*
 * Lets the user switch the animation for each of seven match events on or off. onCreate restores
 * seven checkboxes from boolean animation* keys in CricitchPrefsAnimation, defaulting to checked.
 * It then attaches listeners that write every toggle back through one shared editor. The
 * background follows the theme flags in CricitchPrefsFile, and the close image finishes the
 * activity.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.lite.R;

public class SettingsanimationActivity extends Activity {
	
	/**
	 * One checkbox per event; cbduck is stored under the key animationduckout.
	 */
	CheckBox cbfour,cbsix,cbscore,cbwicket,cbduck,cbwon,cbmaiden;
	/**
	 * Holders for the value each listener last stored; each stays null until its box is toggled.
	 */
	Boolean four,six,score,wicket,duck,won,maiden;
	ImageView imgclose;
	private GoogleAnalyticsTracker tracker;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tracker = GoogleAnalyticsTracker.getInstance();
		// Begins an analytics session for this screen with a 20-second dispatch period.
		tracker.startNewSession("UA-XXXXXXX-X", 20,
				SettingsanimationActivity.this);
        
        setContentView(R.layout.settings_animation);
        
        cbfour = (CheckBox)findViewById(R.id.checkfour_animation);
        cbsix = (CheckBox)findViewById(R.id.checksix_animation);
        cbscore = (CheckBox)findViewById(R.id.checkscore_animation);
        cbwicket = (CheckBox)findViewById(R.id.checkwicket_animation);
        cbduck = (CheckBox)findViewById(R.id.checkduckout_animation);
        cbmaiden = (CheckBox)findViewById(R.id.checkmaiden_animation);
        cbwon = (CheckBox)findViewById(R.id.checkwon_animation);
        
        SharedPreferences apref = getSharedPreferences("CricitchPrefsAnimation", Context.MODE_PRIVATE); 
        // A single editor serves all seven listeners, and each listener commits right after its
        // own put, so a toggle is saved before the callback returns.
        final SharedPreferences.Editor animeditor =  apref.edit(); 
        
        SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);

        ViewGroup settingsanimation_layout = (ViewGroup) findViewById(R.id.settingsanimation_layout);
        		// The first flag read as true wins and missing keys count as true. With no saved
        		// theme the background is blue; black needs all three flags stored false.
        		if(spref.getBoolean("bgcolorBlueMode",true)){
        			settingsanimation_layout.setBackgroundResource(R.drawable.bg_blue_flame);
        		}else if(spref.getBoolean("bgcolorRedMode",true)){
        			settingsanimation_layout.setBackgroundResource(R.drawable.bg_red_flame);
        		}else if(spref.getBoolean("bgcolorGreenMode",true)){
        			settingsanimation_layout.setBackgroundResource(R.drawable.bg_green_flame);
        		}else{
        			settingsanimation_layout.setBackgroundResource(R.drawable.bg_black_flame);
        		}
        
        // Each box starts from its saved key, or checked when the key was never written. The
        // listeners are attached only after this block, so restoring the boxes writes nothing
        // back.
        if(apref.getBoolean("animationfour",true)){
			cbfour.setChecked(true);
		}else{
			cbfour.setChecked(false);
		}
        
        
        if(apref.getBoolean("animationsix",true)){
        	// These logs re-read the key with false as the default, so when animationsix was never
        	// written the True branch logs false while the box is still checked.
        	Log.i("True", String.valueOf(apref.getBoolean("animationsix",false)));
			cbsix.setChecked(true);
		}else{
			Log.i("False", String.valueOf(apref.getBoolean("animationsix",false)));
			cbsix.setChecked(false);
		}
        
        if(apref.getBoolean("animationscore",true)){
			cbscore.setChecked(true);
		}else{
			cbscore.setChecked(false);
		}
        
        if(apref.getBoolean("animationwicket",true)){
			cbwicket.setChecked(true);
		}else{
			cbwicket.setChecked(false);
		}
        
        if(apref.getBoolean("animationduckout",true)){
			cbduck.setChecked(true);
		}else{
			cbduck.setChecked(false);
		}
        
        if(apref.getBoolean("animationwon",true)){
			cbwon.setChecked(true);
		}else{
			cbwon.setChecked(false);
		}
        
        if(apref.getBoolean("animationmaiden",true)){
			cbmaiden.setChecked(true);
		}else{
			cbmaiden.setChecked(false);
		}
        
        // Each listener stores isChecked under its animation* key. For example, unchecking the
        // wicket box writes animationwicket=false, and the next onCreate restores that box
        // unchecked.
        cbfour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					four = true;	
				}else{
					four = false;
				}
				
	            animeditor.putBoolean("animationfour", four); 
	            animeditor.commit();
					
			}
		});
        
        cbsix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					six = true;	
				}else{
					six = false;
				}
				
				animeditor.putBoolean("animationsix", six); 
	            animeditor.commit();
					
			}
		});
        
        
        cbscore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					score = true;	
				}else{
					score = false;
				}
				
				animeditor.putBoolean("animationscore", score); 
	            animeditor.commit();
				
			}
		});
        
        cbwicket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					wicket = true;	
				}else{
					wicket = false;
				}
				
				animeditor.putBoolean("animationwicket", wicket); 
	            animeditor.commit();
				
			}
		});
        
        cbduck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					duck = true;	
				}else{
					duck = false;
				}
				
				// The duck box writes animationduckout, the same key read at restore time, so its
				// saved state comes back on the next visit.
				animeditor.putBoolean("animationduckout", duck); 
	            animeditor.commit();
				
			}
		});

        cbwon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					won = true;	
				}else{
					won = false;
				}
				
				animeditor.putBoolean("animationwon", won); 
	            animeditor.commit();
				
			}
		});
        
        cbmaiden.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					maiden = true;	
				}else{
					maiden = false;
				}
				
				animeditor.putBoolean("animationmaiden", maiden); 
	            animeditor.commit();
				
			}
		});
        
        // The close image is looked up after setContentView like the other views. Finishing needs
        // no save step, because each toggle has already been committed.
        imgclose = (ImageView) findViewById(R.id.imageclose);
        
        imgclose.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
        
      
    }

}
