/*
 * Result holder that the service fetch tasks fill after a request. A freshly built instance means
 * failure: success is false, and code, body and data stay null. Only a 2xx reply sets them.
 */
package com.ixnotia.android.cricitch.ciframework;

import java.util.Map;

public class AppServiceResponse {

	private boolean success;
	private String code;
	private String message;
	private Map data;
	private String body;
	
	public void setCode(String theCode) {
		code = theCode;
	}
	
	public String getMessage() {
		return message;
	}
	
	public String getBody() {
		return body;
	}
	
	public void setBody(String theBody) {
		body = theBody;
	}
	
	public Map getData() {
		return data;
	}
	
	public void setData(Map theData) {
		data = theData;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}	
	
}
