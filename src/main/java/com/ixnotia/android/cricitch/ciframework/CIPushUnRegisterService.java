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
        // No setter exists here, so the body stays null unless set from within the package.
        return body;
    }

}
