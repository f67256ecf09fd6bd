/*
 * Fetches the news or album feed over HTTP on a background thread, parses it into News items and
 * reports the outcome to a CricitchViewDelegate. refreshData signals activityStarted, then the
 * worker thread downloads the body and calls done or error. Those in turn call activityDone or
 * activityAborted on the delegate, from that worker thread. Parsed items are also stored in a map
 * shared by all instances and keyed by title.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.ciframework.model.News;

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

public class NewsLister {
	
	private CricitchViewDelegate nViewDelegate;
	/**
	 * Shared by every NewsLister; a later item with the same title replaces the earlier one.
	 */
	private static HashMap<String,News> nNewsMap = new HashMap<String,News>();         
	/**
	 * Feed type: "gly" picks the album feed and anything else the news feed. Set it before
	 * refreshData, since the worker thread reads it when it runs.
	 */
	private String ngType ="nws";

	public NewsLister () {}
	
	public NewsLister (CricitchViewDelegate aViewDelegate) {
		this();
		nViewDelegate = aViewDelegate;
	}
	
	public void refreshData() {
		if (nViewDelegate != null) {
			nViewDelegate.activityStarted();
		}
		Thread getThread = new Thread(new Runnable() {  
			public void run() {
				HttpParams httpParameters = new BasicHttpParams();
				// Connect and read timeouts are both 10000 ms, so a stalled server ends in error
				// after about ten seconds in either phase.
				int timeoutConnection = 10000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 10000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				HttpGet httpget = new HttpGet("http://ws3.scores-feed.example/evt/news");
				
				// Only "gly" switches to the album URL; null or any other value keeps the news
				// URL.
				if(ngType !=  null  && ngType.equals("gly"))
                 httpget = new HttpGet("http://ws3.scores-feed.example/evt/album");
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
	
	private void done(String aResult){
		Log.i("LogTag",aResult);
		// A null type falls back to "nws" so the parser's equals call does not throw.
		if (ngType == null)
			ngType = "nws";
		ArrayList<News> nws = new NewsListXMLParser().parseXML(aResult.getBytes(),ngType);
		for(News news : nws) {
			nNewsMap.put(news.getTitle(),news);
		}
		if (nViewDelegate != null) {
			// The list is stored under the key "newses" before activityDone, so the delegate finds
			// it when notified.
			nViewDelegate.getActivityExtras().put("newses", nws);
			nViewDelegate.activityDone();
		}
	}
	
	private void error(String anError) {
		if (nViewDelegate != null) {
			nViewDelegate.activityAborted();
		}
	}
	/**
	 * Reads the body line by line with the platform default charset, ending each line with "\n". A
	 * read error returns the lines read so far, and the stream is closed here in either case.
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

	public String getNgType() {
		return ngType;
	}

	public void setNgType(String ngType) {
		this.ngType = ngType;
	}   
}
