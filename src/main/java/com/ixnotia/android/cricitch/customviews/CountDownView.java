/*
 * Counts down to a target date in four text views (days, hours, minutes, seconds), which it looks
 * up in the Activity passed to load_values. load_values must run before startCounter, because each
 * tick casts that context to Activity and reads mTillDate. startCounter starts a java.util.Timer
 * whose thread posts mRefreshTime to mHandler every second, after a 100 ms delay, so updateUi runs
 * on the handler's thread. stopCounter cancels the timer.
 */
package com.ixnotia.android.cricitch.customviews;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.ixnotia.android.cricitch.lite.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownView extends Activity 
{
	private Timer mTimer;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object. Posts
	 * from the timer thread are delivered there.
	 */
	final Handler mHandler = new Handler();
	private Date mTillDate;
	private Date today;
	private Context mContext;
	public void setTillDate(Date aTillDate) {
		this.mTillDate = aTillDate;
	}

	public void load_values(Context context,Date aTillDate)
	{
		mTillDate = aTillDate;
		this.mContext = context;
	}

	private void updateUi()
	{
		TextView tvcntdwn_day = (TextView) ((Activity)mContext).findViewById(R.id.daysval);
		TextView tvcntdwn_hr = (TextView) ((Activity)mContext).findViewById(R.id.hrsval);
		TextView tvcntdwn_min = (TextView) ((Activity)mContext).findViewById(R.id.minsval);
		TextView tvcntdwn_sec = (TextView) ((Activity)mContext).findViewById(R.id.secsval);
		
		today = new Date();
	    long milliseconds1 = today.getTime();
	    long milliseconds2 = this.mTillDate.getTime();
	    
	    // Diff is the number of milliseconds left. For example, 90061000 ms gives 1 day, 1 hour, 1
	    // minute and 1 second. Once the target has passed, Diff is negative and Java's division
	    // and remainder keep that sign, so the clamps below turn every part into 0.
	    long Diff = milliseconds2 - milliseconds1;
	    long diffSeconds = Diff / 1000 % 60;
	    long diffMinutes = Diff / (60 * 1000) % 60;
	    long diffHours = Diff / (60 * 60 * 1000) % 24;
	    long diffDays = Diff / (24 * 60 * 60 * 1000);
	    if (diffDays < 0)
	    {
	        diffDays = 0;
	    }
	    
	    if (diffHours < 0)
	    {
	        diffHours = 0;
	    }
	   
	    if (diffMinutes < 0)
	    {
	        diffMinutes = 0;
	    }
	
	    if (diffSeconds < 0)
	    {
	        diffSeconds = 0;
	    }
	   
	    // Each part is padded to two digits: 7 becomes 07 and 0 becomes 00. Values of 10 or more
	    // print as they are, so a count of 123 days shows 123.
	    String sTxt=new String();
	    if (diffDays <= 0)
	    {
	       sTxt="00";		
	    }
	    else if (diffDays > 0 && diffDays < 10)
	    {
	        
	        sTxt="0" + ((Long) diffDays).toString();
	      
	    }
	    else
	    {
	       
	    	sTxt=((Long) diffDays).toString();
	    }
	    
	    tvcntdwn_day.setText(sTxt);
	    
	    if (diffHours <= 0)
	    {
	        
	    	sTxt="00";
	    }
	    else if (diffHours > 0 && diffHours < 10)
	    {
	        
	    	  sTxt="0" + ((Long) diffHours).toString();
	        
	    }
	    else
	    {
	        
	    	 sTxt=((Long) diffHours).toString();
	    }
	    tvcntdwn_hr.setText(sTxt);
	    
	    if (diffMinutes <= 0)
	    {
	       
	    	sTxt="00";
	    }
	    else if (diffMinutes > 0 && diffMinutes < 10)
	    {
	        
	    	 sTxt="0" + ((Long) diffMinutes).toString();
	       
	    }
	    else
	    {
	       
	    	 sTxt=((Long) diffMinutes).toString();
	    }
	    tvcntdwn_min.setText(sTxt);
	    
	    if (diffSeconds <= 0)
	    {
	        
	    	sTxt="00";
	    }
	    else if (diffSeconds > 0 && diffSeconds < 10)
	    {
	      
	    	 sTxt="0" + ((Long) diffSeconds).toString();	       
	    }
	    else
	    {
	      
	    	 sTxt=((Long) diffSeconds).toString();
	    }
	    
	    tvcntdwn_sec.setText(sTxt);
	    		
	 }

	final Runnable mRefreshTime = new Runnable() {
		
		public void run() {
			// Update the UI
			updateUi();
		}
	};

	/**
	 * Each call creates a new Timer and overwrites mTimer. An earlier timer that was not cancelled
	 * keeps running, and stopCounter can then reach only the newest one.
	 */
	public void startCounter() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.post(mRefreshTime);
			}
			
		}, 100L, 1000L);
		
	}

	/**
	 * Does nothing before startCounter has run. A cancelled Timer cannot be rescheduled, so
	 * startCounter always builds a fresh one.
	 */
	public void stopCounter() {
		if (mTimer != null )
			mTimer.cancel();
	}

	

}
