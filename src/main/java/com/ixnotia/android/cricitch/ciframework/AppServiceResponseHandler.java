package com.ixnotia.android.cricitch.ciframework;

public interface AppServiceResponseHandler {

	/**
	 * Response handler
	 * Request type may be known by checking the source
	 *   AppService request = (AppService)source;
	 * @param response
	 * @param source
	 */
	public void onResponse(boolean success, AppServiceResponse response, AppService source);
	
}
