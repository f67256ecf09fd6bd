/*
 * Downloads venue data for either a match or an event on a background thread, parses it into Venue
 * objects and reports progress to an optional view delegate. refreshData notifies activityStarted.
 * The worker then picks the request from matchId or eventId, records the matching venueType and
 * reads the body through generateString. done parses it with VenueListXMLParser, stores the venues
 * in a map shared by all instances and hands the list to the delegate. Any failure goes to error,
 * which calls activityAborted.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.ciframework.model.Venue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VenueLister 
{
	private CricitchViewDelegate mViewDelegate; 
    /**
     * Shared across instances and keyed by list position as a string (0, 1, 2, ...). A later,
     * shorter list overwrites only the low keys, so entries from an earlier, longer list stay.
     */
    private static HashMap<String, Venue> mVenuesMap = new HashMap<String, Venue>();
    private String eventId;
    private String matchId;
    /**
     * Written by the worker thread just before the request and read by done on the same thread. It
     * tells the parser which XPath to use.
     */
    private String venueType;
	
	public VenueLister()
	{
		
	}
	
	public VenueLister(CricitchViewDelegate aViewDelegate) {
		this();
		mViewDelegate = aViewDelegate;
	}
	
	public void refreshData() 
	{
		if (mViewDelegate != null) 
		{
			mViewDelegate.activityStarted();
		}

		new Thread(new Runnable() {
			public void run() 
			{
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		        
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			
				HttpGet httpget = null;
				// A set matchId takes precedence. If both ids are set, the match request is sent
				// with venueType match. Otherwise the event structure request is sent with
				// venueType event, even when eventId is null.
				if (matchId != null) {
					final String venueUrl = "/matches?mid="+matchId;
					httpget = new HttpGet("http://app.matchfeed.example/ws"+venueUrl);
					venueType = "match";
				} else {
					final String venueUrl = "/struct?eid="+eventId;
					httpget = new HttpGet("http://app.matchfeed.example/evt"+venueUrl);
					venueType = "event";
				}
				try {
					HttpResponse res = httpclient.execute(httpget);
					InputStream data = res.getEntity().getContent();
					String websiteData = generateString(data);
					// Exceptions from parsing, or from the delegate callbacks inside done, are
					// also caught below and routed to error.
					done(websiteData);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
				} catch (Throwable e) {
					e.printStackTrace();
					error("failed");
				} finally {
					// Releases the client's connections whether the request succeeded or failed.
					httpclient.getConnectionManager().shutdown();
				}
				
			}
		}).start();
	}
	
	private void done(final String aResult) 
	{
		Log.i("LogTag", aResult);
	        
		VenueListXMLParser parser = new VenueListXMLParser();
		ArrayList<Venue> vnus = parser.parseXML(aResult.getBytes(),venueType);
		int index = 0;
		for (Venue venue : vnus) {
			// Example: a reply with three venues stores them under keys 0, 1 and 2.
			mVenuesMap.put(String.valueOf(index),venue);
			index++;
		}
		if (mViewDelegate != null) {
			// Stored under venues before activityDone so the delegate can read the list when
			// notified. Both callbacks run on the worker thread.
			mViewDelegate.getActivityExtras().put("venues", vnus);
			mViewDelegate.activityDone();
		}
	}
	
	private void error(final String anError)
	{
		if (mViewDelegate != null) {
			mViewDelegate.activityAborted();
		}
	}
	
	private String generateString(final InputStream stream) 
	{
	        String line = "";
	        InputStreamReader isr = new InputStreamReader(stream);
	        BufferedReader br = new BufferedReader(isr);
	        StringBuilder sb  = new StringBuilder();
	     
	        try {
	            while ((line=br.readLine())!=null){
	                sb.append(line + "\n");
	            }
	        } catch (IOException e) {e.printStackTrace();
	        }
	
	        try {
	            stream.close();
	        } catch (IOException e){e.printStackTrace();
	        }
	        return sb.toString();        
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	public String getEventId() {
		return eventId;
	}
	
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	
	public String getMatchId() {
		return matchId;
	}
}
