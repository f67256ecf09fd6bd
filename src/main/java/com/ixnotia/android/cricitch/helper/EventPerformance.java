package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.CricEvent;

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
 * Same request flow as EventDetailer, but refreshData queries matches and parses the reply as an
 * event list.
 */
public class EventPerformance {

	private String eventStatus = "live";
	private String eventId;
	private CricitchViewDelegate mViewDelegate;

	private CricEvent currEvent;

	public EventPerformance() {
		super();
		
	}

	public EventPerformance(CricitchViewDelegate aViewDelegate) {
		this();
		mViewDelegate = aViewDelegate;
	}

	/**
	 * The request runs on a new thread; the result is stored under "events" and activityDone is
	 * called from that thread.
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

				// The cached event can be null if EventLister has not parsed this id yet.
				currEvent= EventLister.getEventWithId(eventId);
				HttpGet httpget = null;
				// A status other than the three values leaves httpget null, and execute fails into
				// the error path.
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
	 * Blocks the caller for the whole request with no timeouts set. It returns null on failure,
	 * after activityAborted has been called.
	 */
	public String refreshMchType() {
		mViewDelegate.activityStarted();

				String mchTypes = null;	
				HttpClient httpclient = new DefaultHttpClient();

				currEvent= EventLister.getEventWithId(eventId);
				
				HttpGet httpget = new HttpGet("http://app.scorefeed.example/evt/struct?eid="+eventId);

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				try {
					String responseBody = httpclient.execute(httpget,
							responseHandler);

					mchTypes = doneMchType(responseBody);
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
			
					return mchTypes;
	}	
	
	
	
	private void done(String aResult) {
		Log.i("LogTag", aResult);
	
		String liveFlag="0";
		ArrayList<CricEvent> cevents = new EventLiveViewXMLParser()
				.parseXML(aResult.getBytes(),liveFlag);
		mViewDelegate.getActivityExtras().put("events", cevents);
		
		mViewDelegate.activityDone();
	}
	
	/**
	 * Unlike doneEvtSummary in EventDetailer, this calls activityDone, so the synchronous call
	 * ends with the delegate either done or aborted.
	 */
	private String doneMchType(String aResult) {
		Log.i("LogTag", aResult);
		String mchTypes = new EventLiveViewXMLParser()
				.parseMchTypesXML(aResult.getBytes());
		mViewDelegate.activityDone();
		return mchTypes;	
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
