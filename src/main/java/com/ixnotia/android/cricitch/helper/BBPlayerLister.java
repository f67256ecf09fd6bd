/*
 * Downloads the player list for one team in one match on a background thread, parses the XML into
 * Player objects, and hands the result back through a CricitchViewDelegate. refreshData calls
 * activityStarted on the caller's thread. A worker thread then builds the URL from eventId,
 * eventTeamId, matchId and plyType, and passes the body to done or any failure to error. done
 * records each player in a map shared by all instances and stores the list under the players extra
 * before calling activityDone; error calls activityAborted. Both callbacks run on the worker
 * thread.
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

/**
 * Fetches the players of one team in a match; eventId, eventTeamId, matchId and plyType must be
 * set before refreshData.
 */
public class BBPlayerLister {
	
	private CricitchViewDelegate mViewDelegate;
	
	/**
	 * Static, so it collects players from every instance and every call. A later player with the
	 * same name replaces an earlier one. Only the delegate-taking constructor creates it.
	 */
	private static HashMap<String, Player> ePlayersMap;	
	private String eventTeamId;
	
	private String matchId;
	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public BBPlayerLister() {	}
	
	public BBPlayerLister(CricitchViewDelegate aViewDelegate) {
		this();
		mViewDelegate = aViewDelegate;
		if (ePlayersMap == null) {
			ePlayersMap = new HashMap<String, Player>();
		}
	}
	
	public void refreshData() {
		if (mViewDelegate != null) {
			// Runs before the worker thread starts, so the delegate always sees the start before
			// any done or abort.
			mViewDelegate.activityStarted();
		}
		new Thread(new Runnable() {
			public void run() {
				// Both the connect and the read timeout are 10 s. A stalled server ends in an
				// IOException, and so in activityAborted.
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				
				HttpGet httpget;
				
				// Only the exact string BT selects cat=allbat. Any other value, including null,
				// selects cat=bwl.
				if("BT".equals(plyType))
				{					
					 httpget = new HttpGet("http://api.scoreboard.example/evt/matchplayers?eid="+eventId+"&evtmid="+eventTeamId+
							 "&mid="+matchId+"&cat=allbat");	
				}else{
					httpget = new HttpGet("http://api.scoreboard.example/evt/matchplayers?eid="+eventId+"&evtmid="+eventTeamId+
							"&mid="+matchId+"&cat=bwl");					
				}
				
				// Every Throwable is caught, so a parser failure inside done also ends in error
				// rather than ending the thread silently. The finally block shuts down the
				// client's connection manager on both paths.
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
				}finally {
					// When HttpClient instance is no longer needed, 
					// shut down the connection manager to ensure
					// immediate deallocation of all system resources
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	private String plyType;
	public String getPlyType() {
		return plyType;
	}

	public void setPlyType(String plyType) {
		this.plyType = plyType;
	}

	private void done(String aResult) {
		//debug
		Log.i("LogTag", aResult);
		
		// The body was decoded with the platform default charset in generateString and is
		// re-encoded with getBytes for the parser.
		ArrayList<Player> plrs = new PlayerListXMLParser().parseXML(aResult.getBytes());
		for (Player player : plrs) {
			// Locking on the shared map serialises writes coming from concurrent refreshes by
			// different instances.
			synchronized (ePlayersMap) { ePlayersMap.put(player.getName(), player); }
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
	 * Reads the stream line by line and rejoins the lines with \n, so CR LF endings become LF and
	 * every non-empty body ends with a newline. A read error returns what was read up to that
	 * point. The stream is closed here.
	 */
	private String generateString(InputStream stream) {

        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader buffer = new BufferedReader(reader);
        StringBuilder sb = new StringBuilder();
        String cur;
        try {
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
	
	private String eventId;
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
