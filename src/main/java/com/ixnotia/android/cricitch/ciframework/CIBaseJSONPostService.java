/*
 * POST base that sends its body with the JSON media type; subclasses supply the URL and body.
 */
package com.ixnotia.android.cricitch.ciframework;

public abstract class CIBaseJSONPostService extends CIBasePostService {

	@Override
	protected String getContentType() {
		return "application/json";
	}

}
