/*
 * Records and plays back a short voice clip for one event kind named by an intent extra: FOUR,
 * SIX, SCORES, WICKET, DUCKOUT, WON or MAIDEN. Clips are stored as .3gp files in a "Cricitch"
 * folder on external storage. Record starts a 15-second countdown and the MediaRecorder. When the
 * countdown ends, or close is pressed, stopRecord stops and releases the recorder and finishes the
 * activity. Play maps the kind to its file and plays it with a new MediaPlayer. One MediaRecorder
 * is made in onCreate and released in stopRecord, so each activity instance serves one recording.
 */
package com.ixnotia.android.cricitch.app;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotia.android.cricitch.lite.R;

import java.io.File;
import java.io.IOException;

public class VoicerecordActivity extends Activity implements View.OnClickListener 
{
	
	ImageView record;
	ImageView play;
	ImageView close;
	TextView timer;
	MediaRecorder mediarecord;
	CountDownTimer cdt;
	/**
	 * Event kind from the intent. A value outside the seven known kinds plays nothing and sets no
	 * output file, so prepare fails in startRecord and the error is caught there.
	 */
	String rec = null;
	File directory = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_recording);
		record = (ImageView) findViewById(R.id.imagerec);
		play = (ImageView) findViewById(R.id.imageplay);
		close = (ImageView) findViewById(R.id.imageclose);
		timer = (TextView) findViewById(R.id.time);
		mediarecord = new MediaRecorder();
		
		// Only the path is built here. The folder is not created, and both startRecord and
		// playRecord check that it exists.
		directory = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "Cricitch");
		record.setOnClickListener(this);
		close.setOnClickListener(this);
		play.setOnClickListener(this);
		rec = getIntent().getExtras().getString("");
		Log.i("Value",rec);
			        	
	}
		public void onClick(View v) 
	{
		// Each action first shows a short toast. IOExceptions from the actions are only printed.
		switch (v.getId()) 
		{
		case R.id.imageclose:
			Toast.makeText(VoicerecordActivity.this, "Stop", Toast.LENGTH_SHORT).show();
			try 
			{
				stopRecord();
			} catch (IOException e) 
		{					
				e.printStackTrace();
			}
			break;
		case R.id.imagerec:
			Toast.makeText(VoicerecordActivity.this, "Start", Toast.LENGTH_SHORT).show();
			try 
			{
				startRecord();
			} catch (IOException e) 
			{
			    e.printStackTrace();
			}
			break;
		case R.id.imageplay:
			Toast.makeText(VoicerecordActivity.this, "Play", Toast.LENGTH_SHORT).show();
			try 
			{
				playRecord();
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		
	}
	
	public void play_record(String recordfile)
	{
		MediaPlayer mMediaPlayer = new MediaPlayer();	
		// released once the clip has played, or at once when the file is missing or cannot be read
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) { player.release(); }
		});
		// The file name is resolved under directory, and the same path is passed to setDataSource
		// below.
		File myFile = new File(directory,"/"+recordfile);
		if(myFile.exists()) 
		{
			try 
			{
		        mMediaPlayer.setDataSource(directory+"/"+recordfile);
		        // prepare() is synchronous, so start() runs only once the file is ready.
		        mMediaPlayer.prepare();
		        mMediaPlayer.start();        
			} 
			catch (IllegalArgumentException e) 
			{
		         e.printStackTrace();
			}
			catch (IllegalStateException e) 
			{
		         e.printStackTrace();
			} 
			catch (IOException e) 
			{
		         e.printStackTrace();
		         mMediaPlayer.release();
			}	    	
		}
		else
		{
			mMediaPlayer.release();
			Toast.makeText(VoicerecordActivity.this, "No File Found", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Maps the kind to the same file names startRecord writes, for example "WICKET" to
	 * "Wicket.3gp" and "SCORES" to "Score.3gp". If the folder is missing, nothing is played and no
	 * message appears.
	 */
	public void playRecord() throws IOException 
	{
		
	  	if (directory.exists()) 
	  	{   
	  		if(rec.contentEquals("FOUR")) 	 		   
	  		{
	  			play_record("Four.3gp");
	  		}
	  		else if(rec.contentEquals("SIX"))
	  		{
	  			play_record("Six.3gp");
	  		}
	  		else if(rec.contentEquals("SCORES"))
	  		{
	  			play_record("Score.3gp");
	  		}
	  		else if(rec.contentEquals("WICKET"))
	  		{
	  			play_record("Wicket.3gp");
	  			
	  		}
	  		else if(rec.contentEquals("DUCKOUT"))
	  		{
	  			play_record("Duckout.3gp");
	  			
	  		}
	  		else if(rec.contentEquals("WON"))
	  		{
	  			play_record("Won.3gp");
	  			
	  		}
	  		else if(rec.contentEquals("MAIDEN"))
	  		{
	  			play_record("Maiden.3gp");
	  			
	  		}
	  		
	  	}
	  	   
		}

	public void startRecord() throws IOException 
	{
		try 
		{
			// The countdown starts before the storage checks. A card that is not mounted throws
			// below, the outer catch discards the exception, and the countdown keeps running until
			// it calls stopRecord.
			timerstart();
			String state = Environment.getExternalStorageState();
	         if (!state.equals(Environment.MEDIA_MOUNTED))  
	         {
	             throw new IOException("SD Card is not mounted.  It is " + state + ".");
	         }   
	    
	         // MediaRecorder needs this order: source, then format, then encoder, then output
	         // file, then prepare and start.
	         mediarecord.setAudioSource(MediaRecorder.AudioSource.MIC);
	         mediarecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
	         mediarecord.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
	         
	         if (directory.exists()) 
	         {
	        	 if(rec.contentEquals("FOUR")) 	 		   
	        	 {
	        	     mediarecord.setOutputFile(directory+"/Four.3gp");
	        	    	    		    				   	    		
	        	 }
	        	 else if(rec.contentEquals("SIX"))
	        	 {
	        		 mediarecord.setOutputFile(directory+"/Six.3gp");
	        	 }
	        	 else if(rec.contentEquals("SCORES"))
	        	 {
	        		 mediarecord.setOutputFile(directory+"/Score.3gp");	        		
	        	 }
	        	 else if(rec.contentEquals("WICKET"))
	        	 {
	        		 mediarecord.setOutputFile(directory+"/Wicket.3gp");
	        		
	        	 }
	        	 else if(rec.contentEquals("DUCKOUT"))
	        	 {
	        		 mediarecord.setOutputFile(directory+"/Duckout.3gp");
	        	 }
	        	 else if(rec.contentEquals("WON"))
	        	 {
	        		 mediarecord.setOutputFile(directory+"/Won.3gp");
	        	 }
	        	 else if(rec.contentEquals("MAIDEN"))
	        	 {
	        		 mediarecord.setOutputFile(directory+"/Maiden.3gp");
	        	 }
	        	 
	       try 
	         {
		         // prepare() throws IllegalStateException when no output file was set, as for an
		         // unknown kind. It is caught just below.
		         mediarecord.prepare();
		         mediarecord.start(); 
	       
	         } 
	         catch (IllegalStateException e) 
	         {
	        	  e.printStackTrace();
	         }
	       catch (IOException e) 
	         {
	        	  e.printStackTrace();
	         }
	       
	         }   
	         else 
	         {
	       	  Toast.makeText(VoicerecordActivity.this, "Cricitch directory not Found", Toast.LENGTH_SHORT).show();
	         }
				} 	
		catch (Exception e) 
		{
		}
	}
		
	/**
	 * Cancelling the countdown first keeps its onFinish from calling this method a second time. If
	 * stop() throws, as when nothing was recorded, reset and release are skipped, but finish()
	 * still runs.
	 */
	public void stopRecord() throws IOException   
	{
		
		try 
		{
			if(cdt != null) cdt.cancel();
				mediarecord.stop();
				mediarecord.reset();
				mediarecord.release();
		} 
		catch (Exception e) 
		{
		}
			
		finish();
	}
	
	/**
	 * A 15000 ms countdown ticking every 1000 ms. Each tick shows the whole seconds left, so 14999
	 * ms shows 14. Record stays unclickable while ticking. onFinish re-enables it and then calls
	 * stopRecord, which finishes the activity.
	 */
	public void timerstart()
	{
		
		cdt = new CountDownTimer(15000, 1000) 
		{
			public void onTick(long millisUntilFinished) 
			{	
				record.setClickable(false); 
				timer.setText(String.valueOf(millisUntilFinished / 1000));
			}
			public void onFinish() 
			{
				timer.setText("done!");
				try 
				{
					record.setClickable(true);
					stopRecord();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		};
		cdt.start();
		
		
	}

}
