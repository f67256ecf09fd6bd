package com.ixnotia.android.cricitch;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.SystemClock;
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
import java.util.Date;

/**
 * The static fields are shared by the receiver and the update service, so button clicks and widget
 * rebuilds only see each other's state while both run in the same process.
 */
public class CricitchAppWidgetProviderl extends AppWidgetProvider {
	public static String ACTION_WIDGET_PREVMCH = "ActionReceiverRefresh";
	public static String ACTION_WIDGET_NEXTMCH = "ActionReceiverSettings";
	/**
	 * livecnt counts matches whose status is "live". It is recounted on every build and caps how
	 * far prevbutton may advance.
	 */
	private static int livecnt = 0;
	private static int next1 = 0;
	private static int nextbutton = 0;
	private static int prevbutton = 0;
	/**
	 * steppedBack and steppedForward each tell the next build which index to show. They are cleared
	 * once used; each click leaves both indexes on the match it moved to, which later builds show.
	 */
	private static int steppedBack = 0;
	private static int steppedForward = 0;
	private static int flag3=0;
	private static RemoteViews views = null;
	private static ArrayList<Match> matches = null;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d("CricitchAppWidgetProviderl.UpdateService", "onUpdate()");
		//setting repeating alarm 
		AlarmManager mgr=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		    Intent i=new Intent(context, CricitchUpdateService.class);
			PendingIntent pi=PendingIntent.getService(context, 0, i, 0);
			
			// This wakes the device and starts the update service right away, then again every
			// 30000 ms (30 seconds), so the widget refreshes without user action.
			mgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
		           SystemClock.elapsedRealtime(),
		        
		           30000, pi);
			
		
		context.startService(new Intent(context, CricitchUpdateService.class));
		/*Button on widget*/
		RemoteViews remoteViews = new RemoteViews(context
				.getPackageName(), R.layout.match_widget_l);
		// Register an onClickListener
		Intent intent = new Intent(context, CricitchAppWidgetProviderl.class);
		/*************** Button intent**************/
		intent.setAction(CricitchAppWidgetProviderl.ACTION_WIDGET_PREVMCH);
		// Both button broadcasts use request code 0 and the same target class. They still stay
		// separate PendingIntents because their actions differ.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		// The PREVMCH action is attached to the prevbut view, and its handler lowers nextbutton.
		remoteViews.setOnClickPendingIntent(R.id.prevbut, pendingIntent);
		Intent intent1 = new Intent(context, CricitchAppWidgetProviderl.class);
		intent1.setAction(CricitchAppWidgetProviderl.ACTION_WIDGET_NEXTMCH);
		pendingIntent = PendingIntent.getBroadcast(context, 0, intent1, 0);
		// The NEXTMCH action is attached to the nextbut view, and its handler raises prevbutton.
		remoteViews.setOnClickPendingIntent(R.id.nextbut, pendingIntent);
		/*************** Button intent end**************/
	
		
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		Intent intent2=new Intent(context,CricitchUpdateService.class);
		PendingIntent.getService(context,
				0, intent2, 0);
		context.startService(new Intent(context, CricitchUpdateService.class));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getAction() must not be null here, or the equals call throws.
		if (intent.getAction().equals(CricitchAppWidgetProviderl.ACTION_WIDGET_PREVMCH))
        {
			/****************intent on button************************/
        	Log.i("onReceive",CricitchAppWidgetProviderl.ACTION_WIDGET_PREVMCH);
        	System.out.println("next"+nextbutton+"   "+prevbutton);
        	System.out.println("****next record loop*****"+nextbutton);
        	 // With nothing advanced yet, a click changes no index and starts no rebuild.
        	 if(nextbutton<=0 && prevbutton==0)
             {
             			
        		 	System.out.println("<0");
        		 	 
        		 
             }
             else
             if( nextbutton==0 && prevbutton > 0)
             {
            	 System.out.println("nextbutton==0&&prevbutton>0");
            	 // nextbutton starts one below the current prevbutton. For example, prevbutton 3
            	 // gives nextbutton 2.
            	 nextbutton=prevbutton;
            	 nextbutton--;
            	 steppedBack=1;
            	 System.out.println("*****set"+nextbutton);
            	context.startService(new Intent(context,
        				CricitchUpdateService.class));
            	
             }
             else
            {
            	 nextbutton--;
            	 steppedBack=1;
            	context.startService(new Intent(context,
        				CricitchUpdateService.class));
            }
        	 prevbutton = nextbutton;
        	 
        	 
        }
        else
              if (intent.getAction().equals(CricitchAppWidgetProviderl.ACTION_WIDGET_NEXTMCH))
              {
            	  Log.i("onReceive",CricitchAppWidgetProviderl.ACTION_WIDGET_NEXTMCH);
            	  System.out.println("prev");
            	  System.out.println(livecnt+"*********"+prevbutton);  
            	   
            	  // prevbutton stops at livecnt - 1. With 4 live matches it goes no higher than 3.
            	  if(prevbutton>=livecnt-1 )
            			  {
            			   
            				  System.out.println("******Exit"+prevbutton);
            			  }
            			   
            	  else
            	  {  	
            		        ++prevbutton;
            		        nextbutton = prevbutton;
            		        System.out.println("*********next record loop*********"+prevbutton);
            		        steppedForward=1;
            				context.startService(new Intent(context,
            						CricitchUpdateService.class));
            	  }

                   
                 }
        else{
        	 
     
        		super.onReceive(context, intent);
        	}
	}

	
	
	/**
	 * This service runs on the alarm, on widget updates and on button clicks. Each start rebuilds
	 * the whole RemoteViews and pushes it to every instance of this provider, on a thread of its
	 * own (the build fetches over the network), one build at a time (they share the static fields).
	 */
	public static class CricitchUpdateService extends Service {	
		@Override
		public void onStart(Intent intent, int startId) {
			Log.d("CricitchAppWidgetProviderl.CricitchUpdateService", "onStart()");
			new Thread(new Runnable() {
				public void run() {
					synchronized (CricitchAppWidgetProviderl.class) {
						RemoteViews updateViews = buildUpdate(CricitchUpdateService.this);
						// A null result leaves the widget as it was.
						if (updateViews != null) {
							Log.d("CricitchAppWidgetProviderl.CricitchUpdateService", "update built");
							ComponentName thisWidget = new ComponentName(CricitchUpdateService.this,
									CricitchAppWidgetProviderl.class);
							AppWidgetManager manager = AppWidgetManager.getInstance(CricitchUpdateService.this);
							if (manager != null) {
								manager.updateAppWidget(thisWidget, updateViews);
								Log.d("CricitchAppWidgetProviderl.CricitchUpdateService", "widget updated");
							}
						}
					}
				}
			}).start();
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
		

		/**
		 * Build a widget update to show the current match data
		 */
	
		public  RemoteViews buildUpdate(Context context) {
			// views and matches are static, so they are reset before each fetch. A failed build
			// then cannot reuse data from an earlier one.
			views = null;
			MatchLister mLister = new MatchLister(null);
			matches = null;
			try {
				matches = mLister.getLiveMatches();
			} catch (RuntimeException e) {
				views = new RemoteViews(context.getPackageName(),R.layout.widget_message);
				views.setTextViewText(R.id.message, "Unable to fetch info from livescores.example");
				return views;
			}
			
			if (matches != null && matches.size() > 0) {
				views = new RemoteViews(context
						.getPackageName(), R.layout.match_widget_l);
				// Each update replaces the whole view, so the buttons get their intents again.
				views.setOnClickPendingIntent(R.id.prevbut, PendingIntent.getBroadcast(context, 0, new Intent(context,
						CricitchAppWidgetProviderl.class).setAction(ACTION_WIDGET_PREVMCH), 0));
				views.setOnClickPendingIntent(R.id.nextbut, PendingIntent.getBroadcast(context, 0, new Intent(context,
						CricitchAppWidgetProviderl.class).setAction(ACTION_WIDGET_NEXTMCH), 0));
				// The counters restart at zero so repeated builds do not keep adding up.
				livecnt = 0;
				next1=0;
				for (int j = 0; j < matches.size(); j++) {
					Match curMatch = matches.get(j);
					// the live matches move to the front, in order: the indexes 0 to livecnt - 1
					if (curMatch.getStatus().equals("live")) matches.set(livecnt, curMatch);
					countLive(curMatch);
				}
	            System.out.println("Livecont="+livecnt);
				if (livecnt<1)
				{
					
					views = new RemoteViews(context.getPackageName(),
							R.layout.widget_message);
					views.setTextViewText(R.id.message, "No LIVE matches scheduled yet.");
				}
				else {
					// With exactly one live match, both navigation buttons are hidden.
					if ( livecnt<=1)
					{
						views.setViewVisibility(R.id.nextbut, View.GONE);
						views.setViewVisibility(R.id.prevbut, View.GONE);
						
					}
					else
					{
						// shown again (the home screen applies an update to the views it shows)
						views.setViewVisibility(R.id.nextbut, View.VISIBLE);
						views.setViewVisibility(R.id.prevbut, View.VISIBLE);
					}
					
					// A later fetch may hold fewer live matches: the buttons then stand on the last one.
					if (prevbutton > livecnt - 1) prevbutton = nextbutton = livecnt - 1;
					// The match the buttons last moved to is filled in by default. A pending click
					// below then fills the same views again with the chosen match.
					fillViews(views, matches.get(prevbutton));
					Intent intent = new Intent(context, CitchInfoActivity.class);
					PendingIntent pendingIntent = PendingIntent
							.getActivity(context, 0, intent, 0);
					views.setOnClickPendingIntent(
							R.id.mitem_list, pendingIntent);
					// steppedBack is checked first, so if both flags are set, the nextbutton index wins
					// and steppedForward waits for a later build.
					if(steppedBack==1)
					{
						System.out.println("button click in other class(next"+nextbutton);
						// This indexes the live matches at the front of the list.
						fillViews(views,matches.get(nextbutton));
						steppedBack=0;
					}
					else
						if(steppedForward==1)
						{

					System.out.println("button click in other class(prev"+prevbutton);
					fillViews(views,matches.get(prevbutton));
					steppedForward=0;
						}
						
						
				}
			} else {
				views = new RemoteViews(context
						.getPackageName(), R.layout.widget_message);
				views.setTextViewText(R.id.message, "No LIVE matches scheduled yet.");
			}
			return views;
		}
		
		
		/**
		 * Only the exact status string "live" is counted. Any other value, including a different
		 * case, is ignored.
		 */
		public void countLive(Match curMatch)
		{
			
			if (curMatch.getStatus().equals("live"))
            {
				
				livecnt = livecnt + 1;
				
				System.out.println("LIVE mATCHES"+livecnt);

				
			}
		}
		/**
		 * Fill the widget views with data from the match
		 */
		
		
		public  void fillViews(RemoteViews views, Match curMatch) {
			views.setTextViewText(R.id.title, curMatch.getMatchLabel4Widget());
			String mvenue=curMatch.getVenue().getName().trim()+", "+ curMatch.getVenue().getCountry();
			System.out.println("*************"+mvenue);
			// Long venues drop the country to fit the widget. For example, a 25-character name
			// plus ", " plus a 6-character country is 33 characters, so only the name is shown.
			if(mvenue.length()>30)
			{
				views.setTextViewText(R.id.venue, curMatch.getVenue().getName().trim());
				
			}
			else
			{
		    	views.setTextViewText(
					R.id.venue,
					curMatch.getVenue().getName().trim() + ", "
							+ curMatch.getVenue().getCountry());
		
			}
			/*
			 * set the match date
			 */
			String formatDate = "";
			// A null date string leaves the date view empty.
			if(curMatch.getDateStr()!=null)
			{
				try {
						
						
						// The source date is MM/dd/yy and is shown as dd MMM yyyy. For example,
						// "03/15/12" becomes "15 Mar 2012" in the default locale. If parsing
						// fails, the date view is set to an empty string.
						SimpleDateFormat sdfSource = new SimpleDateFormat("MM/dd/yy");
	    				// parse the string into Date object		
	    				Date eventDate = sdfSource.parse(curMatch.getDateStr());		
	    				// create SimpleDateFormat object with desired date format		
	    				DateFormat formatter = new SimpleDateFormat("dd MMM yyyy");		
	    				// format the date into the new pattern		
	    				formatDate = formatter.format(eventDate);
					
					} 
				catch (ParseException e) {
					System.out.println("Parse Exception : " + e);
					}
			}
			views.setTextViewText(R.id.date, formatDate);	
			// the icons of the match shown before go first
			CricitchAppWidgetProvider.clearIcons(views);
			// Team A is checked first, so at most one won icon is set per fill.
			if (curMatch.getTeamA().getWonStatus().equals("won")) {
				views.setImageViewResource(R.id.tmAWon, R.drawable.won);
			}
			/*
			 * code to find team B won status
			 */
			else 
				if (curMatch.getTeamB().getWonStatus().equals("won")) {
				views.setImageViewResource(R.id.tmBWon, R.drawable.won);
				}
			// A flag that cannot be fetched comes back as null, and a null bitmap is still passed
			// to the image view.
			Bitmap iknTmA = getBitmapForImageUrl(curMatch.getTeamA().getIknUrl());
			views.setImageViewBitmap(R.id.tmAFlag, iknTmA);
			/*
			 * Code for get image of team B
			 */
			Bitmap iknTmB = getBitmapForImageUrl(curMatch.getTeamB().getIknUrl());
			views.setImageViewBitmap(R.id.tmBFlag, iknTmB);
			
			
			if (!curMatch.isFuture()) {
				// A run value of -1 means there is no score, so the score and the separator view
				// are blanked.
				if (curMatch.getTeamAScore().getRuns().intValue() != -1) {
					if (curMatch.isTestMatch()
							&& curMatch.getTeamAScore().isDeclared()) {
						// replaceAll strips a -1 sentinel from runs or wickets. For example, runs
						// 250 with wickets -1 shows "250-". The suffix "d" marks a declared Test
						// innings.
						views.setTextViewText(R.id.scoreA1, curMatch
								.getTeamAScore().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamAScore().getWickets().toString().replaceAll("-1", "") + "d");
					}
					
					else if (curMatch.isTestMatch()
							&& curMatch.getTeamAScore().isFollowOn()) {
						// The suffix "fo" marks a follow-on innings. The declared check comes
						// first, so "d" wins if both are true.
						views.setTextViewText(R.id.scoreA1, curMatch
								.getTeamAScore().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamAScore().getWickets().toString().replaceAll("-1", "") + "fo");
					}	
					else {
						views.setTextViewText(R.id.scoreA1, curMatch
								.getTeamAScore().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamAScore().getWickets().toString().replaceAll("-1", ""));
					}
				} else {
					views.setTextViewText(R.id.scoreA1, "");
					views.setTextViewText(R.id.vS2,"");
				}
				/*
				 * code to show TeamB score
				 */
				if (curMatch.getTeamBScore().getRuns().intValue() != -1) {
					if (curMatch.isTestMatch()
							&& curMatch.getTeamBScore().isDeclared()) {
						views.setTextViewText(R.id.scoreB1, curMatch
								.getTeamBScore().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamBScore().getWickets().toString().replaceAll("-1", "") + "d");
					} 
					else if (curMatch.isTestMatch()
							&& curMatch.getTeamBScore().isFollowOn()) {
						views.setTextViewText(R.id.scoreB1, curMatch
								.getTeamBScore().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamBScore().getWickets().toString().replaceAll("-1", "")+ "fo");
					}
					else {
						views.setTextViewText(R.id.scoreB1, curMatch
								.getTeamBScore().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamBScore().getWickets().toString().replaceAll("-1", ""));
					}
				} else {
					views.setTextViewText(R.id.scoreB1, "");
					views.setTextViewText(R.id.vS3, "");
				}
			}
			/* code for show toss image */
			if (curMatch.getTeamA().getTossWinningStatus().equals("yes")) {
				views.setImageViewResource(R.id.tossA, R.drawable.toss);
			} else if (curMatch.getTeamB().getTossWinningStatus().equals("yes")) {
				views.setImageViewResource(R.id.tossB, R.drawable.toss);
			}
			/* code for show team A bat ball image */
			if (curMatch.getTeamA().getBattingStatus().equals("yes")) {
				views.setImageViewResource(R.id.bat_bwl_A, R.drawable.bat_l);
				views.setImageViewResource(R.id.bat_bwl_B, R.drawable.ball_l);
			}
			/* code for show team B bat ball image */
			else if (curMatch.getTeamB().getBattingStatus().equals("yes")) {
				views.setImageViewResource(R.id.bat_bwl_A, R.drawable.ball_l);
				views.setImageViewResource(R.id.bat_bwl_B, R.drawable.bat_l);
			}
			/*
			 * second innings scores of team A & B if the match is a Test, otherwise overs and run rate
			 */
			if (curMatch.isTestMatch() && !curMatch.isFuture()) {
				System.out.println("*************************Entered");
				if (curMatch.getTeamAScore2().getRuns().intValue() != -1) {
					if (curMatch.isTestMatch()
							&& curMatch.getTeamAScore2().isDeclared()) {
						views.setTextViewText(R.id.scoreA2, curMatch
								.getTeamAScore2().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", "") + "d");
					}
					 else if (curMatch.isTestMatch()
							&& curMatch.getTeamAScore2().isFollowOn()) {
						views.setTextViewText(R.id.scoreA2, curMatch
								.getTeamAScore2().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", "") + "fo");
					 }
					else {
						views.setTextViewText(R.id.scoreA2, curMatch
								.getTeamAScore2().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamAScore2().getWickets().toString().replaceAll("-1", ""));
					}
				} else {
					views.setTextViewText(R.id.scoreA2, "");
				}
				/*
				 * code for show n runs & wickets for team B
				 */
				if (curMatch.getTeamBScore2().getRuns().intValue() != -1) {
					if (curMatch.isTestMatch()
							&& curMatch.getTeamBScore2().isDeclared()) {
						views.setTextViewText(R.id.scoreB2, curMatch
								.getTeamBScore2().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", "") + "d");
					} else if (curMatch.isTestMatch()
							&& curMatch.getTeamBScore2().isFollowOn()) {
						views.setTextViewText(R.id.scoreB2, curMatch
								.getTeamBScore2().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", "") + "fo");
					} else {
						views.setTextViewText(R.id.scoreB2, curMatch
								.getTeamBScore2().getRuns().toString().replaceAll(
										"-1", "")
								+ "-" + curMatch.getTeamBScore2().getWickets().toString().replaceAll("-1", ""));
					}
				} else {
					views.setTextViewText(R.id.scoreB2, "");
				}
			} else {
				/*
				 * code for showing n over runs & run rate for team A
				 */
				views.setTextViewText(R.id.scoreA2, Float.toString(curMatch
						.getTeamAScore().getOvers()).replaceAll("-1.1", ""));
				views.setTextViewText(R.id.scoreA3, " rr: " + Float.toString(curMatch
						.getTeamAScore().getRunRate()).replaceAll("-1.1", ""));
				/*
				 * code for showing n overs & run rate for team B
				 */
				views.setTextViewText(R.id.scoreB2, Float.toString(curMatch
						.getTeamBScore().getOvers()).replaceAll("-1.1", ""));
				views.setTextViewText(R.id.scoreB3, " rr: " +Float.toString(curMatch
						.getTeamBScore().getRunRate()).replaceAll("-1.1", ""));
	
			}	
		}
			/**
			 * This returns null on any failure: a bad URL, a network error or undecodable data. It
			 * runs a blocking HTTP call on the thread that calls it.
			 */
			public  Bitmap getBitmapForImageUrl(String url) {
			InputStream inStream = null;
			Bitmap targetBitmap = null;	
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoInput(true);
				conn.connect();
				inStream = conn.getInputStream();
				targetBitmap = BitmapFactory.decodeStream(inStream);
				inStream.close();
				conn.disconnect();
				// inStream is nulled only after a successful close, so the cleanup below runs only
				// when an exception skipped that close.
				inStream = null;
			} catch (Exception e) {
					}
			
			if (inStream != null) {				
				try {
					inStream.close();	
				} catch (Exception e) { }
			}
			return targetBitmap;
		}
		
	}
	
}
