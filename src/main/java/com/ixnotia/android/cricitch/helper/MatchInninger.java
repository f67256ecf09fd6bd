/*
 * Fetches one match's detail XML from the score feed on a background thread and passes the parsed
 * Match to a view delegate. Set eventId, matchId and matchStatus, then call refreshData. It tells
 * the delegate activityStarted and builds the feed URL from those three fields. On success, done
 * parses the body, stores the Match in the delegate's extras and calls activityDone; any failure
 * ends in activityAborted. Both done and error run on the worker thread, not on the caller's
 * thread.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.Match;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MatchInninger {

	private String eventId;
	private String matchId;
	private CricitchViewDelegate mViewDelegate;
	private String matchStatus;
	
	public MatchInninger() {
		super();
	}
	
	/**
	 * Only this constructor sets the delegate, and refreshData uses it without a null check, so an
	 * instance made with the no-argument constructor can't fetch.
	 */
	public MatchInninger(CricitchViewDelegate aViewDelegate) {
		this();
		this.mViewDelegate = aViewDelegate;
	}
	
	public void refreshData() {
		mViewDelegate.activityStarted();
		new Thread(new Runnable(){
			public void run() {
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);

				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpGet httpget = null;
				try {
				// matchStatus is compared ignoring case and must be "past" or "live". Any other
				// value leaves httpget null, so the getURI call below throws and the Throwable
				// branch aborts the activity.
				if(matchStatus.equalsIgnoreCase("past")) {
					httpget = new HttpGet("http://sc.scorefeed.example/st_files/"+eventId+"/"+matchId+"/"+matchId+"_past.xml");
				} else if(matchStatus.equalsIgnoreCase("live")) {
					httpget = new HttpGet("http://sc.scorefeed.example/st_files/"+eventId+"/"+matchId+"/"+matchId+"_live.xml");
				}
				System.out.println("executing request " + httpget.getURI());

				// Create a response handler
				ResponseHandler<String> responseHandler = new BasicResponseHandler();
				String responseBody;
					// BasicResponseHandler returns the body only for status codes below 300. Other
					// statuses throw HttpResponseException, which is a ClientProtocolException, so
					// they also reach error.
					responseBody = httpclient.execute(httpget, responseHandler);
					done(responseBody);	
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
					// Release all connections once the request is finished
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	
	/**
	 * Parses with liveFlag "0" and publishes the Match under the key "matche". It is called inside
	 * the worker's try block, so an exception thrown while parsing also ends in activityAborted.
	 */
	private void done(String aResult) {
		Log.i("LogTag", aResult);
		String liveFlag="0";
		Match match = new MatchLiveViewXMLParser().parseXML(aResult.getBytes(),liveFlag);
		mViewDelegate.getActivityExtras().put("matche", match);
		mViewDelegate.activityDone();
	}

	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String aMatchId) {
		matchId = aMatchId;
	}
	/**
	 * The message is ignored; the delegate only learns that the fetch was aborted.
	 */
	private void error(String anError) {
		mViewDelegate.activityAborted();
	}
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	public String getEventId() {
		return eventId;
	}

	public void setMatchStatus(String matchStatus) {
		this.matchStatus = matchStatus;
	}

	public String getMatchStatus() {
		return matchStatus;
	}


}
