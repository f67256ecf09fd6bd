/*
 * Builds one News from the attributes of the element the VTDNav cursor is on, mapping src, ttl,
 * tmburl, srcurl, url and dec to source, title, thumbnail, source URL, full image and description.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.ciframework.model.News;
import com.ximpleware.VTDNav;

public class NewsDetailHelper {
	public static News getNewsDetail(VTDNav vn) throws Exception {
		News aNews = new News();
		aNews.setSource(vn.toString(vn.getAttrVal("src")));
		aNews.setTitle(vn.toString(vn.getAttrVal("ttl")));
		aNews.setThumbnailUrl(vn.toString(vn.getAttrVal("tmburl")));
		aNews.setSourceUrl(vn.toString(vn.getAttrVal("srcurl")));
		aNews.setFullImageUrl(vn.toString(vn.getAttrVal("url")));
		aNews.setDescription(vn.toString(vn.getAttrVal("dec")));
		return aNews;
	}
}
