package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.CricEvent;
import com.ixnotia.android.cricitch.model.Match;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Fetches event and match data for one event id on background threads and reports progress through
 * the view delegate: activityStarted first, then exactly one of activityDone or activityAborted
 * for the thread-based refresh methods.
 */
public class EventDetailer {

	/**
	 * One of "live", "past" or "futr"; any other value leaves the request unbuilt in refreshData
	 * and refreshMatchData, so execute fails and the failure path runs.
	 */
	private String eventStatus = "live";
	private String eventId;
	private CricitchViewDelegate mViewDelegate;

	private CricEvent currEvent;

	public EventDetailer() {
		super();
		
	}

	/**
	 * All refresh methods call the delegate, so instances built with the no-argument constructor
	 * must not call them.
	 */
	public EventDetailer(CricitchViewDelegate aViewDelegate) {
		this();
		mViewDelegate = aViewDelegate;
	}

	/**
	 * Returns at once; the parsed event list arrives later in the delegate's extras under
	 * "events", and the delegate is called from the worker thread, not the UI thread.
	 */
	public void refreshData() {
		mViewDelegate.activityStarted();
		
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

				HttpGet httpget = null;
				// The status is read on the worker thread, so a setEventStatus call made after
				// refreshData returns may or may not affect this request.
				if (eventStatus.equals("live")) {
					httpget = new HttpGet("http://app.scorefeed.example/evt/events?sts=live&eid="+eventId);
				} else if (eventStatus.equals("past")) {

					httpget = new HttpGet("http://app.scorefeed.example/evt/events?sts=past&eid="+eventId);
				}else if (eventStatus.equals("futr")) {

					httpget = new HttpGet("http://app.scorefeed.example/evt/events?sts=futr&eid="+eventId);
				}

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				// Every failure, including a parse error thrown inside done, ends in error, so the
				// delegate always gets a terminal call once per refresh.
				try {
					String responseBody = httpclient.execute(httpget,
							responseHandler);

					done(responseBody);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
					return;
				} catch (Throwable e) {
					e.printStackTrace();
					error("failed");
					return;
				}				
				finally {
					// When HttpClient instance is no longer needed,
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	
	/**
	 * Same flow as refreshData but without a status filter or the 10 second timeouts, so a stalled
	 * server can hold this thread indefinitely.
	 */
	public void refreshEventData() {
		mViewDelegate.activityStarted();
		
		new Thread(new Runnable() {
			public void run() {

				HttpClient httpclient = new DefaultHttpClient();

				// Reads the static cache filled by EventLister; this is null until an EventLister
				// response containing this id has been parsed.
				currEvent= EventLister.getEventWithId(eventId);
				
				HttpGet httpget = new HttpGet("http://app.scorefeed.example/evt/events?eid="+eventId);

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				try {
					String responseBody = httpclient.execute(httpget,
							responseHandler);

					done(responseBody);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
					return;
				}catch (Throwable e) {
					e.printStackTrace();
					error("failed");
					return;
				}
				finally {
					// When HttpClient instance is no longer needed,
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	
	/**
	 * Requests only one match (lmt=1) and publishes it under the key "matche", which readers must
	 * use as spelled.
	 */
	public void refreshMatchData() {
		mViewDelegate.activityStarted();
		
		new Thread(new Runnable() {
			public void run() {

				HttpClient httpclient = new DefaultHttpClient();

				currEvent= EventLister.getEventWithId(eventId);
				
				HttpGet httpget = null;
				if (eventStatus.equals("live")) {
					httpget = new HttpGet("http://app.scorefeed.example/ws/matches?sts=live&eid="+eventId+"&lmt=1");
				} else if (eventStatus.equals("past")) {

					httpget = new HttpGet("http://app.scorefeed.example/ws/matches?sts=past&eid="+eventId+"&lmt=1");
				}else if (eventStatus.equals("futr")) {

					httpget = new HttpGet("http://app.scorefeed.example/ws/matches?sts=futr&eid="+eventId+"&lmt=1");
				}

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				try {
					String responseBody = httpclient.execute(httpget,
							responseHandler);
					

					doneMatch(responseBody);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
					return;
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
					return;
				}catch (Throwable e) {
					e.printStackTrace();
					error("failed");
					return;
				}
				finally {
					// When HttpClient instance is no longer needed,
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	
	/**
	 * Runs on the calling thread and blocks for the whole request, so it must not be called from
	 * the UI thread. It returns null on any failure, after activityAborted has been called. On
	 * success the delegate is started but never told done.
	 */
	public String eventSummaryData() {
		mViewDelegate.activityStarted();

				String evtSummary = null;
				HttpClient httpclient = new DefaultHttpClient();

				currEvent= EventLister.getEventWithId(eventId);
				
				HttpGet httpget = new HttpGet("http://app.scorefeed.example/evt/evsumseries?eid="+eventId+"&rmt=1");

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				// The catches do not return, so the finally block shuts the client down before the
				// method returns evtSummary.
				try {
					String responseBody = httpclient.execute(httpget,
							responseHandler);

					evtSummary = doneEvtSummary(responseBody);
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					error("failed");
					
				} catch (IOException e) {
					e.printStackTrace();
					error("failed");
					
				}catch (Throwable e) {
					e.printStackTrace();
					error("failed");
					
				}
				finally {
					// When HttpClient instance is no longer needed,
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
			
					return evtSummary;
	}
	
	private void doneMatch(String aResult) {
		Log.i("LogTag", aResult);
		
		// The parser receives "1" here and "0" from done; the flag is passed as a string, not a
		// number.
		String liveFlag="1";
		
		Match cmatch = new MatchLiveViewXMLParser()
				.parseXML(aResult.getBytes(),liveFlag);

		mViewDelegate.getActivityExtras().put("matche", cmatch);

		mViewDelegate.activityDone();
	}
	
	private void done(String aResult) {
		Log.i("LogTag", aResult);
		String liveFlag="0";
		
		ArrayList<CricEvent> cevents = new EventLiveViewXMLParser()
				.parseXML(aResult.getBytes(),liveFlag);
		mViewDelegate.getActivityExtras().put("events", cevents);
		
		mViewDelegate.activityDone();
	}
	
	private String doneEvtSummary(String aResult) {
		Log.i("LogTag", aResult);
		return new EventLiveViewXMLParser()
				.parseEvtSummaryXML(aResult.getBytes());
	}

	/**
	 * @return the eventId
	 */
	public String getEventId() {
		return eventId;
	}

	/**
	 * @param eventId the eventId to set
	 */
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * The message is ignored; only the abort signal reaches the delegate.
	 */
	private void error(String anError) {
		mViewDelegate.activityAborted();
	}

	/**
	 * @param currEvent the currEvent to set
	 */
	public void setCurrEvent(CricEvent currEvent) {
		this.currEvent = currEvent;
	}

	/**
	 * @return the currEvent
	 */
	public CricEvent getCurrEvent() {
		return currEvent;
	}

	/**
	 * @return the eventStatus
	 */
	public String getEventStatus() {
		return eventStatus;
	}

	/**
	 * @param eventStatus the eventStatus to set
	 */
	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}

}
