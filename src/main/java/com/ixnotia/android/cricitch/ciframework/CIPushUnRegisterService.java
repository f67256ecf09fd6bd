/*
 * POST service that sends a caller-set JSON body to its fixed push URL; setBody must come before
 * send.
 */
package com.ixnotia.android.cricitch.ciframework;

public class CIPushUnRegisterService extends CIBaseJSONPostService {

	String body;
	
	@Override
	protected String getUrl() {
		return "http://cip.scorefeed.example/cfgdel";
	}

    @Override
    protected String getBody()
    {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
