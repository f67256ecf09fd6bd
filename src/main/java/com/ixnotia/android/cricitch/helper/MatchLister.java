/*
 * Downloads match lists from the score feed and hands them to a view delegate, keeping every
 * parsed Match in a static map shared by all instances so getMatchWithId can find it later by id.
 * refreshData, refreshEventMatchData and bookMarkMatches each notify the delegate and run one HTTP
 * GET on a new thread. Each reads the body with generateString and passes it to done, which
 * parses, caches and publishes the list; failures go to error. getLiveMatches does the same fetch
 * and parse synchronously and returns the list instead. Set the status, event id or match ids
 * before the call that reads them.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.Match;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MatchLister {


	/**
	 * Static and written from worker threads in done; an entry stays until a later result with the
	 * same id replaces it.
	 */
	private static HashMap<String, Match> mMatchesMap = new HashMap<String, Match>();
	private CricitchViewDelegate mViewDelegate;
	private String mMatchStatus;
	private String fromDate;
	private String toDate;
	private String matchType;
		private String evtId;
	private String matchIds;
	
	public String getEvtId() {
		return evtId;
	}

	public void setEvtId(String evtId) {
		this.evtId = evtId;
	}

	public MatchLister() {
		super();
	}
	
	public MatchLister(CricitchViewDelegate aViewDelegate) {
		this();
		this.mViewDelegate = aViewDelegate;
	}
	
	/**
	 * Requires mMatchStatus to be set. Only an exact, case-sensitive "futr" switches from the
	 * recent-matches file to the future-matches file; any other value keeps the recent list.
	 */
	public void refreshData() {
		if(mViewDelegate != null) {
			mViewDelegate.activityStarted();
		}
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
				System.out.println("###http.socket.timeout = " + HttpConnectionParams.getSoTimeout(httpParameters));
				System.out.println("###http.connection.timeout = " + HttpConnectionParams.getConnectionTimeout(httpParameters));
				HttpGet httpget = new HttpGet("http://sc.scorefeed.example/st_files/rcntmatches.xml");
				if(mMatchStatus.equals("futr")) {
					httpget = new HttpGet("http://sc.scorefeed.example/st_files/futurematches.xml");
				} 
				try{ 
					// execute returns the response whatever its status code, unlike a response
					// handler, so the body of an error page is also read and passed to done.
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
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
	
	public void refreshEventMatchData() {
		if(mViewDelegate != null) {
			mViewDelegate.activityStarted();
		}
		new Thread(new Runnable(){
			public void run() {


				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				// The default value is zero, that means the timeout is not used.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				// The recent list comes from a file under the event's path. "futr" instead queries
				// the matches service with the status, the event id and a limit of 3.
				HttpGet httpget = new HttpGet("http://sc.scorefeed.example/st_files/"+evtId+"/rcntmatches.xml");
				if(mMatchStatus.equals("futr")) {
					httpget = new HttpGet("http://app.scorefeed.example/ws/matches?sts="+mMatchStatus+"&eid="+evtId+"&lmt=3");
				} 
				try{ 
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
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
public void bookMarkMatches() {
		if(mViewDelegate != null) {
			mViewDelegate.activityStarted();
		}
		new Thread(new Runnable(){
			public void run() {
			
				HttpParams httpParameters = new BasicHttpParams();
				// Set the timeout in milliseconds until a connection is established.
				// The default value is zero, that means the timeout is not used.
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				// Set the default socket timeout (SO_TIMEOUT) 
				// in milliseconds which is the timeout for waiting for data.
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			
				// matchIds is placed into the mid query parameter as given, without URL encoding.
				// The response goes through the same list parser as the other fetches.
				HttpGet httpget = new HttpGet("http://app.scorefeed.example/ws/matches?mid="+matchIds);
				
					try{ 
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
					httpclient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
/**
 * Runs on the calling thread and blocks for up to the 5 s connect and 10 s read timeouts; it
 * neither fills mMatchesMap nor calls activityStarted. Returns null after any network failure,
 * reporting it through error; otherwise it returns the parsed list, which may be empty.
 */
public ArrayList<Match> getLiveMatches() {
	ArrayList<Match> mchs = null;
	HttpParams httpParameters = new BasicHttpParams();
	// Set the timeout in milliseconds until a connection is established.
	// The default value is zero, that means the timeout is not used.
	int timeoutConnection = 5000;
	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	// Set the default socket timeout (SO_TIMEOUT) 
	// in milliseconds which is the timeout for waiting for data.
	int timeoutSocket = 10000;
	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	
	DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
	HttpGet httpget = new HttpGet("http://sc.scorefeed.example/st_files/rcntmatches.xml");
		try{ 
		HttpResponse res = httpclient.execute(httpget);
		InputStream data = res.getEntity().getContent();
		String websiteData = generateString(data);
		String livesumFlag = "0";
		MatchListXMLParser mp = new MatchListXMLParser();
		mchs = mp.parseXML(websiteData.getBytes(),livesumFlag);
			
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
		httpclient.getConnectionManager().shutdown();
	}
		return mchs;
	}
	
	/**
	 * Logs the whole body, parses it with flag "0" and stores each match by its id. A later match
	 * with a duplicate id overwrites the earlier one in the map, while both stay in the published
	 * list. Without a delegate the result is only cached.
	 */
	private void done(String aResult) {
		Log.i("LogTag", aResult);
		String livesumFlag = "0";
		MatchListXMLParser mp = new MatchListXMLParser();
		ArrayList<Match> mchs = mp.parseXML(aResult.getBytes(),livesumFlag);
		Iterator<Match> mIterator = mchs.iterator();
		Match aMatch;
		while(mIterator.hasNext()) {
			aMatch = mIterator.next();
			mMatchesMap.put(aMatch.getMatchId(), aMatch);
		}
		if( mViewDelegate != null ) {
			mViewDelegate.getActivityExtras().put("matches", mchs);
			mViewDelegate.activityDone();
		}
	}
	private void error(String anError) {
		if( mViewDelegate != null ) {
			mViewDelegate.activityAborted();
		}
	}
	
	/**
	 * Reads line by line and appends "\n" after each line, so line endings become "\n" and a
	 * trailing one is always added: "a\r\nb" yields "a\nb\n", and an empty stream yields "". Uses
	 * the platform default charset. A read error is printed and the text read so far is returned;
	 * the stream is closed afterwards.
	 */
	private String generateString(InputStream is) {

		    InputStreamReader isr = new InputStreamReader(is);
		    BufferedReader bufferedReader = new BufferedReader(isr);
		    StringBuilder sb = new StringBuilder();
		    String cur;
		    try {
				while ((cur = bufferedReader.readLine()) != null)
				    sb.append(cur + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		    try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		return sb.toString();
	}

	public void setMatchStatus(String aMatchStatus) {
		mMatchStatus = aMatchStatus;
	}
	public String getMatchStatus() {
		return mMatchStatus;
	}
	/**
	 * Returns null for a null id without a lookup, and also for any id not yet cached by a done
	 * call.
	 */
	public static Match getMatchWithId(String aMatchId) {
		return aMatchId == null?null:mMatchesMap.get(aMatchId);
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}

	public String getMatchType() {
		return matchType;
	}

public void setMatchIds(String matchIds) {
		this.matchIds = matchIds;
	}

	public String getMatchIds() {
		return matchIds;
	}
	
	
}
