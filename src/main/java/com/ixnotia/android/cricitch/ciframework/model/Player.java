package com.ixnotia.android.cricitch.ciframework.model;

import java.io.Serializable;

public class Player implements Serializable  {
	private String name;
	private String displayName;
	private String country;
	private String image;
	private String dateOfBirth;
	private String placeOfBirth;
	private String battingStyle;
	private String bowlingStyle;
	private String jersey;
	private String profileUrl;
	private String role;
	private String debut;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		// Stores the full-size image name; a null image throws.
		this.image = image.replaceAll("_thumb", "");
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setPlaceOfBirth(String placeOfBirth) {
		this.placeOfBirth = placeOfBirth;
	}

	public String getBattingStyle() {
		return battingStyle;
	}

	public void setBattingStyle(String battingStyle) {
		this.battingStyle = battingStyle;
	}

	public String getBowlingStyle() {
		return bowlingStyle;
	}

	public void setBowlingStyle(String bowlingStyle) {
		this.bowlingStyle = bowlingStyle;
	}

	public String getJersey() {
		return jersey;
	}

	public void setJersey(String jersey) {
		this.jersey = jersey;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setDebut(String debut) {
		this.debut = debut;
	}
	
	public String getTruncatedName() {
		// "n.a" shows as empty; names over 15 characters are cut to 15 plus "...", so 20
		// characters become 18.
		return (displayName!=null ? (displayName.equalsIgnoreCase("n.a") ? "" : (displayName.length() >15  ? displayName.substring(0, 15) + "..." : displayName)) : "");
	}

}
