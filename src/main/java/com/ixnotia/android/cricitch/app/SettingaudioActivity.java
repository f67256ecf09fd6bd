/*
 * Lets the user manage a voice clip for each of seven match events: four, six, score, wicket,
 * duck-out, won and maiden. For each event, one image opens VoicerecordActivity with an event tag,
 * another image plays the saved clip from the Cricitch folder on external storage, and a checkbox
 * stores a record* on/off flag. onCreate loads those flags from the CricitchPrefsRecord
 * preferences into the boxes, then attaches listeners that write every change back at once. The
 * background drawable is picked from the theme flags in CricitchPrefsFile. Every image click goes
 * through onClick, which maps the view id to a play_* or record_* method, and each play_* method
 * ends in play_record with a fixed .3gp file name.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.ixnotia.android.cricitch.lite.R;

import java.io.File;
import java.io.IOException;

public class SettingaudioActivity extends Activity implements View.OnClickListener{
	
	/**
	 * One checkbox per event, each mirroring a boolean key in CricitchPrefsRecord.
	 */
	CheckBox cbfour,cbsix,cbscore,cbwicket,cbduckout,cbwon,cbmaiden;
	/**
	 * The imgX views open the recorder and the imgplayX views play the stored clip; onClick tells
	 * them apart only by view id.
	 */
	ImageView imgfour,imgsix,imgscore,imgwicket,imgduck,imgwon,imgmaiden,imgplayfour;
	ImageView imgplaysix,imgplayscore,imgplaywicket,imgplayduck,imgplaywon,imgplaymaiden,imgclose;
	/**
	 * Boxed holders for the last value each checkbox listener stored; each stays null until its
	 * box is toggled and is read only by the listener that sets it.
	 */
	Boolean four,six,score,wicket,duckout,won,maiden;
	private GoogleAnalyticsTracker tracker;
	Intent myint;
	/**
	 * Folder holding the .3gp clips; set in onCreate and used by play_record to build file paths.
	 */
	File directory = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tracker = GoogleAnalyticsTracker.getInstance();
		// Begins an analytics session for this screen; the 20 is the dispatch period in seconds
		// handed to the tracker.
		tracker.startNewSession("UA-XXXXXXX-X", 20, SettingaudioActivity.this);
        
        setContentView(R.layout.settings_audio);
        
        // The clip folder is Cricitch at the external storage root; mkdirs also creates any
        // missing parent folders.
        directory = new File(Environment.getExternalStorageDirectory() 
				+ File.separator + "Cricitch");
		if (!directory.exists())
		{
			directory.mkdirs();
		}
        
        // Two preference files: CricitchPrefsFile holds the theme flags read below, and
        // CricitchPrefsRecord holds the per-event record flags.
        SharedPreferences spref = getSharedPreferences("CricitchPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences rpref = getSharedPreferences("CricitchPrefsRecord", Context.MODE_PRIVATE);

        ViewGroup settingsaudio_layout = (ViewGroup) findViewById(R.id.settingsaudio_layout);
        
        		// The first theme flag read as true wins, and a missing key counts as true. With
        		// no saved theme the screen is blue, and with blue stored false but red never
        		// written it is red. The black background shows only when blue, red and green are
        		// all stored false.
        		if(spref.getBoolean("bgcolorBlueMode",true)){
        			settingsaudio_layout.setBackgroundResource(R.drawable.bg_blue_flame);
        		}else if(spref.getBoolean("bgcolorRedMode",true)){
        			settingsaudio_layout.setBackgroundResource(R.drawable.bg_red_flame);
        		}else if(spref.getBoolean("bgcolorGreenMode",true)){
        			settingsaudio_layout.setBackgroundResource(R.drawable.bg_green_flame);
        		}else{
        			settingsaudio_layout.setBackgroundResource(R.drawable.bg_black_flame);
        		}
        
        // All views are looked up after setContentView, because findViewById searches the inflated
        // settings_audio layout.
        imgfour = (ImageView)findViewById(R.id.imagerecfour);
        imgsix = (ImageView)findViewById(R.id.imagerecsix);
        imgscore = (ImageView)findViewById(R.id.imagerecscores);
        imgwicket = (ImageView)findViewById(R.id.imagerecwicket);
        imgduck = (ImageView)findViewById(R.id.imagerecduckout);
        imgwon = (ImageView)findViewById(R.id.imagerecwon);
        imgmaiden = (ImageView)findViewById(R.id.imagerecmaiden);
        imgplayfour = (ImageView)findViewById(R.id.imageplayfour);
        imgplaysix = (ImageView)findViewById(R.id.imageplaysix);
        imgplayscore = (ImageView)findViewById(R.id.imageplayscores);
        imgplaywicket = (ImageView)findViewById(R.id.imageplaywicket);
        imgplayduck = (ImageView)findViewById(R.id.imageplayduckout);
        imgplaywon = (ImageView)findViewById(R.id.imageplaywon);
        imgplaymaiden = (ImageView)findViewById(R.id.imageplaymaiden);
        imgclose = (ImageView)findViewById(R.id.imageclose);
        cbfour = (CheckBox)findViewById(R.id.checkfour);
        cbsix = (CheckBox)findViewById(R.id.checksix);
        cbscore = (CheckBox)findViewById(R.id.checkscores);
        cbwicket = (CheckBox)findViewById(R.id.checkwicket);
        cbwon = (CheckBox)findViewById(R.id.checkwon);
        cbmaiden = (CheckBox)findViewById(R.id.checkmaiden);
        cbduckout = (CheckBox)findViewById(R.id.checkduckout);
        
        // The activity itself handles clicks for every record, play and close image.
        imgfour.setOnClickListener(this);
        imgsix.setOnClickListener(this);
        imgscore.setOnClickListener(this);
        imgwicket.setOnClickListener(this);
        imgduck.setOnClickListener(this);
        imgwon.setOnClickListener(this);
        imgmaiden.setOnClickListener(this);
        imgplayfour.setOnClickListener(this);
        imgplaysix.setOnClickListener(this);
        imgplayscore.setOnClickListener(this);
        imgplaywicket.setOnClickListener(this);
        imgplayduck.setOnClickListener(this);
        imgplaywon.setOnClickListener(this);
        imgplaymaiden.setOnClickListener(this);
        imgclose.setOnClickListener(this);
        
        // Records one page view each time the screen is created.
        tracker.trackPageView("/Settings_android");
        
        
        
        // Each box is restored from CricitchPrefsRecord with true as the default, so an event that
        // was never toggled starts checked. This runs before any listener is attached, so these
        // setChecked calls write nothing back.
        if(rpref.getBoolean("recordfour",true)){
			cbfour.setChecked(true);
		}else{
			cbfour.setChecked(false);
		}
        
        if(rpref.getBoolean("recordsix",true)){
			cbsix.setChecked(true);
		}else{
			cbsix.setChecked(false);
		}
        
        if(rpref.getBoolean("recordscore",true)){
			cbscore.setChecked(true);
		}else{
			cbscore.setChecked(false);
		}
        
        if(rpref.getBoolean("recordwicket",true)){
			cbwicket.setChecked(true);
		}else{
			cbwicket.setChecked(false);
		}
        
        if(rpref.getBoolean("recordduckout",true)){
			cbduckout.setChecked(true);
		}else{
			cbduckout.setChecked(false);
		}
        
        if(rpref.getBoolean("recordwon",true)){
			cbwon.setChecked(true);
		}else{
			cbwon.setChecked(false);
		}

        if(rpref.getBoolean("recordmaiden",true)){
			cbmaiden.setChecked(true);
		}else{
			cbmaiden.setChecked(false);
		}

      // This is the same file as rpref. One editor is shared by all seven listeners, and each
      // listener commits right after its own put, so a change is written synchronously before the
      // callback returns.
      final SharedPreferences spr = getSharedPreferences("CricitchPrefsRecord", Context.MODE_PRIVATE); 
      final SharedPreferences.Editor editor =  spr.edit(); 
       
        // Each listener copies isChecked into its field and stores it under the matching record*
        // key. For example, unchecking the four box writes recordfour=false, and the next onCreate
        // shows that box unchecked.
        cbfour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					four = true;
				}else{
					four = false;
				}
				editor.putBoolean("recordfour", four); 
		          // Commit the edits! 
		          editor.commit();
		      	// Reads the key back after the commit and logs it, so the log shows the stored
		      	// value.
		      	Log.i("Scoreee", String.valueOf(spr.getBoolean("recordfour", four)));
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
				editor.putBoolean("recordsix", six); 
		          // Commit the edits! 
		          editor.commit();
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
				editor.putBoolean("recordscore", score); 
		          // Commit the edits! 
		          editor.commit();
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
				editor.putBoolean("recordwicket", wicket); 
		          // Commit the edits! 
		          editor.commit();
			}
		});
        
        cbduckout.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					duckout = true;
				}else{
					duckout = false;
				}
				editor.putBoolean("recordduckout", duckout); 
		          // Commit the edits! 
		          editor.commit();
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
				editor.putBoolean("recordwon", won); 
		          // Commit the edits! 
		          editor.commit();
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
				editor.putBoolean("recordmaiden", maiden); 
		          // Commit the edits! 
		          editor.commit();
			}
		});
        
        	
    }

	/**
	 * Routes a click by view id: imageclose finishes, imageplay* ids play the event clip, and
	 * imagerec* ids open the recorder. The play_* methods declare IOException, so each call is
	 * wrapped and any such exception is only printed. Ids not listed fall to default and do
	 * nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageclose:
			close_audio();
			break;
		case R.id.imageplayfour:
			try {
				play_four();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecfour:
			record_four();
			break;
		case R.id.imageplaysix:
			try {
				play_six();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecsix:
			record_six();
			break;
		case R.id.imageplayscores:
			try {
				play_score();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecscores:
			record_scores();
			break;
		case R.id.imageplaywicket:
			try {
				play_wicket();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecwicket:
			record_wicket();
			break;
		case R.id.imageplayduckout:
			try {
				play_duckout();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecduckout:
			record_duck();
			break;
		case R.id.imageplaywon:
			try {
				play_won();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecwon:
			record_won();
			break;
		case R.id.imageplaymaiden:
			try {
				play_maiden();
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case R.id.imagerecmaiden:
			record_maiden();
			break;

		default:
			break;
		}
	}
	
	public void close_audio(){
		finish();
	}
	
	/**
	 * Each play_* method passes a fixed file name to play_record; a clip plays only if a file with
	 * exactly that name exists in the Cricitch folder.
	 */
	public void play_four() throws IOException{
		play_record("Four.3gp");
		
	}
	
	public void play_six() throws IOException{
		play_record("Six.3gp");
		
	}
	
	public void play_score() throws IOException{
		play_record("Score.3gp");
	
	}
	
	public void play_wicket() throws IOException{
		play_record("Wicket.3gp");
	
	}
	
	public void play_won() throws IOException{
		play_record("Won.3gp");
		
	}
	
	public void play_maiden() throws IOException{
		play_record("Maiden.3gp");
		
	}
	
	public void play_duckout() throws IOException{
		
		play_record("Duckout.3gp");
		
	}
	
	/**
	 * Each record_* method starts VoicerecordActivity with an upper-case event tag as a string
	 * extra, which the receiver has to read back under the same extra key. myint keeps only the
	 * most recent intent.
	 */
	public void record_four(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "FOUR");
		startActivity(myint);
	}
	
	public void record_six(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "SIX");
		startActivity(myint);
	}
	
	public void record_scores(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "SCORES");
		startActivity(myint);
	}
	
	public void record_wicket(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "WICKET");
		startActivity(myint);
	}
	
	public void record_duck(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "DUCKOUT");
		startActivity(myint);
	}
	
	public void record_won(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "WON");
		startActivity(myint);
	}
	
	public void record_maiden(){
		myint = new Intent(SettingaudioActivity.this,VoicerecordActivity.class);
		myint.putExtra("", "MAIDEN");
		startActivity(myint);
	}
		
	/**
	 * Plays one clip from the Cricitch folder, or shows a toast when the file is absent. A new
	 * MediaPlayer is created on every call; it is released once the clip has played, or at once
	 * when the file is missing or cannot be read.
	 */
	public void play_record(String recordfile) {

		// The listener is registered before playback so the player releases itself when the clip
		// ends; on paths that never start playback, the player is released explicitly below.
		MediaPlayer mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) { player.release(); }
		});
	    
		// Joining the leading slash onto directory gives the same file as the string built for
		// setDataSource; for example Four.3gp resolves to Cricitch/Four.3gp under external
		// storage.
		File myFile = new File(directory,"/"+recordfile);
		if (myFile.exists())
		  {

	   
        try {
			mMediaPlayer.setDataSource(directory+"/"+recordfile);
			// prepare() is synchronous and blocks this thread until the file is ready, so start()
			// runs only on a prepared player.
			mMediaPlayer.prepare();
        mMediaPlayer.start();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable file releases the player here, since playback never starts and the
			// completion listener will not fire.
			mMediaPlayer.release();
		}

		} else
		{
			// With no file, the unused player is released at once and the user gets a long toast.
			mMediaPlayer.release();
			Toast.makeText(SettingaudioActivity.this, "No File Found", Toast.LENGTH_LONG).show();
		}
		
	}

}
