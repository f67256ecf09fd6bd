/*
 * Downloads an event list as XML on a background thread, parses it, and hands the list to the view
 * delegate while caching each event by id in a map shared by all instances. A call runs
 * activityStarted on the caller's thread, then activityDone after a successful parse, or
 * activityAborted on a protocol or IO failure. The static lookup lets other helpers find events
 * that an earlier download cached.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.CricEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class EventLister {
	private CricitchViewDelegate eViewDelegate;
	private String eEventStatus;

	private String eventIds;

	/**
	 * Static, so events cached by one instance stay visible to every instance and to
	 * getEventWithId; it is only created by the delegate constructor.
	 */
	private static HashMap<String,CricEvent> cEventsMap ;
	
	
	/**
	 * Reads the whole stream as text and always closes it; on a read error it prints the trace and
	 * returns whatever was read so far.
	 */
	private String generateString(InputStream stream) {

	    InputStreamReader reader = new InputStreamReader(stream);
	    BufferedReader buffer = new BufferedReader(reader);
	    StringBuilder sb = new StringBuilder();

	    try {
	     
	    	String cur;
	     // readLine strips line endings, so each line gets "\n" back; the result therefore always
	     // ends with a newline unless the stream was empty.
	     while ((cur = buffer.readLine()) != null) {
	         sb.append(cur + "\n");
	     }
	    } catch (IOException e) {
	     e.printStackTrace();
	    }

	    try {
	     stream.close();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    
	    return sb.toString();
	 }

	
	

	/**
	 * The map is created only when still null, so later instances reuse the existing cache instead
	 * of clearing it.
	 */
	public EventLister(CricitchViewDelegate aViewDelegate) {
		this();

		eViewDelegate = aViewDelegate;
		if(cEventsMap==null){
		cEventsMap = new HashMap<String,CricEvent>();
		}

	}
	
	/**
	 * setEventStatus must be called first, because its value is compared with equals inside the
	 * worker thread.
	 */
	public void refreshData() {
		eViewDelegate.activityStarted();

		new Thread(new Runnable() {
			public void run() {

				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is
				// established.
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT)
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				
				// The default is the static recent-events file; only the status "futr" switches to
				// the query URL with that status appended.
				HttpGet httpget = new HttpGet(
						"http://static.scorefeed.example/st_files/rcntevents.xml");


				if (eEventStatus.equals("futr")) {
					httpget = new HttpGet(
							"http://app.scorefeed.example/evt/events?sts=" + eEventStatus);
				}

				System.out.println("executing request " + httpget.getURI());

				try {
					HttpResponse res = httpclient.execute(httpget);
					InputStream data = res.getEntity().getContent();
					      

			        String websiteData = generateString(data);
			        
			        done(websiteData);

					

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
					return;
				} finally {
					// When HttpClient instance is no longer needed,
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
				
			}
		}).start();
	}
	
	/**
	 * Uses a client with default settings, without the 10-second limits of refreshData, and
	 * appends the string from setEventIds to the query unchanged.
	 */
	public void refreshBookMarkData() {
		eViewDelegate.activityStarted();

		new Thread(new Runnable() {
			public void run() {

				HttpClient httpclient = new DefaultHttpClient();
				
				System.out.println("****************EventId"+eventIds);
				HttpGet httpget = new HttpGet(
						"http://app.scorefeed.example/evt/events?eid=" + eventIds);

				System.out.println("executing request " + httpget.getURI());

				try {
					HttpResponse res = httpclient.execute(httpget);
					InputStream data = res.getEntity().getContent();
					      

			        String websiteData = generateString(data);
			        
			        done(websiteData);

					

				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
					return;
				} finally {
					// When HttpClient instance is no longer needed,
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * Runs on the worker thread: logs the raw body, parses it, caches the events, publishes them,
	 * then signals completion.
	 */
	private void done(String aResult) {
		Log.i("LogTag", aResult);
		
		ArrayList<CricEvent> evts = new EventListXMLParser()
				.parseXML(aResult.getBytes());
		
		// Entries are keyed by event id, so a repeated id replaces the earlier cached event.
		for(CricEvent event: evts){
			cEventsMap.put(event.getEventId(), event);
		}
		
		eViewDelegate.getActivityExtras().put("events", evts);
		

		// Called only after the list is stored under "events", so the delegate can read it when
		// notified.
		eViewDelegate.activityDone();
	}

	/**
	 * The message argument is not used; every failure reports the same abort.
	 */
	private void error(String anError) {
		eViewDelegate.activityAborted();
	}

	public EventLister() {
		super();
	}

	/**
	 * @param eEventStatus the eEventStatus to set
	 */
	public void setEventStatus(String eEventStatus) {
		this.eEventStatus = eEventStatus;
	}

	/**
	 * @return the eEventStatus
	 */
	public String getEventStatus() {
		return eEventStatus;
	}
	
	/**
	 * A null id returns null without touching the map; other ids need an EventLister to have been
	 * built with a delegate first, since that creates the map.
	 */
	public static CricEvent getEventWithId(String aEventId) {
		if (aEventId == null) {
			return null;
		}
		return (cEventsMap.get(aEventId));
	}

	/**
	 * @param eventIds the eventIds to set
	 */
	public void setEventIds(String eventIds) {
		this.eventIds = eventIds;
	}

	/**
	 * @return the eventIds
	 */
	public String getEventIds() {
		return eventIds;
	}

}
