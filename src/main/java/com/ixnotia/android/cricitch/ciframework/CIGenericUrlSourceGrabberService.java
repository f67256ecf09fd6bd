/*
 * GET service for any URL set before send; it does no parsing, so callers read the raw body.
 */
package com.ixnotia.android.cricitch.ciframework;

public class CIGenericUrlSourceGrabberService extends CIBaseService {

	private String url;
	
	public void setUrl(String theUrl) {
		url = theUrl;
	}
	
	@Override
	protected String getUrl() {
		return url;
	}
}
