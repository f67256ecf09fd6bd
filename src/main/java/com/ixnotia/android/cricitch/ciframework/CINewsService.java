/*
 * Fetches the news or album XML list and parses it into News items stored under the "DATA" key.
 */
package com.ixnotia.android.cricitch.ciframework;

import com.ixnotia.android.cricitch.ciframework.model.News;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CINewsService extends CIBaseService {
	private String type = "nws";	//nws for news and gly for gallery
	@Override
	protected String getUrl() {
		// Only "gly" picks the album file; null or any other value gets the news file.
		if (type != null && type.equals("gly"))
			return getStaticUrl() + "/album.xml";
		else
			return  getStaticUrl() + "/news.xml";
	}

  @Override
	protected Map parseResponse(String response) {
  	// A null type is parsed as news, matching the URL chosen for null.
  	if (type == null)
  		type = "nws";
  	NewsListXMLParser newsListParser = new NewsListXMLParser();
  	ArrayList<News> newsList = newsListParser.parse(response.getBytes(), type);
  	Map<String, Object> returnValue = new HashMap<String, Object>();
  	returnValue.put("DATA", newsList);
  	return returnValue;
  }
  
  /**
   * Call before send, because both the URL and the parse step read type on the background thread.
   */
  public void  setType(String theType){
  	type = theType;
  }
}
