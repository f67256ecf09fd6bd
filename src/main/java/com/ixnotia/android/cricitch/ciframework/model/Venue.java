/*
 * Serializable bean of venue details: name, city, country, address, timezone and two URL strings,
 * each a String with a plain getter and setter.
 */
package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class Venue implements Serializable {

	/**
	 * Every field starts null until its setter runs; nothing here validates or defaults a value.
	 */
	public Venue() {
		
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	public String getTimezone() {
		return timezone;
	}
	public String getIknUrl() {
		return iknUrl;
	}
	public void setIknUrl(String iknUrl) {
		this.iknUrl = iknUrl;
	}
	/**
	 * fullIknUrl is stored separately from iknUrl; neither is derived from the other here.
	 */
	public String getFullIknUrl() {
		return fullIknUrl;
	}
	public void setFullIknUrl(String fullIknUrl) {
		this.fullIknUrl = fullIknUrl;
	}
	private String name;
	private String city;
	private String country;
	private String address;	
	private String timezone;	
	private String iknUrl;
	private String fullIknUrl;
}
