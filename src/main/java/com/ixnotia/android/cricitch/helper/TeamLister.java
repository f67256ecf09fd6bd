/*
 * Fetches the team list for one event over HTTP on a background thread, parses the XML reply into
 * Team objects and reports progress to an optional view delegate. refreshData calls
 * activityStarted first. The worker thread then reads the body through generateString and passes
 * it to done. done fills the class-wide team map and hands the list to the delegate before
 * activityDone. Any failure goes to error, which calls activityAborted.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.Team;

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

public class TeamLister
{
    
	private CricitchViewDelegate mViewDelegate;
	private String eventId;
	/**
	 * Shared by every instance and keyed by event team id. Each successful fetch adds entries and
	 * none are removed here, so a later team with the same id replaces the earlier one.
	 */
	private static HashMap<String, Team> eTeamsMap;
	
	public TeamLister()
	{
		
	}
	
	/**
	 * Only this constructor creates the shared map, so done relies on at least one instance having
	 * been built this way. The no-arg constructor leaves the delegate null, so all callbacks are
	 * skipped.
	 */
	public TeamLister(CricitchViewDelegate aViewDelegate)
	{
		this();
		mViewDelegate = aViewDelegate;
		if (eTeamsMap == null) {
			eTeamsMap = new HashMap<String, Team>();
		}
	}
	
	public void refreshData()
	{
		if (mViewDelegate != null) {
			mViewDelegate.activityStarted();
		}
		// The delegate callbacks made from done and error run on this worker thread, not on the
		// thread that called refreshData.
		new Thread(new Runnable() {
			public void run() {
				HttpParams httpParameters = new BasicHttpParams();
				// Both limits are in milliseconds: 10 seconds to connect and 10 seconds of
				// inactivity while reading.
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		        
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
        	
				// eventId is read here, when the thread runs, so setEventId must come before
				// refreshData. A null id is appended as the text null.
				HttpGet httpget = new HttpGet("http://app.matchfeed.example/evt/evteams?eid="+eventId);
        	
				try {
					HttpResponse res = httpclient.execute(httpget);
					InputStream data = res.getEntity().getContent();
					String websiteData = generateString(data);
					// done runs inside this try, so an exception thrown while parsing or notifying
					// the delegate also ends in error.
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
					// Runs on success and failure alike, releasing the client's connections after
					// the body has been read.
					httpclient.getConnectionManager().shutdown();
				}
        	
			}
		}).start();
	}
	
	private void done(final String aResult)
	{
		Log.i("LogTag", aResult);
	        
		TeamListXMLParser parser = new TeamListXMLParser();
		// getBytes encodes the text with the platform default charset before parsing.
		ArrayList<Team> tms = parser.parseXML(aResult.getBytes());
		for (Team team : tms) {
			eTeamsMap.put(team.getEvtTeamId(), team);
		}
		if (mViewDelegate != null) {
			// The list is stored under teams before activityDone, so the delegate can read it when
			// it is notified.
			mViewDelegate.getActivityExtras().put("teams", tms);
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
	            // Each line gets a newline appended, so line endings become a single newline and
	            // the result ends with one. A read error is printed and the text read so far is
	            // returned.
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
	
	public String getEventId() {
		return eventId;
	}

	public void setEventId(String evtId) {
		this.eventId = evtId;
	}
	
}
