/*
 * Drives a home-screen widget that shows one live cricket match at a time, with previous and next
 * buttons to step through the live matches. onEnabled starts a 30-second repeating alarm. Its
 * broadcast, like the button broadcasts, reaches onReceive, which moves the shared static indexes
 * and asks updateAppWidget to rebuild every widget of this provider. Each rebuild runs on its own
 * thread under the class lock. buildUpdate fetches the matches, moves the live ones to the front
 * and picks one by the indexes, then fillViews writes its title, date, images, scores and icons.
 * The position is held in static fields, so all widget ids share it.
 */
package com.ixnotia.android.cricitch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.ixnotia.android.cricitch.app.CitchInfoActivity;
import com.ixnotia.android.cricitch.helper.MatchLister;
import com.ixnotia.android.cricitch.lite.R;
import com.ixnotia.android.cricitch.model.Match;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every counter here is static, so it is shared by all instances and widget ids and lasts only
 * while the app's process lives.
 */
public class CricitchAppWidgetProvider extends AppWidgetProvider {

	private final static String LOG_TAG="CricitchWidget";

	/**
	 * Actions of the broadcasts sent by the prev and next buttons; onReceive tells them apart by
	 * comparing the intent's action with these strings.
	 */
	public static String ACTION_WIDGET_PREVMCH = "ActionReceiverPrevMch";
	public static String ACTION_WIDGET_NEXTMCH = "ActionReceiverNextMch";
	/**
	 * Number of live matches found by the latest buildUpdate; onReceive uses it to stop the next
	 * button at the last live match. It stays zero until a build has run.
	 */
	private static int livecnt=0;
	private static int next1=0;
	/**
	 * nextbutton and prevbutton are indexes into the live matches, which buildUpdate moves to the
	 * front of the lister's list.
	 */
	private static int nextbutton=0;
	private static int prevbutton=0;
	/**
	 * steppedBack and steppedForward record which action last moved an index. Each action leaves
	 * both indexes on the match it moved to, so whichever buildUpdate checks first shows that match.
	 */
	private static int steppedBack=0;
	private static int steppedForward=0;
	private static int flag3=0;
	/**
	 * Action of the repeating alarm broadcast set in onEnabled; on receipt every widget of this
	 * provider is rebuilt.
	 */
	public static String CIMATCH_WIDGET_UPDATE = "com.ixnotia.android.cricitch.widget.LIVESCORE_WIDGET_UPDATE";

	    
    @Override
    public void onReceive(Context context, Intent intent)
	    {
	        // The base class dispatches the standard widget broadcasts to onUpdate, onEnabled and
	        // onDisabled; the checks below handle the custom actions.
	        super.onReceive(context, intent);
	        if (CIMATCH_WIDGET_UPDATE.equals(intent.getAction())) 
	        {
				Log.d(LOG_TAG, "Widget Live Score update about to happen!!");
				// Collects the ids of all widgets placed from this provider, so one alarm tick
				// refreshes each of them.
				ComponentName cn = new ComponentName(context, getClass()); 
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn); 
				for (int appWidgetID : appWidgetIds) 
				{ 
	 				updateAppWidget(context, appWidgetManager, appWidgetID);
	            }
	        }

            if ( intent.getAction().equals(ACTION_WIDGET_PREVMCH) )
	        {
	            Log.i("onReceive", ACTION_WIDGET_PREVMCH);
	            System.out.println("next"+nextbutton+"   "+prevbutton);
	            System.out.println("****next record loop*****"+nextbutton);
	            // Steps back only when some index is above zero; at index 0 nothing moves and
	            // steppedBack keeps its old value. Example: both indexes at 2 give nextbutton 1,
	            // and then prevbutton is set to 1 as well.
	            if(nextbutton > 0 || prevbutton != 0)
	            {
		            // Starts the step from prevbutton when nextbutton is 0 but prevbutton is not:
		            // prevbutton 3 gives nextbutton 2.
		            if(nextbutton==0 && prevbutton>0)
		            {
		            	System.out.println("nextbutton==0&&prevbutton>0");
			            nextbutton=prevbutton;
			            nextbutton--;
			            steppedBack=1;
		            }
		            else
		            {
		            	nextbutton--;
			            steppedBack=1;
		            }
	            }
	            else
	            	System.out.println("<0");
	            prevbutton = nextbutton;
	            ComponentName cn = new ComponentName(context, getClass()); 
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn); 
				for (int appWidgetID : appWidgetIds) 
				{ 
	 				updateAppWidget(context, appWidgetManager, appWidgetID);
	            } 
	        }
	        if ( intent.getAction().equals(ACTION_WIDGET_NEXTMCH) )
	        {
	            Log.i("onReceive", ACTION_WIDGET_NEXTMCH);
	            System.out.println("prev");
	            System.out.println(livecnt + "*********" + prevbutton);
	            // Stops at the last live match counted by the latest build. With livecnt 3,
	            // prevbutton 2 stays 2, while prevbutton 1 moves to 2 and sets steppedForward.
	            if(prevbutton < livecnt - 1)
	            {
		            prevbutton++;
		            System.out.println("*********next record loop*********"+prevbutton);
		            steppedForward=1;     
	            }
	            else
	            {
	            	 System.out.println("******Exit"+prevbutton);
	            }
	            // Copied so that a later prev press steps back from the match now shown.
	            nextbutton = prevbutton;
		        ComponentName cn = new ComponentName(context, getClass()); 
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context); 
				int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn); 
				for (int appWidgetID : appWidgetIds) 
				{ 
	 				updateAppWidget(context, appWidgetManager, appWidgetID);
	            }    
	                
	        }
	    }
	       
	/**
	 * Rebuilding the same action with request code 0 yields a PendingIntent equal to the one the
	 * alarm holds, which lets onDisabled cancel it. FLAG_UPDATE_CURRENT keeps the existing one
	 * instead of making another.
	 */
	private PendingIntent createClockTickIntent(Context context) 
	{ 
		Intent intent = new Intent(CIMATCH_WIDGET_UPDATE); 
		return PendingIntent.getBroadcast(context, 0, 
		intent, PendingIntent.FLAG_UPDATE_CURRENT); 
	} 

	@Override
	public void onDisabled(Context context)
	{
		super.onDisabled(context);
		Log.d(LOG_TAG, "Widget Provider disabled. Turning off timer");
		AlarmManager alarmManager = 
			(AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 
				// Called when the last widget of this provider is removed; the recreated
				// PendingIntent matches the alarm's, so the repeating tick stops.
				alarmManager.cancel (createClockTickIntent(context)); 
	}

	@Override
	public void onEnabled(Context context)
	{
		super.onEnabled(context);
		Log.d(LOG_TAG,"Widget Provider enabled.  Starting timer to update widget every 30 seconds");
		AlarmManager alarmManager = 
			(AlarmManager)context.getSystemService(Context.ALARM_SERVICE); 

		// The first tick comes 30 seconds from now, then one every 30,000 ms. RTC alarms do not
		// wake a sleeping device; a tick that falls due while it sleeps is delivered at the next
		// wake.
		Calendar calendar = Calendar.getInstance(); 
		calendar.setTimeInMillis(System.currentTimeMillis()); 
		calendar.add(Calendar.SECOND, 30); 
		alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 
			30 * 1000, createClockTickIntent(context)); 
	}

	@Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
    {
		final int count = appWidgetIds.length;
		Log.d(LOG_TAG, "Updating Cricitch Match Widgets.");
        for (int i = 0; i < count; i++) 
        {
            int widgetId = appWidgetIds[i];
            RemoteViews updateViews = new RemoteViews(context.getPackageName(),R.layout.match_widget);
        
            // Broadcast intents for the buttons that step through the live matches
            Intent active = new Intent(context, CricitchAppWidgetProvider.class);
            active.setAction(ACTION_WIDGET_PREVMCH);
            // Both buttons use request code 0 and flags 0; their PendingIntents stay distinct
            // because the actions differ.
            PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, 0, active, 0);
            updateViews.setOnClickPendingIntent(R.id.prevbut, actionPendingIntent);
            Intent active1 = new Intent(context, CricitchAppWidgetProvider.class);
            active1.setAction(ACTION_WIDGET_NEXTMCH);
            actionPendingIntent = PendingIntent.getBroadcast(context, 0, active1, 0);
            updateViews.setOnClickPendingIntent(R.id.nextbut, actionPendingIntent);
             // Tell the widget manager
            appWidgetManager.updateAppWidget(widgetId, updateViews);
            // The first push installs the button handlers. updateAppWidget then replaces the views
            // with a freshly built set, to which buildUpdate gives the same button intents.
            updateAppWidget(context, appWidgetManager, widgetId);
       }
    }

	/**
	 * Builds and pushes the widget's views on a thread of its own, since the build fetches over the
	 * network; one build at a time, as they share the static fields.
	 */
	public static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int wid) 
	{
		Log.d(LOG_TAG,"Updating Cricitch Match Widgets: Score display: wid="+wid);
		new Thread(new Runnable() {
			public void run() {
				// Builds run one after another, since each one rewrites livecnt and may clamp the
				// indexes.
				synchronized (CricitchAppWidgetProvider.class) {
					RemoteViews views = buildUpdate(context);
					// Replaces the widget's views with the newly built set; every path of
					// buildUpdate returns a non-null set.
					appWidgetManager.updateAppWidget(wid, views);
				}
			}
		}).start();
	}
	
	public static RemoteViews buildUpdate(Context context) 
	{
			RemoteViews views = null;
			
			// A null or empty result from the lister gives the message layout further below.
			MatchLister lister = new MatchLister(null);
			ArrayList <Match> matches = null;
			
			try
			{
				// Only RuntimeException is caught; the message layout then replaces the whole
				// widget, and the indexes are left as they were.
				matches = lister.getLiveMatches();
			} catch (RuntimeException re)
			{
				Log.d(LOG_TAG, "Could not fetch match list from backend.");
				views = new RemoteViews(context.getPackageName(),
				R.layout.widget_message);
				views.setTextViewText(R.id.message, "Unable to fetch info from livescore.example");
				return views;
			}
			
			
			if ( matches != null && matches.size() > 0 )
			{
							
				views = new RemoteViews(context.getPackageName(),
				R.layout.match_widget);
				// Each update replaces the whole view, so the buttons get their intents again.
				views.setOnClickPendingIntent(R.id.prevbut, PendingIntent.getBroadcast(context, 0,
						new Intent(context, CricitchAppWidgetProvider.class).setAction(ACTION_WIDGET_PREVMCH), 0));
				views.setOnClickPendingIntent(R.id.nextbut, PendingIntent.getBroadcast(context, 0,
						new Intent(context, CricitchAppWidgetProvider.class).setAction(ACTION_WIDGET_NEXTMCH), 0));
				
				// livecnt restarts at 0 on every build and ends as the count of live matches in
				// this fetch.
				livecnt = 0;
				int i;
				next1=0;
				// The live matches are moved to the front, in order, so indexes 0 to livecnt - 1 are
				// the live ones.
				for (i=0;i<matches.size();i++){
					// The status must equal "live" exactly. Each live match is copied over the
					// slot at livecnt, so non-live entries are overwritten and the entries past
					// livecnt keep their old values. Example: matches m0 done, m1 live and m2 live
					// become m1, m2, m2 with livecnt 2; only indexes 0 and 1 are read.
					if(matches.get(i).getStatus().equals("live"))
						matches.set(livecnt++, matches.get(i));
				}
				Log.d(LOG_TAG,"Live Match count = " + livecnt);
						
				// When matches were fetched but none is live, the message layout is returned and
				// the indexes are left untouched.
				if ( livecnt < 1)
				{
					views = new RemoteViews(context.getPackageName(),
					R.layout.widget_message);
					views.setTextViewText(R.id.message, "No LIVE matches scheduled yet.");
					return views;
						
				}
				// A later fetch may hold fewer live matches: the buttons then stand on the last one.
				if (prevbutton > livecnt - 1) prevbutton = nextbutton = livecnt - 1;
				// A single live match needs no stepping, so both buttons are hidden.
				if(livecnt <= 1){
					views.setViewVisibility(R.id.nextbut, View.GONE);
					views.setViewVisibility(R.id.prevbut, View.GONE);
				}
				else{ // shown again (the home screen applies an update to the views it shows)
					views.setViewVisibility(R.id.nextbut, View.VISIBLE);
					views.setViewVisibility(R.id.prevbut, View.VISIBLE);
				}
				

				// clicking on the match item opens the app
				Intent mainActivity = new Intent (context, CitchInfoActivity.class);
				// A tap anywhere on the match item starts CitchInfoActivity, through request code
				// 0 and flags 0.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainActivity, 0);
				views.setOnClickPendingIntent(R.id.mitem_list, pendingIntent);
		
				// Neither flag is reset in this class, so after the first press the shown match
				// follows the indexes; before any press, match 0 is shown. Example: indexes at 1
				// after a next press show the second live match.
				if (steppedBack == 1){
					// Scroll Next
					Log.d(LOG_TAG, "Fill match info of next live match at Idx: " + nextbutton);
					fillViews(views, matches.get(nextbutton));
				}
				else if(steppedForward == 1){
					// Scroll Prev
					Log.d(LOG_TAG, "Fill match info of prev live match at Idx: " + prevbutton);
					fillViews(views, matches.get(prevbutton));
				}
				else{
					// Default view
					Log.d(LOG_TAG, "Fill match info of current live match");
					fillViews(views, matches.get(0));
				}
			}
			else
			{
				views = new RemoteViews(context.getPackageName(),
				R.layout.widget_message);
				views.setTextViewText(R.id.message, "No LIVE matches scheduled yet.");
			}
		return views;
	}
	
	/**
	 * Clears the won, toss and bat/ball images of both teams. The home screen applies an update to
	 * the views it already shows, so those of the match shown before would stay.
	 */
	static void clearIcons(RemoteViews aViews)
	{
		// Resource id 0 leaves each ImageView with no image.
		aViews.setImageViewResource(R.id.tmAWon, 0);
		aViews.setImageViewResource(R.id.tmBWon, 0);
		aViews.setImageViewResource(R.id.tossA, 0);
		aViews.setImageViewResource(R.id.tossB, 0);
		aViews.setImageViewResource(R.id.bat_bwl_A, 0);
		aViews.setImageViewResource(R.id.bat_bwl_B, 0);
	}

	/**
	 * Writes one match into the given views, its won, toss and bat/ball images cleared first.
	 */
	public static void fillViews(RemoteViews aViews, Match curMatch)
	{
		aViews.setTextViewText(R.id.title, curMatch.getMatchLabel4Widget());
					
		String mvenue = curMatch.getVenue().getName().trim() + ", "
								+ curMatch.getVenue().getCountry();
		int mvenueLen = mvenue.length();
		String formatDate = "";

		// A null date string leaves formatDate empty, and so does one that fails to parse, which
		// clears the date field. Month/day/two-digit-year input becomes day, abbreviated month
		// name and four-digit year. The month name follows the default locale.
		if ( curMatch.getDateStr() != null )
		{
		    try {
				SimpleDateFormat sdfSource = new SimpleDateFormat("MM/dd/yy");
				Date eventDate = sdfSource.parse(curMatch.getDateStr());
				DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
				formatDate = formatter.format(eventDate);
		   } catch (ParseException pe) {
				System.out.println("Parse Exception : " + pe);
		  }
    	}

        aViews.setTextViewText(R.id.date, formatDate);
        clearIcons(aViews);
        
         // Highlight winner of the match
        if (curMatch.getTeamA().getWonStatus().equals("won")){
			aViews.setImageViewResource(R.id.tmAWon, R.drawable.won);
        }
        else if (curMatch.getTeamB().getWonStatus().equals("won")){
            aViews.setImageViewResource(R.id.tmBWon, R.drawable.won);
        }
        // Get bitmap for the Identikin Image of the Team
     	Bitmap iknTmA = getBitmapForImageUrl(curMatch.getTeamA().getIknUrl());
     	aViews.setImageViewBitmap(R.id.tmAFlag, iknTmA);
    	Bitmap iknTmB = getBitmapForImageUrl(curMatch.getTeamB().getIknUrl());
    	aViews.setImageViewBitmap(R.id.tmBFlag, iknTmB);
    	

    	// For a future match, neither scoreA1 nor scoreB1 is set in these views.
    	if ( !curMatch.isFuture() ) 
    	{
	    	// For a match not set to start in future (could be on or in progress or 
	    	// or even over)
	    	if(curMatch.getTeamAScore().getRuns() != -1 ){
	    		if ( curMatch.isTestMatch() && curMatch.getTeamAScore().isDeclared() )
				{
	    			aViews.setTextViewText(R.id.scoreA1, 
	    					new StringBuilder(curMatch.getTeamAScore().getRuns().toString().replaceAll("-1", ""))
	    					.append("-").append(curMatch.getTeamAScore().getWickets().toString().replaceAll("-1", ""))
	    					.append("d").toString());
				}
				
				else if ( curMatch.isTestMatch() && curMatch.getTeamAScore().isFollowOn() )
				{
					aViews.setTextViewText(R.id.scoreA1, 
	    					new StringBuilder(curMatch.getTeamAScore().getRuns().toString().replaceAll("-1", ""))
	    					.append("-").append(curMatch.getTeamAScore().getWickets().toString().replaceAll("-1", ""))
	    					.append("fo").toString());
				}
	    		else{
	    			aViews.setTextViewText(R.id.scoreA1, 
	    						new StringBuilder(curMatch.getTeamAScore().getRuns().toString().replaceAll("-1", ""))
	    						.append("-").append(curMatch.getTeamAScore().getWickets().toString().replaceAll("-1", ""))
	    						.toString());
	    		}
	    	}
	    	else{
	    		aViews.setTextViewText(R.id.scoreA1, "");
	    		aViews.setTextViewText(R.id.vS2, "");
	    	}
	    	// Team B follows the same format; a missing score also clears vS3.
	    	if(curMatch.getTeamBScore().getRuns() != -1 ){
	    		if ( curMatch.isTestMatch() && curMatch.getTeamBScore().isDeclared() )
				{
	    			aViews.setTextViewText(R.id.scoreB1, 
	    						new StringBuilder(curMatch.getTeamBScore().getRuns().toString().replaceAll("-1", "")).append("-").
	    						append(curMatch.getTeamBScore().getWickets().toString().replaceAll("-1", ""))
	    						.append("d").toString());
				}
	    		else if ( curMatch.isTestMatch() && curMatch.getTeamBScore().isFollowOn() )
				{
					aViews.setTextViewText(R.id.scoreB1, 
	    					new StringBuilder(curMatch.getTeamBScore().getRuns().toString().replaceAll("-1", ""))
	    					.append("-").append(curMatch.getTeamBScore().getWickets().toString().replaceAll("-1","")).
	    					append("fo").toString());
				}
	    		else{
	    			aViews.setTextViewText(R.id.scoreB1, 
				    					new StringBuilder(curMatch.getTeamBScore().getRuns().toString().replaceAll("-1", ""))
				    					.append("-").append(curMatch.getTeamBScore().getWickets().toString().replaceAll("-1", ""))
				    					.toString());
	    		}
	    	} 
	    	else{
	    		aViews.setTextViewText(R.id.scoreB1, "");
	    		aViews.setTextViewText(R.id.vS3, "");
	    	}
    	}
    	
    	// Highlight toss winner of the match
      	 if (curMatch.getTeamA().getTossWinningStatus().equals("yes")){
            aViews.setImageViewResource(R.id.tossA, R.drawable.toss);
        }
        else if (curMatch.getTeamB().getTossWinningStatus().equals("yes")){
            aViews.setImageViewResource(R.id.tossB, R.drawable.toss);
        }
         // Show BAT Indicator against the team currently batting
        if ( curMatch.getTeamA().getBattingStatus().equals("yes") ){
        	aViews.setImageViewResource(R.id.bat_bwl_A, R.drawable.bat_l);
           aViews.setImageViewResource(R.id.bat_bwl_B, R.drawable.ball_l);
        }
        else if ( curMatch.getTeamB().getBattingStatus().equals("yes") ){
           aViews.setImageViewResource(R.id.bat_bwl_A, R.drawable.ball_l);
        	aViews.setImageViewResource(R.id.bat_bwl_B, R.drawable.bat_l);
        }
        
    	// Second innings scores of a test match that is not in the future
    	if ( curMatch.isTestMatch() && !curMatch.isFuture() )
    	{
    		if(curMatch.getTeamAScore2().getRuns() != -1 ){
	    		if ( curMatch.isTestMatch() && curMatch.getTeamAScore2().isDeclared() )
				{
	    			aViews.setTextViewText(R.id.scoreA2, 
	    					new StringBuilder(curMatch.getTeamAScore2().getRuns().toString().replaceAll("-1", "")).append("-").
	    					append(curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", "")).append("d")
	    					.toString());
				}
				
				else if ( curMatch.isTestMatch() && curMatch.getTeamAScore2().isFollowOn() )
				{
	    			aViews.setTextViewText(R.id.scoreA2, 
    					new StringBuilder(curMatch.getTeamAScore2().getRuns().toString().replaceAll("-1", ""))
    					.append("-").append(curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", ""))
    					.append("fo").toString());
				}
	    		else{
	    			aViews.setTextViewText(R.id.scoreA2, 
	    					new StringBuilder(curMatch.getTeamAScore2().getRuns().toString().replaceAll("-1", "")).append("-").
	    				    append(curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", ""))
	    				    .toString());
        		}
	    	}
	    	else{
	    		aViews.setTextViewText(R.id.scoreA2, "");
	    	}
	    	if(curMatch.getTeamBScore2().getRuns() != -1 ){
	    		if ( curMatch.isTestMatch() && curMatch.getTeamBScore2().isDeclared() )
				{
	    			aViews.setTextViewText(R.id.scoreB2, 
	    					new StringBuilder(curMatch.getTeamBScore2().getRuns().toString().replaceAll("-1", ""))
		   						.append("-")
		   						.append(curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", ""))
		   						.append("d").toString());
	    		}
	    		
            	else if ( curMatch.isTestMatch() && curMatch.getTeamBScore2().isFollowOn() )
				{
    			aViews.setTextViewText(R.id.scoreB2, 
    					new StringBuilder(curMatch.getTeamBScore2().getRuns().toString().replaceAll("-1", ""))
        						.append("-")
        						.append(curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", ""))
        						.append("fo").toString());
				}
	    		else{
	    			aViews.setTextViewText(R.id.scoreB2, 
	    					new StringBuilder(curMatch.getTeamBScore2().getRuns().toString().replaceAll("-1", ""))
			   				.append("-")
			   				.append(curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", ""))
			   				.toString());
	    		}
	    		
	    	} else{
	    		aViews.setTextViewText(R.id.scoreB2, "");
	    	}
    	}
    	 // Otherwise just show the overs played
    	 else
    	 {
    		 // Float.toString(12.3f) gives "12.3"; an overs value of -1.1 prints as "-1.1" and is
    		 // removed, which leaves the field empty.
    		 aViews.setTextViewText(R.id.scoreA2, 
    				 Float.toString(curMatch.getTeamAScore().getOvers()).replaceAll("-1.1", ""));			
    		 aViews.setTextViewText(R.id.scoreB2, 
    				 Float.toString(curMatch.getTeamBScore().getOvers()).replaceAll("-1.1", ""));
    	 }
				
	}

	/**
	 * Fetches an image over HTTP and decodes it, blocking the calling thread until the download
	 * ends. Any exception, such as a null or malformed URL or a failed connection, returns null
	 * instead.
	 */
	public static Bitmap getBitmapForImageUrl(String aUrl)
	{
		 InputStream inStream = null;
		 Bitmap targetBitmap = null;
			
			try {
				URL iUrl = new URL(aUrl);
				HttpURLConnection conn = (HttpURLConnection)iUrl.openConnection();
				conn.setDoInput(true);
				conn.connect();
				inStream = conn.getInputStream();
				// decodeStream returns null for data it cannot decode, and the caller gets that
				// null as is.
				targetBitmap = BitmapFactory.decodeStream(inStream);
				inStream.close();
				conn.disconnect();
				// Nulling the stream after a normal close keeps the finally block from closing it
				// twice; on an exception it is still set and is closed there.
				inStream = null;
			} catch (Exception e) {
				// Do nothing (bitmap will be null)
			}
			finally
			{
				if ( inStream != null ) { try { inStream.close(); } catch (Exception e) {}  }
			}
			
			return targetBitmap;
	}
}
