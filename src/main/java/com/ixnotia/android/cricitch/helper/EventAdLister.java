/*
 * Fetches an XML list of event adverts over HTTP and parses it into EventAds, which getEvtads
 * returns. The three refresh methods run synchronously on the caller's thread and differ only in
 * the URL: a fixed advert endpoint, or an id-based static file of event ads or of brand ads. Each
 * successful call replaces evtads. After a network failure the stack trace is printed and evtads
 * keeps its previous value. The client is shut down in finally in every case.
 */
package com.ixnotia.android.cricitch.helper;

import android.util.Log;

import com.ixnotia.android.cricitch.CricitchViewDelegate;
import com.ixnotia.android.cricitch.model.EventAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class EventAdLister {
	
	
	
	/**
	 * Stays null until a refresh has parsed a response. It is replaced whole on each success.
	 */
	ArrayList<EventAds> evtads ;	
	
	public EventAdLister() {	}
	
	public EventAdLister(CricitchViewDelegate aViewDelegate) {
		this();
		
	}
	
	/**
	 * The event id in this URL is fixed; refreshEventAds and refreshBrandAds take it as a parameter.
	 */
	public void refreshData() {
		
		// Network I/O runs inline and blocks. Android rejects network calls made on the main
		// thread, so callers must run this on another thread.
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet("http://api.scoreboard.example/evt/advts?eid=96");
		System.out.println("executing request " + httpget.getURI());
		try {
			HttpResponse res = httpclient.execute(httpget);
			InputStream data = res.getEntity().getContent();			
			String websiteData = generateString(data);			
			 // Only ClientProtocolException and IOException are caught. A runtime exception from
			 // the parser propagates to the caller after the finally block has run.
			 evtads = new EventAdListXMLParser().parseXML(websiteData.getBytes());
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			error("failed");
		} catch (IOException e) {
			e.printStackTrace();
			error("failed");		
		} finally {			
			httpclient.getConnectionManager().shutdown();
		}
	
	
	}
	public void refreshEventAds(String id) {
		
		HttpClient httpclient = new DefaultHttpClient();
		// The id is inserted twice. For id 12 the request goes to st_files/12/12_evtadz.xml on the
		// static host.
		HttpGet httpget = new HttpGet("http://static.scoreboard.example/st_files/"+id+"/"+id+"_evtadz.xml");
		System.out.println("executing request " + httpget.getURI());
		try {
			HttpResponse res = httpclient.execute(httpget);
			InputStream data = res.getEntity().getContent();			
			String websiteData = generateString(data);		
			 evtads = new EventAdListXMLParser().parseXML(websiteData.getBytes());
				
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			error("failed");
		} catch (IOException e) {
			e.printStackTrace();
			error("failed");		
		} finally {			
			httpclient.getConnectionManager().shutdown();
		}
	
	
	}
	
	
	/**
	 * Same as refreshEventAds but loads the evtbradz file.
	 */
	public void refreshBrandAds(String id) {
		
		HttpClient httpclient = new DefaultHttpClient();
		
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxads id"+"http://static.scoreboard.example/st_files/"+id+"/"+id+"_evtbradz.xml");
		
		// Same path pattern as refreshEventAds. For id 12 the file requested is 12_evtbradz.xml.
		HttpGet httpget = new HttpGet("http://static.scoreboard.example/st_files/"+id+"/"+id+"_evtbradz.xml");
		
		
		System.out.println("executing request " + httpget.getURI());
		try {
			HttpResponse res = httpclient.execute(httpget);
			InputStream data = res.getEntity().getContent();			
			String websiteData = generateString(data);		
			 evtads = new EventAdListXMLParser().parseXML(websiteData.getBytes());
				
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			error("failed");
		} catch (IOException e) {
			e.printStackTrace();
			error("failed");		
		} finally {			
			httpclient.getConnectionManager().shutdown();
		}
	
	
	}
	
	private void done(String aResult) {
		//debug
		Log.i("LogTag", aResult);
		
		
	}
	
	private void error(String anError) {
		
	}
	
	/**
	 * Joins the lines with \n, so CR LF becomes LF and a trailing newline is added. On a read
	 * error it returns the partial text. The stream is closed before returning.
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

	public ArrayList<EventAds> getEvtads() {
		return evtads;
	}

	
	
}
