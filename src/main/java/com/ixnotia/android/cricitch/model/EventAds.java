package com.ixnotia.android.cricitch.model;

/**
 * One event ad: the image url, its title and the site it links to (adurl).
 */
public class EventAds {

	/**
	 * All three fields stay null until set. The setters do not check their values.
	 */
	private String adurl;
	private String title;
	private String url;

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
