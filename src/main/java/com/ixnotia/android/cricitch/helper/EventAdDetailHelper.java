/*
 * Copies the url, title and img attributes of the element under the VTDNav cursor into an
 * EventAds. url goes to setAdurl and img goes to setUrl.
 */
package com.ixnotia.android.cricitch.helper;

import com.ixnotia.android.cricitch.model.EventAds;
import com.ximpleware.VTDNav;

public class EventAdDetailHelper {
	public static EventAds getEventAdDetail(VTDNav vn) throws Exception {
		EventAds eventAd = new EventAds();
		eventAd.setAdurl(vn.toString(vn.getAttrVal("url")));
		eventAd.setTitle(vn.toString(vn.getAttrVal("title")));
		eventAd.setUrl(vn.toString(vn.getAttrVal("img")));

		return eventAd;
	}
}
