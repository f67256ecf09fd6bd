/*
 * Copies six attributes of the element under the navigator's cursor into a new News. The caller
 * must already have moved the cursor onto an item element.
 */
package com.ixnotia.android.cricitch.ciframework;

import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ximpleware.NavException;
import com.ximpleware.VTDNav;

public class NewsDetailHelper {
	
	public static News parseNews(VTDNav vn) throws NavException {
		News newsItem = new News();
		// The attributes src, ttl, tmburl, srcurl, url and dec fill source, title, thumbnail,
		// source URL, full image and description, in that order.
		newsItem.setSource(vn.toString(vn.getAttrVal("src")));
		newsItem.setTitle(vn.toString(vn.getAttrVal("ttl")));
		newsItem.setThumbnailUrl(vn.toString(vn.getAttrVal("tmburl")));
		newsItem.setSourceUrl(vn.toString(vn.getAttrVal("srcurl")));
		newsItem.setFullImageUrl(vn.toString(vn.getAttrVal("url")));
		newsItem.setDescription(vn.toString(vn.getAttrVal("dec")));		
		return newsItem;
	}
	
	
}
