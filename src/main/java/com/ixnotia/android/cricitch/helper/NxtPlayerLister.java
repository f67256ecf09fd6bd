/*
 * Fetches the player list for one match from the matchplayers endpoint with category nxt on a
 * background thread. It parses the result with PlayerListXMLParser and reports to a
 * CricitchViewDelegate. Callers set the event id, event team id and match id before refreshData; a
 * value left null appears as the text "null" in the query string. Parsed players are also cached
 * in a static map shared by all instances and keyed by player name.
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

public class NxtPlayerLister {

	
	private CricitchViewDelegate mViewDelegate;
	/**
	 * Created only by the delegate constructor, the first time one is built; until then the field
	 * is null.
	 */
	private static HashMap<String,Player> ePlayersMap ;
	private String eventId;
	private String eventTeamId;
	private String plyType;
	private String matchId;
public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

public NxtPlayerLister () {}
	
	public NxtPlayerLister (CricitchViewDelegate aViewDelegate) {
		this();
		mViewDelegate = aViewDelegate;
		// The map is created once and kept across instances, so later listers add to the same
		// cache.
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
				// Connect and read timeouts are both 10000 ms.
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				// Values are joined as given: eventId "12", eventTeamId "7" and matchId "3" give
				// ?eid=12&evtmid=7&mid=3&cat=nxt.
				HttpGet httpget = new HttpGet("http://app.scores-feed.example/evt/matchplayers" + "?" 
						+"eid="+eventId + "&evtmid=" + eventTeamId+ "&mid=" + matchId
						+ "&cat=nxt");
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
					// Runs on success and failure alike, so the client's connections are released
					// either way.
					httpclient.getConnectionManager().shutdown();
				}
			}
		});
		getThread.start();
	}
	
	
	public String getPlyType() {
		return plyType;
	}

	public void setPlyType(String plyType) {
		this.plyType = plyType;
	}

	private void done(String aResult){
		Log.i("LogTag",aResult);
		ArrayList<Player> plrs = new PlayerListXMLParser().parseXML(aResult.getBytes());

		for(Player player : plrs) {
			// Each put is synchronized on the shared map because several listers' worker threads
			// may write to it at once. A later player with the same name replaces the earlier one.
			synchronized (ePlayersMap) { ePlayersMap.put(player.getName(),player); }
		}
		if (mViewDelegate != null) {
			// Stored under "players" before activityDone so the delegate can read the list when
			// told.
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
	 * Reads the body line by line with the default charset, appending "\n" to each line. A read
	 * error keeps the lines read so far, and the stream is closed here.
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
