package com.ixnotia.android.cricitch.ciframework;

import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class NewsDetailHelper {
	
	/**
	 * Reads the attributes of the element the navigator is currently on; a missing attribute gives
	 * index -1.
	 */
	public static News parseNews(VTDNav vn) throws NavException {
		News newsItem = new News();
		newsItem.setId(vn.q(vn.a("src")));
		newsItem.setTitle(vn.q(vn.a("ttl")));
		newsItem.setUrl(vn.q(vn.a("tmburl")));
		newsItem.setSummary(vn.q(vn.a("srcurl")));
		newsItem.setAuthor(vn.q(vn.a("url")));
		newsItem.setImageUrl(vn.q(vn.a("dec")));		
		return newsItem;
	}
	
	
}
