/*
 * Serializable holder for a break item, with its breakType, an iknUrl, a site URL, an adIkn value
 * and a description. Each is stored and returned as given, with no checks or conversion.
 */
package com.ixnotia.android.cricitch.model;

import java.io.Serializable;

public class GenericBreak implements Serializable {

	private String breakType;
	private String iknUrl;
	private String siteUrl;
	private String adIkn;
	private String description;
	
	public String getBreakType() {
		return breakType;
	}
	public void setBreakType(String breakType) {
		this.breakType = breakType;
	}
	public String getIknUrl() {
		return iknUrl;
	}
	public void setIknUrl(String iknUrl) {
		this.iknUrl = iknUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setAdIkn(String adIkn) {
		this.adIkn = adIkn;
	}
	public String getAdIkn() {
		return adIkn;
	}
	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}
	public String getSiteUrl() {
		return siteUrl;
	}

}
