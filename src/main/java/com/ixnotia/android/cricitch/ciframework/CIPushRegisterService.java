/*
 * POST service that sends a caller-set JSON body to its fixed push URL; setBody must come before
 * send.
 */
package com.ixnotia.android.cricitch.ciframework;

public class CIPushRegisterService extends CIBaseJSONPostService {
	
	@Override
	protected String getUrl() {
		return "http://cip.scorefeed.example/cfgmod";
				
	}
	
	@Override
	protected String getBody() {
		return body;
	}
	
	String body;
	
    public void setBody(String body) {
    	this.body = body;
    }
	
}
