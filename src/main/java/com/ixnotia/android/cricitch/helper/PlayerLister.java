/*
 * Fetches the players of an event, optionally narrowed to one event team, over HTTP on a
 * background thread and parses them into Player objects. refreshData calls activityStarted on the
 * CricitchViewDelegate, then the worker thread calls done with the body or error on failure. done
 * caches the players in a static map and stores them under the "players" extra before calling
 * activityDone, while error calls activityAborted. Both callbacks arrive on the worker thread.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.ciframework.model.Player;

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

public class PlayerLister {
	
	private CricitchViewDelegate mViewDelegate;
	/**
	 * Shared by all PlayerLister instances and keyed by player name; it is created only by the
	 * delegate constructor.
	 */
	private static HashMap<String,Player> ePlayersMap ;
	private String eventId;
	private String eventTeamId;

	public PlayerLister () {}
	
	public PlayerLister (CricitchViewDelegate aViewDelegate) {
		this();
		mViewDelegate = aViewDelegate;
		// Created once and then kept, so every later lister adds to the same cache.
		if(ePlayersMap == null ) {
			ePlayersMap  = new HashMap<String, Player>();
		}
		
	}
	
	public void refreshData() {
		if (mViewDelegate != null) {
			mViewDelegate.activityStarted();
		}
		Thread getThread = new Thread(new Runnable() {  
			public void run() {
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Connect and read timeouts are both 10000 ms.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpGet httpget;
				// A null eventTeamId leaves the evtmid parameter out. eventId "12" alone gives
				// ?eid=12, and adding eventTeamId "7" gives ?eid=12&evtmid=7.
				if(eventTeamId != null)
					httpget = new HttpGet("http://app.scores-feed.example/evt/evtplayers" + "?" 
							+"eid="+eventId + "&evtmid=" + eventTeamId);
				else
					httpget = new HttpGet("http://app.scores-feed.example/evt/evtplayers" + "?" 
							+"eid="+eventId);
				try {
					HttpResponse res = httpclient.execute(httpget);
					InputStream data = res.getEntity().getContent();
					String websiteData = generateString(data);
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
					// Runs on both success and failure, so the client's connections are released.
					httpclient.getConnectionManager().shutdown();
				}
			}
		});
		getThread.start();
	}
	
	private void done(String aResult){
		Log.i("LogTag",aResult);
		ArrayList<Player> plrs = new PlayerListXMLParser().parseXML(aResult.getBytes());

		for(Player player : plrs) {
			// Synchronized because worker threads of several listers may write to the shared map.
			// A duplicate name replaces the earlier player.
			synchronized (ePlayersMap) { ePlayersMap.put(player.getName(),player); }
		}
		if (mViewDelegate != null) {
			mViewDelegate.getActivityExtras().put("players", plrs);
			mViewDelegate.activityDone();
		}
	}
	
	private void error(String anError) {
		if (mViewDelegate != null) {
			mViewDelegate.activityAborted();
		}
	}
	/**
	 * Reads the body line by line with the default charset, ending each line with "\n". It returns
	 * what was read before any IOException and closes the stream itself.
	 */
	private String generateString(InputStream stream){
		InputStreamReader reader = new InputStreamReader(stream);
		BufferedReader buffer = new BufferedReader(reader);
		StringBuilder sb = new StringBuilder();
		try {
			String cur;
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

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String evtId) {
		this.eventId = evtId;
	}

	public String getEventTeamId() {
		return eventTeamId;
	}

	public void setEventTeamId(String eventTeamId) {
		this.eventTeamId = eventTeamId;
	}       
}
