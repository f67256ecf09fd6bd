/*
 * Fetches a match's XML score feed over HTTP on a background thread and hands the parsed Match to
 * a view delegate. refreshMatchDataWithStatus stores ids and status in fields, signals
 * activityStarted, and starts a thread that builds the feed address from event id, match id and
 * status, downloads the body and calls done or error. done picks the past or live parser by
 * status, puts the Match in the delegate's extras under "matche" and calls activityDone; any
 * failure calls activityAborted instead. The thread reads the fields when it runs, so a later call
 * can change what an earlier thread fetches.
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

public class MatchDetailer {
	
	private String eventId;
	private String matchId;
	/**
	 * Replaced on every refresh; a null status maps back to "live".
	 */
	private String matchStatus = "live";
	/**
	 * Only the delegate constructor sets this; refresh calls it right away, so it must be non-null
	 * first.
	 */
	private CricitchViewDelegate mViewDelegate;

	public MatchDetailer() {
	}

	public MatchDetailer(CricitchViewDelegate aViewDelegate) {
		this();
		
		mViewDelegate = aViewDelegate;
	}
	
	/**
	 * liveFlag is final so the Runnable can capture it; it is passed unchanged to the parser.
	 */
	public void refreshMatchDataWithStatus(String aMatchId,String anEventId,String aMatchStatus, final String liveFlag) {
		// Called on the caller's thread, while activityDone and activityAborted are later called
		// from the network thread.
		mViewDelegate.activityStarted();
		matchStatus = aMatchStatus;
		if (matchStatus == null) {
			matchStatus = "live";
		}
		matchId = aMatchId;
		eventId = anEventId;
		Thread netThread = new Thread(
                new Runnable(){
                  public void run(){
                  	// Create a new HttpClient
                  	HttpParams httpParameters = new BasicHttpParams();
                  	// Set the timeout in milliseconds until a connection is established.
                  	int timeoutConnection = 5000;
                  	// Connecting longer than 5 s or waiting longer than 10 s for data raises an
                  	// IOException, which ends in error.
                  	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                  	// Set the default socket timeout (SO_TIMEOUT) 
                  	// in milliseconds which is the timeout for waiting for data.
                  	int timeoutSocket = 10000;
                  	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                  			
                  	DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
                  	HttpGet httpget=null; 
                  	try {
                  	// Status matching here ignores case: "past" fetches the _past.xml file and
                  	// "live" the _live.xml file.
                  	if (matchStatus.equalsIgnoreCase("past"))
                  		httpget = new HttpGet("http://sc.scorefeed.example/st_files/"+eventId+"/"+matchId+"/"+matchId+"_past.xml");
                  	else if(matchStatus.equalsIgnoreCase("live")) httpget = new HttpGet("http://sc.scorefeed.example/st_files/"+eventId+"/"+matchId+"/"+matchId+"_live.xml");
                  	
                  	System.out.println("executing request " + httpget.getURI());
                  	
                  	// Create a response handler
                  	ResponseHandler<String> responseHandler = new BasicResponseHandler();
                        // BasicResponseHandler returns the body as a string and throws for a
                        // non-2xx status, which also ends in error.
                        final String responseBody = httpclient.execute(httpget,
                                responseHandler);
                        done(responseBody, liveFlag);
                  	} catch (ClientProtocolException e) {
                  		e.printStackTrace();
                  		error("failed");
                  	} catch (IOException e) {
                  		e.printStackTrace();
                  		error("failed");
                  	} catch (Throwable e) {
                  		// Throwable also catches runtime failures from done, such as parsing or
                  		// delegate calls, so they end in activityAborted too.
                  		e.printStackTrace();
                  		error("failed");
                  	} finally {
                  		// When HttpClient instance is no longer needed,
                  		// shut down the connection manager to ensure
                  		// immediate de allocation of all system resources
                  		httpclient.getConnectionManager().shutdown();
                  	}
                    
                 }
		});
		netThread.start();
	}
	
	/**
	 * Here status is compared with exact case: only "past" uses the past parser, and every other
	 * status uses the live parser.
	 */
	private void done(String aResult, String liveFlag) {
		Log.i("LogTag", aResult);
		if (matchStatus.equals("past")) {
			MatchPastViewXMLParser parser = new MatchPastViewXMLParser();
			Match match = parser.parseXML(aResult.getBytes(), liveFlag);

			mViewDelegate.getActivityExtras().put("matche", match);
		} else {
			MatchLiveViewXMLParser parser = new MatchLiveViewXMLParser();
			Match match = parser.parseXML(aResult.getBytes(), liveFlag);

			mViewDelegate.getActivityExtras().put("matche", match);
		}
		mViewDelegate.activityDone();
	}

	/**
	 * Reports failure through activityAborted; no Match is stored in the extras.
	 */
	private void error(String anError) {
		mViewDelegate.activityAborted();
	}

}
